package com.emc.documentum.xml.xproc.pipeline.model.step;

import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.Input;
import com.emc.documentum.xml.xproc.pipeline.model.Log;
import com.emc.documentum.xml.xproc.pipeline.model.Option;
import com.emc.documentum.xml.xproc.pipeline.model.Output;
import com.emc.documentum.xml.xproc.pipeline.model.ParameterData;
import com.emc.documentum.xml.xproc.pipeline.model.ParameterInput;
import com.emc.documentum.xml.xproc.pipeline.model.Serialization;
import com.emc.documentum.xml.xproc.pipeline.model.XProcObject;

import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

/**
 * The base XPROC step definition
 */
public interface Step extends XProcObject {
    /**
     * @return the step declaration
     */
    StepDeclaration getStepDeclaration();

    /**
     * @return the step type
     */
    QName getType();

    /**
     * @return the step name, if available
     */
    String getName();

    /**
     * @return the list of log definitions, if available
     */
    List<Log> getLogs();

    /**
     * The list of options
     *
     * @return the list of options declared for this step.
     */
    List<Option> getOptions();

    /**
     * Find the step option matching the qualified name
     *
     * @param optionName the option name
     * @return the Option if found; <code>null</code> otherwise.
     */
    Option getOption(QName optionName);

    /**
     * The list of parameter data bindings
     *
     * @return the list of parameter data bindings declared for this step.
     */
    List<ParameterData> getParameterData();

    /**
     * The list of parameter input ports
     *
     * @return the list of parameter input ports for this step.
     */
    List<ParameterInput> getParameterInputPorts();

    /**
     * Obtain the parameter input port matching the port name
     *
     * @param portName the port name
     * @return the parameter input port, if found, <code>null</code> otherwise.
     */
    ParameterInput getParameterInputPort(String portName);

    /**
     * The list of input ports
     *
     * @return the list of input ports for this step.
     */
    List<Input> getInputPorts();

    /**
     * Obtain the input port matching the port name
     *
     * @param portName the port name
     * @return the input port, if found; <code>null</code> otherwise.
     */
    Input getInputPort(String portName);

    /**
     * The list of output ports
     *
     * @return the list of output ports for this step.
     */
    List<Output> getOutputPorts();

    /**
     * Obtain the output port matching the port name
     *
     * @param portName the port name
     * @return the output port, if found; <code>null</code> otherwise.
     */
    Output getOutputPort(String portName);

    /**
     * @return the XProc version for this step, from the version attribute
     */
    String getXProcVersion();

    /**
     * @return the XPath version for this step, from the xpath-version attribute
     */
    String getXPathVersion();

    /**
     * @return whether PSVI is required on the inputs
     */
    boolean isPSVIRequired();

    /**
     * The inline serialization definitions
     *
     * @return the inline serialization definitions on the step.
     */
    Map<String, Serialization> getSerializations();

    /**
     * Run the step.
     *
     * @param environment the environment under which to run the step
     * @param context the step context
     */
    void run(Environment environment, StepContext context);
}
