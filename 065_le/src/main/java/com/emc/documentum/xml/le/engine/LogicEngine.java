package com.emc.documentum.xml.le.engine;

import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.state.StateManager;
import com.emc.documentum.xml.le.engine.process.view.ProcessView;
import com.emc.documentum.xml.le.engine.resolver.DataModuleRef;
import com.emc.documentum.xml.le.engine.resolver.DataModuleResolver;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.xml.XmlInput;

import java.util.Map;

/**
 * This interface provides the facilities to initialize, control and release
 * LE process instances.
 * <p>
 * The entry point for every interaction with the Logic Engine is the 
 * <code>initProcess</code> method which is used to initialize a new process
 * instance, check the state of persistent process instances or retrieve
 * information about persistent process instances.
 * <p>
 * Persistent process instances can be created using <code>initProcess</code>,
 * either using an XML document that contains initial state information provided
 * by the application or a data module reference which implies the default
 * initial process state.
 * <p>
 * If a process instance already exists it can be checked for exists using
 * <code>processExists</code> which returns a boolean value. If a process 
 * instance already exists it can be removed again using
 * <code>releaseProcess</code>.
 * <p>
 * The stored state information can also be retrieved and changed through the
 * StateManager interface.
 * <p>
 * The real control of the process itself is done through a chain of objects
 * following the <i>ProcessView</i> depiction.
 */
public interface LogicEngine {

    /**
     * Initialize a new persistent process instance based on the given data
     * module reference.
     * 
     * @param dataModuleRef
     *            the data module reference for initial process instantiation
     * @param processOwner
     *            the identifier of the new process instance
     * @return the view to ready for work process model controller instance
     * @throws ProcessException
     *             if an error occurs
     */
    ProcessView initProcess(DataModuleRef dataModuleRef, Object processOwner)
            throws ProcessException;

    /**
     * Initialize a new persistent process instance based on the given data
     * module reference.
     * 
     * @param dataModuleRef
     *            the data module reference for initial process instantiation
     * @param processOwner
     *            the identifier of the new process instance
     * @param parameters
     *            optional parameters passed to the process instance (may be
     *            <code>null</code>)
     * @return the view to ready for work process model controller instance
     * @throws ProcessException
     *             if an error occurs
     */
    ProcessView initProcess(
            DataModuleRef dataModuleRef,
            Object processOwner,
            Map<String, Object> parameters)
    throws ProcessException;

    /**
     * Initialize a new persistent process instance based on the given XML
     * information document.
     * 
     * @param dataModuleRef
     *            the data module reference for initial process instantiation
     * @param processOwner
     *            the identifier of the new process instance
     * @param stateInfoDoc
     *            the initialization document
     * @return the view to ready for work process model controller instance
     * @throws ProcessException
     *             if an error occurs
     */
    ProcessView initProcess(
            DataModuleRef dataModuleRef,
            Object processOwner,
            XmlInput stateInfoDoc)
    throws ProcessException;

    /**
     * Remove a persistent process instance.
     * 
     * @param dataModuleRef
     *            the data module reference for process initialization
     * @param processOwner
     *            the identifier of the process instance to remove
     * @throws ProcessException
     *             if the specified process instance does not exist
     *             or if an other error occurs
     */
    void releaseProcess(DataModuleRef dataModuleRef, Object processOwner)
    throws ProcessException;

    /**
     * Retrieve a view to work with the specified persistent process instance.
     * 
     * @param dataModuleRef
     *            the data module reference for process initialization
     * @param processOwner
     *            the identifier of the process instance
     * @return the view to ready for work process model controller instance
     * @throws ProcessException
     *             if the specified process instance does not exist
     *             or if an other error occurs
     */
    ProcessView currentProcessView(
            DataModuleRef dataModuleRef,
            Object processOwner)
    throws ProcessException;

    /**
     * Check for the existence of a persistent process instance.
     * 
     * @param dataModuleRef
     *            the data module reference for process initialization
     * @param processOwner
     *            the identifier of the process instance
     * @return <code>true</code> if the specified process instance exists
     * @throws ProcessException
     *             if some serious error occurs
     */
    boolean processExists(DataModuleRef dataModuleRef, Object processOwner)
            throws ProcessException;

    /**
     * Check if a persistent process instance is finished.
     * 
     * @param dataModuleRef
     *            the data module reference for process initialization
     * @param processOwner
     *            the identifier of the process instance
     * @return <code>true</code> if the specified process instance is 
     *            finished
     * @throws ProcessException
     *             if the specified process instance does not exist
     *             or if an other error occurs
     */
    boolean isProcessFinished(DataModuleRef dataModuleRef, Object processOwner)
            throws ProcessException;

    /**
     * Get the state manager of this LogicEngine instance.
     * @return the actual state manager
     */
    StateManager getStateManager();

    /**
     * Get the data module resolver of this LogicEngine instance.
     * @return the actual data module resolver.
     */
    DataModuleResolver getResolver();

    /**
     * Get the evaluator of this LogicEngine instance.
     * @return the actual evaluator.
     */
    Evaluator getEvaluator();
}
