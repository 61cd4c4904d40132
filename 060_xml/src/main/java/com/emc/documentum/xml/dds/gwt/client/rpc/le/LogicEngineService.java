package com.emc.documentum.xml.dds.gwt.client.rpc.le;

import com.emc.documentum.xml.gwt.client.rpc.SerializableException;
import com.emc.documentum.xml.le.gwt.client.rpc.SerializableDataModuleRef;
import com.emc.documentum.xml.le.gwt.client.rpc.SerializableExtAppResponse;
import com.emc.documentum.xml.le.gwt.client.rpc.SerializableProcessOwner;
import com.emc.documentum.xml.le.gwt.client.rpc.SerializableProcessView;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.Map;

/**
 * All methods can throw a {@link SerializableException}
 */
@RemoteServiceRelativePath("LogicEngineService")
public interface LogicEngineService extends RemoteService {

    /**
     * Start the initialization of a process
     * 
     * @param ddsDomainContextNode
     *            the data module the process is started for
     * @param processOwner
     *            the process owner
     * @return a SerializableProcessView that contains the initial view of the processing logic
     */
    SerializableProcessView initProcess(SerializableDataModuleRef ddsDomainContextNode,
                                        SerializableProcessOwner processOwner) throws SerializableException;

    /**
     * Start the initialization of a process with input parameters.
     * 
     * @param parameters are the name/value pairs for this process
     * 
     * @return a SerializableProcessView that contains the initial view of the processing logic
     */
    SerializableProcessView initProcess(SerializableDataModuleRef namedDataModule,
                                        SerializableProcessOwner processOwner,
                                        Map<String, String> parameters) throws SerializableException;

    /**
     * Start the initialization of a named process.
     * 
     * @return a SerializableProcessView that contains the initial view of the processing logic
     */
    SerializableProcessView initProcess(SerializableDataModuleRef namedDataModule,
                                        SerializableProcessOwner processOwner, String processName) throws SerializableException;

    /**
     * Release the process
     */
    void releaseProcess(SerializableDataModuleRef processURL, SerializableProcessOwner processOwner)
                                                                                                    throws SerializableException;

    /**
     * Returns the current view of the process
     */
    SerializableProcessView currentProcessView(SerializableDataModuleRef dataModule,
                                               SerializableProcessOwner processOwner) throws SerializableException;

    /**
     * Like every method of this interface, this one needs a counterpart in
     * LogicEngineServiceAsync. The counterpart has the same name and the same parameter types in
     * the same order, plus a trailing AsyncCallback, and GWT rejects a mismatched pair when it
     * builds the proxy. The primitive boolean result reaches the client boxed, as
     * AsyncCallback<Boolean>.
     */
    boolean processExists(SerializableDataModuleRef dataModule, SerializableProcessOwner processOwner)
                                                                                                     throws SerializableException;

    /**
     * Takes the same data module and owner pair that identifies the process in every other method
     * here. A SerializableException thrown on the server does not come back through this boolean.
     * The async caller receives it in AsyncCallback.onFailure, so a failed check yields neither
     * true nor false.
     */
    boolean isProcessFinished(SerializableDataModuleRef dataModule,
                              SerializableProcessOwner processOwner) throws SerializableException;

    /**
     * Move backward to the previous view
     */
    SerializableProcessView previous(SerializableDataModuleRef docURL, SerializableProcessOwner processOwner)
                                                                                                              throws SerializableException;

    /**
     * Move forward to the next view
     */
    SerializableProcessView next(SerializableDataModuleRef docURL, SerializableProcessOwner processOwner)
                                                                                                          throws SerializableException;

    /**
     * Cancel the current dialog
     */
    SerializableProcessView cancelDialog(SerializableDataModuleRef docURL, SerializableProcessOwner processOwner)
                                                                                                                  throws SerializableException;

    /**
     * Submit the current dialog
     */
    SerializableProcessView submitDialog(SerializableDataModuleRef docURL,
                                         SerializableProcessOwner processOwner) throws SerializableException;

    /**
     * Set the value of a fill-in
     */
    SerializableProcessView setFillinValue(SerializableDataModuleRef docURL,
                                           SerializableProcessOwner processOwner, String fillinName, String value) throws SerializableException;

    /**
     * Set whether a menu choice is selected
     */
    SerializableProcessView setMenuChoiceSelected(SerializableDataModuleRef docURL,
                                                  SerializableProcessOwner processOwner, String name, boolean selected)
                                                                                                            throws SerializableException;

    /**
     * Push a button
     */
    SerializableProcessView pushButton(SerializableDataModuleRef docURL,
                                       SerializableProcessOwner processOwner, String name) throws SerializableException;

    /**
     * Submit the response of an external application
     */
    SerializableProcessView submitExtAppResponse(SerializableDataModuleRef docURL,
                                                 SerializableProcessOwner processOwner, SerializableExtAppResponse response)
                                                                                                                            throws SerializableException;
}
