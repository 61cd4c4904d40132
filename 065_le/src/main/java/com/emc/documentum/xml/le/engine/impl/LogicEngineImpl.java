package com.emc.documentum.xml.le.engine.impl;

import com.emc.documentum.xml.le.engine.LogicEngine;
import com.emc.documentum.xml.le.engine.process.ProcessInstance;
import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.evaluator.EvaluatorFactory;
import com.emc.documentum.xml.le.engine.process.impl.ProcessInstanceImpl;
import com.emc.documentum.xml.le.engine.process.state.StateManager;
import com.emc.documentum.xml.le.engine.process.view.ProcessView;
import com.emc.documentum.xml.le.engine.resolver.DataModuleRef;
import com.emc.documentum.xml.le.engine.resolver.DataModuleResolver;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.options.ProcessOptions;
import com.emc.documentum.xml.le.util.impl.MessageUtil;
import com.emc.documentum.xml.le.util.log.Logger;
import com.emc.documentum.xml.le.util.xml.XmlInput;

import java.util.Map;

/**
 * Implementation of {@link LogicEngine} interface.
 * 
 */
public class LogicEngineImpl implements LogicEngine {

    /**
     * Logger instance of {@link LogicEngineImpl} class.
     */
    private static final Logger LOGGER =
        Logger.getLogger(LogicEngineImpl.class);

    /**
     * The actual data module resolver.
     */
    private final DataModuleResolver resolver;

    /**
     * The actual state manager.
     */
    private final StateManager stateManager;

    /**
     * The XPath evaluator for Logic Engine operation.
     */
    private final Evaluator evaluator;

    /**
     * The options of this Logic Engine instance.
     */
    private final ProcessOptions options;

    /**
     * Creates a Logic Engine based on the specified options, state manager and
     * data module resolver using the default evaluator.
     * 
     * @param options
     *            the options used for process processing
     * @param resolver
     *            the data module resolver for process initialization
     * @param stateManager
     *            the state manager for persistent process instance management
     */
    public LogicEngineImpl(
            ProcessOptions options,
            DataModuleResolver resolver,
            StateManager stateManager) {
        // Each engine built through this constructor gets its own evaluator from a new
        // EvaluatorFactory.
        this(options,
             resolver,
             stateManager,
             EvaluatorFactory.newInstance().newEvaluator());
    }

    /**
     * Creates a Logic Engine based on the specified state manager and data
     * module resolver.
     * 
     * @param options
     *            the options used for process processing
     * @param resolver
     *            the data module resolver for process initialization
     * @param stateManager
     *            the state manager for persistent process instance management
     * @param evaluator
     *            the evaluator used for XPath expression processing
     */
    public LogicEngineImpl(
            ProcessOptions options,
            DataModuleResolver resolver,
            StateManager stateManager,
            Evaluator evaluator) {
        // There are no null checks. A null collaborator surfaces only on first use, usually inside
        // a ProcessException 700 wrapper.
        this.options = options;
        this.stateManager = stateManager;
        this.resolver = resolver;
        this.evaluator = evaluator;
    }

    public DataModuleResolver getResolver() {
        return resolver;
    }

    public StateManager getStateManager() {
        return stateManager;
    }

    public Evaluator getEvaluator() {
        return evaluator;
    }

    /**
     * {@inheritDoc}
     */
    public ProcessView initProcess(
            DataModuleRef dataModuleRef,
            Object processOwner)
    throws ProcessException {
        LOGGER.info(MessageUtil.getMessage("le.messages.logicEngine.init"));
        // The new instance is not stored yet. The private initProcess stores it after the first
        // step.
        ProcessInstance processInstance = getProcessInstance(dataModuleRef);
        return initProcess(dataModuleRef, processOwner, processInstance);
    }

    /**
     * {@inheritDoc}
     */
    public ProcessView initProcess(
            DataModuleRef dataModuleRef,
            Object processOwner,
            Map<String, Object> parameters)
    throws ProcessException {
        LOGGER.info(MessageUtil.getMessage("le.messages.logicEngine.initParameters"));
        ProcessInstance processInstance =
            getProcessInstance(dataModuleRef, parameters);
        return initProcess(dataModuleRef, processOwner, processInstance);
    }

    /**
     * Initialize the process instance.
     * 
     * @param dataModuleRef
     *            the data module reference for process initialization
     * @param processOwner
     *            the identifier of the process instance
     * @param processInstance
     *            the initialized process instance
     * @return the next process view
     * @throws ProcessException
     *             an error occurred
     */
    private ProcessView initProcess(
            DataModuleRef dataModuleRef,
            Object processOwner,
            ProcessInstance processInstance)
        throws ProcessException {
        // wrap the initial view and step forward, which also stores the state
        ProcessViewWrapper leView =
            currentProcessView(dataModuleRef, processOwner, processInstance);
        // next() advances past the initial view and stores the resulting state, so this is the
        // first write for this owner. If it throws, nothing is persisted. The initial view must be
        // a BaselineProcessView, or the wrapper's cast throws ClassCastException.
        return leView.next();
    }

    /**
     * {@inheritDoc}
     */
    public ProcessView initProcess(
            DataModuleRef dataModuleRef,
            Object processOwner,
            XmlInput stateInfoDoc)
    throws ProcessException {
        LOGGER.info(MessageUtil.getMessage("le.messages.logicEngine.initStateInformation"));
        ProcessInstance processInstance = getProcessInstance(stateInfoDoc);
        // Unlike the data-module overloads, the given state is stored as is and the current view
        // is returned without stepping. No existence check is made, so any existing record is
        // handled by the state manager's store.
        storeStateInformation(dataModuleRef, processOwner, processInstance);
        return currentProcessView(dataModuleRef, processOwner, processInstance);
    }

    /**
     * {@inheritDoc}
     */
    public void releaseProcess(
            DataModuleRef dataModuleRef,
            Object processOwner)
    throws ProcessException {
        LOGGER.info(MessageUtil.getMessage("le.messages.logicEngine.remove"));
        // Existence is checked first so that a missing instance always gives 701 with the
        // reference and owner. Without it, the result would depend on what the state manager does
        // on delete.
        if (!existsStateInformation(dataModuleRef, processOwner)) {
            throw new ProcessException(
                        ProcessException.STATE_INFORMATION_NOT_FOUND,
                        new Object[]{dataModuleRef, processOwner});
        }
        deleteStateInformation(dataModuleRef, processOwner);
    }

    /**
     * {@inheritDoc}
     */
    public boolean processExists(
            DataModuleRef dataModuleRef,
            Object processOwner)
    throws ProcessException {
        return existsStateInformation(dataModuleRef, processOwner);
    }

    /**
     * {@inheritDoc}
     */
    public ProcessView currentProcessView(
            DataModuleRef dataModuleRef,
            Object processOwner)
    throws ProcessException {
        ProcessInstance processInstance =
            getProcessInstance(dataModuleRef, processOwner);
        // The stored state is loaded and rebuilt into a new instance on every call. This fails
        // with 701 when nothing is stored.
        return currentProcessView(dataModuleRef, processOwner, processInstance);
    }

    /**
     * Return the current process view of the given process instance.
     * 
     * @param dataModuleRef
     *            the data module reference for process initialization
     * @param processOwner
     *            the identifier of the process instance
     * @param processInstance
     *            the given process instance
     * @return the current process view
     */
    public ProcessViewWrapper currentProcessView(
            DataModuleRef dataModuleRef,
            Object processOwner,
            ProcessInstance processInstance)
        throws ProcessException {
        ProcessView view = processInstance.currentProcessView();
        // The view is wrapped so that every transition made through it stores the new state under
        // the same reference and owner.
        return new ProcessViewWrapper(view, this, dataModuleRef, processOwner);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isProcessFinished(
            DataModuleRef dataModuleRef,
            Object processOwner)
    throws ProcessException {
        ProcessView processView =
            currentProcessView(dataModuleRef, processOwner);
        // The whole instance is reloaded just to ask isTerminal. A missing instance therefore
        // throws 701 rather than returning false.
        return processView.isTerminal();
    }

    /**
     * Get the process instance for the specified data module reference and
     * process owner.
     * 
     * @param dataModuleRef
     *            the data module reference for process initialization
     * @param processOwner
     *            the identifier of the process instance
     * @return the process instance
     * @throws ProcessException
     *             if an error occurs
     */
    private ProcessInstance getProcessInstance(
            DataModuleRef dataModuleRef,
            Object processOwner)
    throws ProcessException {
        XmlInput stateInformation = null;
        try {
            stateInformation =
                stateManager.loadStateInformation(
                        dataModuleRef,
                        processOwner);
        } catch (Exception e) {
            // Any exception from the state manager, including a ProcessException or a runtime
            // exception, is rethrown as code 700 with the cause attached.
            throw new ProcessException(
                        ProcessException.STATE_MANAGER_ERROR, e);
        }
        // A null load means no instance is stored for this pair. It uses the same 701 code and
        // arguments as releaseProcess.
        if (stateInformation == null) {
            throw new ProcessException(
                        ProcessException.STATE_INFORMATION_NOT_FOUND,
                        new Object[]{dataModuleRef, processOwner});
        }
        return getProcessInstance(stateInformation);
    }

    /**
     * Store the specified process instance.
     * 
     * @param dataModuleRef
     *            the data module reference for process initialization
     * @param processOwner
     *            the identifier of the process instance
     * @param processInstance
     *            the process instance
     * @throws ProcessException
     *             if an error occurs
     */
    public void storeStateInformation(
            DataModuleRef dataModuleRef,
            Object processOwner,
            ProcessInstance processInstance)
    throws ProcessException {
        // State is taken outside the try. Failures from the instance itself therefore propagate
        // unchanged, and only state manager failures become 700.
        XmlInput stateInformation = processInstance.getStateInformation();
        try {
            stateManager.storeStateInformation(
                    dataModuleRef,
                    processOwner,
                    stateInformation);
        } catch (Exception e) {
            throw new ProcessException(
                        ProcessException.STATE_MANAGER_ERROR, e);
        }
    }

    /**
     * Delete the process instance for the specified data module reference and
     * process owner.
     * 
     * @param dataModuleRef
     *            the data module reference for process initialization
     * @param processOwner
     *            the identifier of the process instance
     * @throws ProcessException
     *             if an error occurs
     */
    private void deleteStateInformation(
            DataModuleRef dataModuleRef,
            Object processOwner)
    throws ProcessException {
        try {
            stateManager.deleteStateInformation(dataModuleRef, processOwner);
        } catch (Exception e) {
            throw new ProcessException(
                        ProcessException.STATE_MANAGER_ERROR, e);
        }
    }

    /**
     * Check for the process instance for the specified data module reference and
     * process owner.
     * 
     * @param dataModuleRef
     *            the data module reference for process initialization
     * @param processOwner
     *            the identifier of the process instance
     * @return the flag
     * @throws ProcessException
     *             if an error occurs
     */
    private boolean existsStateInformation(
            DataModuleRef dataModuleRef,
            Object processOwner)
    throws ProcessException {
        try {
            return stateManager.existsStateInformation(
                    dataModuleRef,
                    processOwner);
        } catch (Exception e) {
            throw new ProcessException(
                    ProcessException.STATE_MANAGER_ERROR, e);
        }
    }

    /**
     * Fetch a new process instance.
     * 
     * @param stateInformation
     *            state information
     * @return the new process instance.
     * @throws ProcessException
     *             if an error occurs
     */
    private ProcessInstance getProcessInstance(
            XmlInput stateInformation)
    throws ProcessException {
        // Every instance built here shares this engine's options, resolver and evaluator.
        return ProcessInstanceImpl.newInstance(
                options,
                resolver,
                evaluator,
                stateInformation);
    }

    /**
     * Fetch a new process instance.
     * 
     * @param dataModuleRef
     *            the data module reference for process initialization
     * @param parameters
     *            optional parameters passed to the process instance (may be
     *            <code>null</code>)
     * @return the new process instance.
     * @throws ProcessException
     *             if an error occurs
     */
    private ProcessInstance getProcessInstance(
            DataModuleRef dataModuleRef,
            Map<String, Object> parameters)
        throws ProcessException {
        // parameters may be null and are passed on unchanged.
        return ProcessInstanceImpl.newInstance(
                options,
                resolver,
                evaluator,
                dataModuleRef,
                parameters);
    }

    /**
     * Fetch a new process instance.
     * 
     * @param dataModuleRef
     *            the data module reference for process initialization
     * @return the new process instance.
     * @throws ProcessException
     *             if an error occurs
     */
    private ProcessInstance getProcessInstance(
            DataModuleRef dataModuleRef)
        throws ProcessException {
        return ProcessInstanceImpl.newInstance(
                options,
                resolver,
                evaluator,
                dataModuleRef);
    }
}
