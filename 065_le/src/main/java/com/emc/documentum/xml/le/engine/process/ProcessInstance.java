package com.emc.documentum.xml.le.engine.process;

import com.emc.documentum.xml.le.engine.process.model.ProcessDefinition;
import com.emc.documentum.xml.le.engine.process.state.BaselineStateContext;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.engine.process.view.ProcessView;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.xml.XmlInput;

/**
 * Represents a state instance of a process.
 *
 */
public interface ProcessInstance
{

    /**
     * Returns the process definition for this process instance.
     *
     * @return the process definition.
     */
    ProcessDefinition getProcessDefinition();

    /**
     * Returns the current process view for this process instance.
     *
     * @return the current process view.
     * @throws ProcessException ProcessException
     */
    ProcessView currentProcessView() throws ProcessException;

    /**
     * Returns the current state context for this process instance.
     *
     * @return the current state context.
     * @throws ProcessException ProcessException
     */
    StateContext currentStateContext() throws ProcessException;

    /**
     * Returns the current baseline state context for this process instance.
     *
     * @return the current baseline state context
     * @throws ProcessException ProcessException
     */
    BaselineStateContext currentBaselineStateContext() throws ProcessException;

    /**
     * Returns true if processing for this process instance is finished.
     *
     * @return true if processing for this process instance is finished.
     */
    boolean isFinished();

    /**
     * Returns the state information for this process instance in the form of an XmlInput.
     *
     * @return the state information for this process instance.
     * @throws ProcessException ProcessException
     */
    XmlInput getStateInformation() throws ProcessException;

}
