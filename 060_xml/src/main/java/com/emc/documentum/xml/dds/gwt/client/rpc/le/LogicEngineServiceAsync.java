/*
 * Declares the asynchronous client-side twin of LogicEngineService, which GWT RPC pairs with the
 * synchronous interface. Each method takes the same arguments as its synchronous counterpart plus
 * a trailing AsyncCallback and returns void. The result, or any SerializableException thrown on
 * the server, reaches that callback later instead of being returned. Every call names the process
 * by the same pair of data module reference and process owner. A process is started with one of
 * the three initProcess overloads. It is then driven with next, previous, dialog, fill-in, menu,
 * button and external-response calls, each of which reports the resulting view. It can be released
 * with releaseProcess.
 */
package com.emc.documentum.xml.dds.gwt.client.rpc.le;

import com.emc.documentum.xml.le.gwt.client.rpc.SerializableDataModuleRef;
import com.emc.documentum.xml.le.gwt.client.rpc.SerializableExtAppResponse;
import com.emc.documentum.xml.le.gwt.client.rpc.SerializableProcessOwner;
import com.emc.documentum.xml.le.gwt.client.rpc.SerializableProcessView;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.Map;

/**
 * GWT matches this interface to LogicEngineService by method name and parameter types. Each method
 * here must keep the name and leading parameters of its synchronous counterpart, and changing one
 * side alone breaks GWT compilation. Results are boxed for the callback: processExists and
 * isProcessFinished report through AsyncCallback<Boolean>. releaseProcess, whose synchronous form
 * returns void, takes a raw AsyncCallback whose success result is null. A callback runs only after
 * the server answers, so code placed after a call here must not rely on the view it will deliver.
 */
public interface LogicEngineServiceAsync {

    /**
     * @see LogicEngineService#initProcess(SerializableDataModuleRef,com.emc.documentum.xml.le.gwt.client.rpc.SerializableProcessOwner)
     */
    void initProcess(SerializableDataModuleRef ddsDomainContextNode,
                     SerializableProcessOwner processOwner, AsyncCallback<SerializableProcessView> callback);

    /**
     * @see LogicEngineService#initProcess(SerializableDataModuleRef,com.emc.documentum.xml.le.gwt.client.rpc.SerializableProcessOwner,
     *      java.util.Map)
     */
    void initProcess(SerializableDataModuleRef namedDataModule, SerializableProcessOwner processOwner,
                     Map<String, String> parameters, AsyncCallback<SerializableProcessView> callback);

    /**
     * @see LogicEngineService#initProcess(SerializableDataModuleRef,com.emc.documentum.xml.le.gwt.client.rpc.SerializableProcessOwner,
     *      String)
     */
    void initProcess(SerializableDataModuleRef namedDataModule, SerializableProcessOwner processOwner,
                     String processName, AsyncCallback<SerializableProcessView> callback);

    /**
     * @see LogicEngineService#releaseProcess(SerializableDataModuleRef,
     *      com.emc.documentum.xml.le.gwt.client.rpc.SerializableProcessOwner)
     */
    void releaseProcess(SerializableDataModuleRef docURL, SerializableProcessOwner processOwner,
                        AsyncCallback processViewCallback);

    /**
     * @see LogicEngineService#currentProcessView(SerializableDataModuleRef,
     *      com.emc.documentum.xml.le.gwt.client.rpc.SerializableProcessOwner)
     */
    void currentProcessView(SerializableDataModuleRef docURL, SerializableProcessOwner processOwner,
                            AsyncCallback<SerializableProcessView> callback);

    /**
     * @see LogicEngineService#processExists(SerializableDataModuleRef,
     *      com.emc.documentum.xml.le.gwt.client.rpc.SerializableProcessOwner)
     */
    void processExists(SerializableDataModuleRef docURL, SerializableProcessOwner processOwner,
                       AsyncCallback<Boolean> callback);

    /**
     * @see LogicEngineService#isProcessFinished(SerializableDataModuleRef,
     *      com.emc.documentum.xml.le.gwt.client.rpc.SerializableProcessOwner)
     */
    void isProcessFinished(SerializableDataModuleRef docURL,
                           SerializableProcessOwner processOwner, AsyncCallback<Boolean> callback);

    /**
     * @see LogicEngineService#previous(SerializableDataModuleRef,
     *      com.emc.documentum.xml.le.gwt.client.rpc.SerializableProcessOwner)
     */
    void previous(SerializableDataModuleRef docURL, SerializableProcessOwner processOwner,
                  AsyncCallback<SerializableProcessView> callback);

    /**
     * @see LogicEngineService#next(SerializableDataModuleRef,
     *      com.emc.documentum.xml.le.gwt.client.rpc.SerializableProcessOwner)
     */
    void next(SerializableDataModuleRef docURL, SerializableProcessOwner processOwner,
              AsyncCallback<SerializableProcessView> callback);

    /**
     * @see LogicEngineService#cancelDialog(SerializableDataModuleRef,
     *      com.emc.documentum.xml.le.gwt.client.rpc.SerializableProcessOwner)
     */
    void cancelDialog(SerializableDataModuleRef docURL, SerializableProcessOwner processOwner,
                      AsyncCallback<SerializableProcessView> callback);

    /**
     * @see LogicEngineService#submitDialog(SerializableDataModuleRef,
     *      com.emc.documentum.xml.le.gwt.client.rpc.SerializableProcessOwner)
     */
    void submitDialog(SerializableDataModuleRef docURL, SerializableProcessOwner processOwner,
                      AsyncCallback<SerializableProcessView> callback);

    /**
     * @see LogicEngineService#setFillinValue(SerializableDataModuleRef,
     *      com.emc.documentum.xml.le.gwt.client.rpc.SerializableProcessOwner, String, String)
     */
    void setFillinValue(SerializableDataModuleRef docURL, SerializableProcessOwner processOwner,
                        String fillinName, String value, AsyncCallback<SerializableProcessView> callback);

    /**
     * @see LogicEngineService#setMenuChoiceSelected(SerializableDataModuleRef,
     *      com.emc.documentum.xml.le.gwt.client.rpc.SerializableProcessOwner, String, boolean)
     */
    void setMenuChoiceSelected(SerializableDataModuleRef docURL,
                               SerializableProcessOwner processOwner, String name, boolean selected,
                               AsyncCallback<SerializableProcessView> callback);

    /**
     * @see LogicEngineService#pushButton(SerializableDataModuleRef,
     *      com.emc.documentum.xml.le.gwt.client.rpc.SerializableProcessOwner, String)
     */
    void pushButton(SerializableDataModuleRef docURL, SerializableProcessOwner processOwner,
                    String name, AsyncCallback<SerializableProcessView> callback);

    /**
     * @see LogicEngineService#submitExtAppResponse(SerializableDataModuleRef,
     *      com.emc.documentum.xml.le.gwt.client.rpc.SerializableProcessOwner,
     *      SerializableExtAppResponse)
     */
    void submitExtAppResponse(SerializableDataModuleRef docURL, SerializableProcessOwner processOwner,
                              SerializableExtAppResponse response,
                              AsyncCallback<SerializableProcessView> callback);

}
