package com.emc.documentum.xml.le.engine.process.extapp;

import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.expr.val.NamedValue;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;

import java.util.List;

/**
 * An application invocation entity contained in a process definition.
 * 
 * Instances of ExtAppInvocation are a link to an external application 
 * declared by an ExtApp, interface, any parameters to be sent out and 
 * any receive to be received back from the external application. ExtApp,
 * ExtAppInterface and ExtAppInvocation are used so that the process
 * execution engine can be used in different environements, like a command
 * line, a JAVA application or via JNDI. Each environement can globally
 * define its applications, interfaces and implemetations in its own
 * specific manner. The syntax used in the presentation layer to address
 * the applications, interfaces or implementations, like JNDI names, is
 * NOT part of the process definition and may vary according to each
 * environment.
 * 
 * @see com.emc.documentum.xml.le.engine.process.extapp.ExtAppInterface
 */
public interface ExtAppInvocation
{
    /**
     * Return the external application referenced by this external
     * application invocation.
     * 
     * @return The application referenced by this external application invocation.
     */
    public ExtApp getApplication();

    /**
     * Return the interface's ID. It is the responsibility of the application 
     * to map this id with a corresponding "process" component it can invoke, 
     * like a JAVA class or a JNDI name referencing a JAVA class.
     * 
     * @return The invocation's text.
     */
    public String getText();
    
    /**
     * Return the interface parameters contained in this invocation. The
     * parameters, if defined, are object of type NamedValue that combine 
     * a paramater name and its actual or evaluated value to be sent out to 
     * the application.
     * 
     * @return The external application's parameters.
     */
    public List<NamedValue> getParameters();

    /**
     * Return the external application interface object associated to this 
     * invocation.
     * 
     * @return The application interface referenced by this invocation.
     */
    public ExtAppInterface getInterface();

    /**
     * Submit a response to this external application invocation.
     * 
     * @param response The response holding the return values
     * 
     * @throws ProcessException if an error occurs.
     */
    public void submit(ExtAppResponse response, Evaluator evaluator, StateContext state) throws ProcessException;
}
