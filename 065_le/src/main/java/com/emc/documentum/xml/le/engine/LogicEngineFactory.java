package com.emc.documentum.xml.le.engine;

import com.emc.documentum.xml.le.engine.impl.LogicEngineImpl;
import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.state.StateManager;
import com.emc.documentum.xml.le.engine.resolver.DataModuleResolver;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.options.ProcessOptions;

/**
 * Instantiation of {@link LogicEngine} instances.
 */
public abstract class LogicEngineFactory {

    /**
     * Private constructor.
     */
    private LogicEngineFactory() {
        // private constructor ensures use of newInstance()
    }

    /**
     * Obtain a new instance of LogicEngineFactory.
     * 
     * @return New instance of the LogicEngineFactory
     */
    public static LogicEngineFactory newInstance() {
        // The class is abstract with a private constructor, so this anonymous subclass is the only
        // way to get a factory. Each call returns a new factory that holds no state of its own.
        return new LogicEngineFactory() {
        };
    }

    /**
     * Get a Logic Engine based on the specified stateManager and data module
     * resolver with default options and the default evaluator.
     * 
     * @param resolver
     *            the data module resolver for process initialization
     * @param stateManager
     *            the state manager for persistent process instance management
     * @return the new Logic Engine
     * @throws ProcessException
     *             if a serious error occurs
     */
    public LogicEngine newLogicEngine(
            DataModuleResolver resolver,
            StateManager stateManager)
    throws ProcessException {
        // Default options are used here. The evaluator comes from the three-argument
        // LogicEngineImpl constructor, which creates a new one for every engine.
        return new LogicEngineImpl(
                ProcessOptions.defaultOptions(),
                resolver,
                stateManager);
    }

    /**
     * Get a Logic Engine based on the specified options, stateManager and data
     * module resolver with the default evaluator.
     * 
     * @param options
     *            the options used for process processing
     * @param resolver
     *            the data module resolver for process initialization
     * @param stateManager
     *            the state manager for persistent process instance management
     * @return the new Logic Engine
     * @throws ProcessException
     *             if a serious error occurs
     */
    public LogicEngine newLogicEngine(
            ProcessOptions options,
            DataModuleResolver resolver,
            StateManager stateManager)
    throws ProcessException {
        // The caller's options are used as given. As above, every engine built here gets its own
        // new evaluator.
        return new LogicEngineImpl(
                options,
                resolver,
                stateManager);
    }

    /**
     * Get a Logic Engine based on the specified data module resolver,
     * stateManager and evaluator with the default options.
     * 
     * @param resolver
     *            the data module resolver for process initialization
     * @param stateManager
     *            the state manager for persistent process instance management
     * @param evaluator
     *            the evaluator to resolve XPath expressions
     * @return the new Logic Engine
     * @throws ProcessException
     *             if a serious error occurs
     */
    public LogicEngine newLogicEngine(
            DataModuleResolver resolver,
            StateManager stateManager,
            Evaluator evaluator)
    throws ProcessException {
        // The given evaluator is shared by every process instance this engine creates.
        return new LogicEngineImpl(
                ProcessOptions.defaultOptions(),
                resolver,
                stateManager,
                evaluator);
    }

    /**
     * Get a Logic Engine based on the specified options, data module resolver,
     * stateManager and evaluator.
     * 
     * @param options
     *            the options used for process processing
     * @param resolver
     *            the data module resolver for process initialization
     * @param stateManager
     *            the state manager for persistent process instance management
     * @param evaluator
     *            the evaluator to resolve XPath expressions
     * @return the new Logic Engine
     * @throws ProcessException
     *             if a serious error occurs
     */
    public LogicEngine newLogicEngine(
            ProcessOptions options,
            DataModuleResolver resolver,
            StateManager stateManager,
            Evaluator evaluator)
    throws ProcessException {
        // No argument is checked here or in LogicEngineImpl. A null collaborator is stored as is
        // and fails only when the engine first uses it.
        return new LogicEngineImpl(
                options,
                resolver,
                stateManager,
                evaluator);
    }
}
