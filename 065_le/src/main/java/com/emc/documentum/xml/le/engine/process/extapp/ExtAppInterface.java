package com.emc.documentum.xml.le.engine.process.extapp;

import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.Identifiable;

import java.util.List;

/**
 * An application interface entity contained in a process definition.
 * 
 * Instances of ExtAppInterface are a link to an external application 
 * declared by an ExtApp reference and the parameters and/or receive
 * associated with the external application's interface. ExtApp,
 * ExtAppInterface and ExtAppInvocation are used so that the process
 * execution engine can be used in different environements, like a command
 * line, a JAVA application or via JNDI. Each environement can globally
 * define its applications, interfaces and implemetations in its own
 * specific manner. The syntax used in the presentation layer to address
 * the applications, interfaces or implementations, like JNDI names, is
 * NOT part of the process definition and may vary according to each
 * environment.
 * 
 * @see com.emc.documentum.xml.le.engine.process.extapp.ExtApp
 * @see com.emc.documentum.xml.le.engine.process.extapp.ExtAppInvocation
 */
public interface ExtAppInterface extends Identifiable
{
    /**
     * Return the external application referenced by this external
     * application interface.
     * 
     * @return The application referenced by this external application invocation.
     */
    public ExtApp getApplication();

    /**
     * Return the application's interface ID.
     * It is the responsibility of the application to map this id 
     * with the corresponding "process" definition component, like 
     * a JAVA class or a JNDI name referencing a JAVA class.
     * 
     * @return The application's interface id.
     */
    public String getText();

    /**
     * Return the interface's parameters.
     * 
     * @return The application's interface parameters.
     * @see com.emc.documentum.xml.le.engine.process.extapp.ExtAppParameter
     */
    public List<ExtAppParameter> getParameters();

    /**
     * Return the interface's receive method, if any.
     * 
     * @return The interface's receive method if it has one or
     *   ExtAppReceive.NO_RECEIVE if it has none. 
     */
    public int getReceiveMethod();
    
    /**
     * Return the interface's receives.
     * 
     * @return The interface's receives.
     * @see com.emc.documentum.xml.le.engine.process.extapp.ExtAppReceive
     */
    public List<ExtAppReceive> getReceives();

    /**
     * This is a factory method that creates new ExtAppInvocation. Note that 
     * invocations built by this method are from parameter interfaces created 
     * with references to external application. This implies that all parameters 
     * used for a specifc implementation must be defined in its interface.
     * 
     * @param evaluator
     * @param state
     * @return An external application invocation.
     * 
     * @throws ProcessException
     * @see com.emc.documentum.xml.le.engine.process.extapp.ExtAppInvocation
     */
    public ExtAppInvocation newInvocation(Evaluator evaluator, StateContext state) throws ProcessException;

}
