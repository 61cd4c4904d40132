/*
 * Validates and completes the bindings of one step before a pipeline runs, then works out which
 * other steps it reads from. The static entry point takes the pipeline's checker and runs it in a
 * fixed order with one shared PrepareContext. Phase one gives unconnected primary document inputs,
 * and options or parameters that have a select but no binding, an implicit pipe binding. Phase two
 * checks every pipe binding, p:log and p:serialization port, variable name and p:namespaces
 * binding against that context. Dependency collection comes last. Subclasses choose which output
 * pipe bindings count as dependencies, and may redirect the implicit port or turn on input
 * binding.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.impl;

import com.emc.documentum.xml.xproc.XProcConfiguration;
import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.compiler.impl.CompilerUtil;
import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.pipeline.model.EmptyBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Input;
import com.emc.documentum.xml.xproc.pipeline.model.InputDeclaration;
import com.emc.documentum.xml.xproc.pipeline.model.Log;
import com.emc.documentum.xml.xproc.pipeline.model.Namespaces;
import com.emc.documentum.xml.xproc.pipeline.model.Option;
import com.emc.documentum.xml.xproc.pipeline.model.Output;
import com.emc.documentum.xml.xproc.pipeline.model.OutputDeclaration;
import com.emc.documentum.xml.xproc.pipeline.model.Parameter;
import com.emc.documentum.xml.xproc.pipeline.model.ParameterData;
import com.emc.documentum.xml.xproc.pipeline.model.ParameterInput;
import com.emc.documentum.xml.xproc.pipeline.model.PipeBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Port;
import com.emc.documentum.xml.xproc.pipeline.model.Serialization;
import com.emc.documentum.xml.xproc.pipeline.model.Variable;
import com.emc.documentum.xml.xproc.pipeline.model.impl.InputImpl;
import com.emc.documentum.xml.xproc.pipeline.model.impl.OptionImpl;
import com.emc.documentum.xml.xproc.pipeline.model.impl.OutputDeclarationImpl;
import com.emc.documentum.xml.xproc.pipeline.model.impl.OutputImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.Step;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.StepUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

/**
 * Every check reports problems through StepUtil.error against contextStep, the step this checker
 * belongs to.
 */
public abstract class AbstractStepChecker {

    /**
     * The step whose ports, options and parameters are read and, during binding, changed. Every
     * error in this class names this step.
     */
    private final AbstractStepImpl contextStep;

    protected AbstractStepChecker(AbstractStepImpl contextStep) {
        this.contextStep = contextStep;
    }

    /**
     * Phase one must run before phase two, because checkPipeBindings also checks the pipe bindings
     * that phase one attaches to inputs and options. The set returned by processDependencies is
     * not used here.
     */
    public static void process(PipelineImpl pipeline, XProcConfiguration config) {
        AbstractStepChecker checker = pipeline.getStepCheckerImpl();
        PrepareContext prepareContext = new PrepareContext(pipeline, config);
        checker.preparePhaseOne(prepareContext);
        checker.preparePhaseTwo(prepareContext);
        checker.processDependencies();
    }

    /**
     * Fills in implicit connections only. Nothing is validated until preparePhaseTwo.
     */
    protected void preparePhaseOne(PrepareContext prepareContext) {

        bindStepInputs(prepareContext);
        bindStepOptionsVariablesParameters(prepareContext);

    }

    /**
     * Order of checks: pipe bindings (which also record port connections in the context), then log
     * and serialization ports, then duplicate variables, then namespace bindings.
     */
    protected void preparePhaseTwo(PrepareContext prepareContext) {

        checkPipeBindings(prepareContext);
        checkLogs();
        checkSerializations();
        checkVariables(prepareContext);
        checkNamespaces(prepareContext);

    }

    protected static final String IMPLICIT_PORT_NAME = "<implicit port>";

    /**
     * A null log list is skipped. Each p:log whose port is not an output of this step, as looked
     * up by getOutputPort(port, false), is reported as ERR_XS0026.
     */
    private void checkLogs() {
        List<Log> stepLogs = contextStep.getLogs();
        if (stepLogs != null) {
            for (Log log : stepLogs) {
                String port = log.getPort();
                if (contextStep.getOutputPort(port, false) == null) {
                    StepUtil
                            .error(
                                    contextStep,
                                    XProcException.ERR_XS0026,
                                    "Port: " + port
                                            + " specified on the p:log is not the name of any output port");
                }
            }
        }
    }

    /**
     * The map keys are port names. Any key that does not match an output port of this step is
     * reported as ERR_XS0039.
     */
    private void checkSerializations() {
        Map<String, Serialization> stepSers = contextStep.getSerializations();
        if (stepSers != null) {
            for (Map.Entry<String, Serialization> entry : stepSers
                    .entrySet()) {
                String port = entry.getKey();
                if (contextStep.getOutputPort(port, false) == null) {
                    StepUtil
                            .error(
                                    contextStep,
                                    XProcException.ERR_XS0039,
                                    "Port: "
                                            + port
                                            + " specified on the p:serialization is not the name of any output port");
                }
            }
        }
    }

    /**
     * Only Variable instances are checked; plain options in the same list are skipped. A variable
     * whose name is already an in-scope option binding in the context is reported as ERR_XS0004.
     */
    private void checkVariables(PrepareContext prepareContext) {
        List<Option> stepOptions = contextStep.getOptionsAndVariables();
        if (stepOptions != null) {
            for (Option option : stepOptions) {
                if (option instanceof Variable) {
                    QName name = option.getName();
                    // check if there is a duplicate within the scope of the step (within the scope of the variable)
                    if (prepareContext.isInScopeOptionBinding(name)) {
                        StepUtil
                                .error(contextStep, XProcException.ERR_XS0004,
                                        "Option/Variable: " + name + " multiple times in the same environment");
                    }
                }
            }

        }
    }

    /**
     * Covers options and variables, then only the parameter data tagged TYPE_PARAMETER. That tag
     * is what allows the cast to Parameter; parameter inputs carry no namespaces and are skipped.
     */
    private void checkNamespaces(PrepareContext prepareContext) {
        
        List<Option> opts = contextStep.getOptionsAndVariables();
        if (opts != null) {
            for (Option option : opts) {
                List<Namespaces> namespaces = option.getNamespaces();
                checkNamespaces(option, namespaces, prepareContext);
            }
        }
        List<ParameterData> pDataList = contextStep.getParameterData();
        if (pDataList != null) {
            for (ParameterData pData : pDataList) {
                if (pData.getParameterDataType() == ParameterData.TYPE_PARAMETER) {
                    List<Namespaces> namespaces = ((Parameter)pData).getNamespaces();
                    checkNamespaces((Parameter)pData, namespaces, prepareContext);
                }
            }
        }
    }

    /**
     * A null binding passes. A non-null binding must name an option or variable in scope in the
     * context, or ERR_XS0020 is reported. The message says whether a parameter, variable or option
     * was at fault.
     */
    private void checkNamespaces(Option optpar, List<Namespaces> namespaces, 
        PrepareContext prepareContext) {
        if (namespaces != null) {
            for (Namespaces ns : namespaces) {
                QName binding = ns.getBinding();
                if (binding != null && !prepareContext.isInScopeOptionBinding(binding)) {
                
                    String desc;
                    if (optpar instanceof Parameter) {
                        desc = "parameter";
                    } else if (optpar instanceof Variable) {
                        desc = "variable";
                    } else {
                        desc = "option";
                    }
                    StepUtil.error(contextStep, XProcException.ERR_XS0020,
                        "Invalid p:namespaces binding: " + binding + ", " + desc + ": " +
                        optpar.getName());
                }
            }
        }
    }

    /**
     * Reads the connection state kept in the context, which bindStepInputs and checkPipeBinding
     * update through setPortConnected. It reports ERR_XS0005 when this step's primary output is
     * not marked connected.
     */
    protected void checkPrimaryOutputConnected(PrepareContext prepareContext) {
        if (!prepareContext.isPrimaryOutputPortConnected(contextStep)) {
            StepUtil.error(contextStep, XProcException.ERR_XS0005,
                    "Primary output port not connected");
        }
    }

    // -- BIND PORTS AND OPTIONS/VARIABLES/PARAMETERS ----------------------------------------------

    protected void bindStepInputs(PrepareContext prepareContext) {

        // The implicit port is resolved once, using the context's bindInputs flag as is. It is
        // then shared by every input that needs it.
        Port implicitReadablePort = getImplicitReadablePort(prepareContext);

        List<Input> inputs = contextStep.getInputPorts();
        for (Input input : inputs) {
            // Only document inputs with no explicit bindings need work. Parameter-kind inputs and
            // inputs with any binding are left as they are.
            if (input.getKind() == InputDeclaration.KIND_DOCUMENT && !containsStaticBindings(input)) {
                if (input.isPrimary()) {
                    // Null means the implicit readable step has no primary output, or no primary
                    // input when inputs are bound. The primary input then cannot be connected,
                    // which is ERR_XS0032.
                    if (implicitReadablePort == null) {
                        StepUtil.error(contextStep, XProcException.ERR_XS0032, "Implicit readable port undefined");
                    } else {
                        ((InputImpl)input).setBinding(newPipeBinding(implicitReadablePort, prepareContext));
                        // The connection is recorded only when the implicit port is an output of
                        // the implicit readable step. When bindInputs is set, the port is that
                        // step's input and nothing is recorded.
                        if (!prepareContext.isBindInputs()) {
                            prepareContext.setPortConnected(prepareContext.getImplicitReadableStep(), implicitReadablePort);
                        }
                    }
                } else {
                    // A non-primary document input is never bound implicitly. Leaving one
                    // unconnected is always ERR_XS0003.
                    StepUtil.error(contextStep, XProcException.ERR_XS0003,
                            "Input port not connected, port: " + input.getPort());
                }
            }
        }
    }

    /**
     * Unlike bindStepInputs, this asks the implicit readable step's checker whether inputs may be
     * bound, and the context flag alone is not enough. With a checker that keeps the default
     * false, options read the primary output even when the context allows input binding.
     */
    private void bindStepOptionsVariablesParameters(PrepareContext prepareContext) {

        bindStepOptionsVariablesParameters(
            getImplicitReadablePort(
                prepareContext.getImplicitReadableStep(),
                isBindInputs(prepareContext.getImplicitReadableStep(), prepareContext.isBindInputs())), prepareContext);
    }

    /**
     * Options and variables are handled first, then parameters tagged TYPE_PARAMETER. Parameter
     * inputs are skipped.
     */
    private void bindStepOptionsVariablesParameters(Port implicitReadablePort, PrepareContext prepareContext) {

        List<Option> options = contextStep.getOptionsAndVariables();
        if (options != null) {
            for (Option option : options) {
                bindOptionsParameters(option, contextStep, implicitReadablePort, prepareContext);
            }
        }

        List<ParameterData> parameterData = contextStep.getParameterData();
        if (parameterData != null) {
            for (ParameterData pData : parameterData) {
                if (pData.getParameterDataType() == ParameterData.TYPE_PARAMETER) {
                    bindOptionsParameters((Parameter)pData, contextStep, implicitReadablePort, prepareContext);
                }
            }
        }
    }

    /**
     * Acts only when the option or parameter has a select expression and no binding. The owner
     * step's checker may replace the implicit port. With no port the result is an EmptyBinding;
     * otherwise it is a PipeBinding to that port. In strict mode an ambiguity error is reported
     * before the binding is set.
     */
    private void bindOptionsParameters(Option optpar, AbstractStepImpl ownerStep, Port implicitReadablePort, PrepareContext prepareContext) {

        if (optpar.getSelect() != null && optpar.getBinding() == null) {

            AbstractStepChecker sc = ownerStep.getStepChecker();
            Port stepSpecificImplicitReadablePort = sc.getImplicitReadableInputPortOverride(implicitReadablePort);

            if (stepSpecificImplicitReadablePort == null) {
                if (prepareContext.isStrictModeEnabled()) {
                    optionAmbiguityError(optpar, "contains no binding and no default readable port exists");
                }
                ((OptionImpl)optpar).setBinding(new EmptyBinding());
            } else {
                if (prepareContext.isStrictModeEnabled()) {
                    optionAmbiguityError(optpar, "implicitly depends on port: " + stepSpecificImplicitReadablePort);
                }
                ((OptionImpl)optpar).setBinding(new PipeBinding(stepSpecificImplicitReadablePort));
            }
        }
    }

    /**
     * The message has the form "Potential ambiguity; option: <optpar> <message>", and the kind
     * word comes from the runtime type. It is reported as XPROC_ERROR.
     */
    private void optionAmbiguityError(Option optpar, String message) {
        String desc;
        if (optpar instanceof Parameter) {
            desc = "parameter";
        } else if (optpar instanceof Variable) {
            desc = "variable";
        } else {
            desc = "option";
        }
        StepUtil.error(contextStep, XProcException.XPROC_ERROR, "Potential ambiguity; " + desc + ": " + optpar + ' ' + message);
    }

    /**
     * Each call returns a new PipeBinding. In strict mode the implicit dependency is first
     * reported as XPROC_ERROR.
     */
    protected PipeBinding newPipeBinding(Port port, PrepareContext context) {
        if (context.isStrictModeEnabled()) {
            StepUtil.error(contextStep, XProcException.XPROC_ERROR, "Potential ambiguity; step " + contextStep + " implicitly depends on port: " + port);
        }
        return new PipeBinding(port);
    }

    // -- BINDING CHECKS ---------------------------------------------------------------------------

    protected void checkPipeBindings(PrepareContext prepareContext) {

        // Checked in this order: input bindings, parameter data, output bindings, then options
        // through the overridable checkOptionPipeBinding. Null lists are skipped.
        List<Input> inputPorts = contextStep.getInputPorts();
        if (inputPorts != null) {
            for (Input inputPort : inputPorts) {
                checkPipeBindings(inputPort.getBindings(), prepareContext);
            }
        }

        List<ParameterData> parameterData = contextStep.getParameterData();
        if (parameterData != null) {
            for (ParameterData pData : parameterData) {
                // A parameter has a single binding, while the other parameter data kind, a
                // parameter input, has a list.
                if (pData.getParameterDataType() == ParameterData.TYPE_PARAMETER) {
                    Parameter param = (Parameter)pData;
                    checkPipeBinding(param.getBinding(), prepareContext);
                } else {
                    ParameterInput parameterInputPort = (ParameterInput)pData;
                    checkPipeBindings(parameterInputPort.getBindings(), prepareContext);
                }
            }
        }

        List<Output> outputPorts = contextStep.getOutputPorts();
        if (outputPorts != null) {
            for (Output outputPort : outputPorts) {
                checkPipeBindings(outputPort.getBindings(), prepareContext);
            }
        }

        List<Option> opts = contextStep.getOptionsAndVariables();
        if (opts != null) {
            for (Option option : opts) {
                checkOptionPipeBinding(option, prepareContext);
            }
        }
    }

    /**
     * Hook so subclasses can check option bindings differently. By default the binding goes
     * through checkPipeBinding like any other.
     */
    protected void checkOptionPipeBinding(Option option, PrepareContext prepareContext) {
        Binding binding = option.getBinding();
        checkPipeBinding(binding, prepareContext);
    }

    /**
     * A null list is ignored, and each binding is checked on its own.
     */
    protected final void checkPipeBindings(List<Binding> bindings, PrepareContext prepareContext) {
        if (bindings != null) {
            for (Binding binding : bindings) {
                checkPipeBinding(binding, prepareContext);
            }
        }
    }

    /**
     * Only non-null pipe bindings are checked. The named step must be in scope and its port must
     * be readable there, or ERR_XS0022 is reported. The port is recorded as connected in every
     * case that reaches the end, including after an error.
     */
    protected void checkPipeBinding(Binding binding, PrepareContext prepareContext) {
        if (binding != null && binding.getType() == Binding.BINDING_PIPE) {
            PipeBinding pipeBinding = (PipeBinding)binding;
            Port port = pipeBinding.getPort();
            String stepName = port.getStep();
            Step step = prepareContext.getInScopeStep(stepName);
            boolean error = (step == null);
            
            // Example: a pipe binding to port "extra" on an in-scope step whose type is in the
            // XProc namespace, where that port is not readable. In forwards-compatible mode the
            // step gains an output "extra" and no error is raised. For a non-XProc step, or
            // outside that mode, the result is ERR_XS0022.
            if (!error && !prepareContext.isInScopeReadablePort(port)) {

                QName type = step.getType();
                String contextVersion = prepareContext.getInScopeXProcVersion(); 
                // The step name refers to an XProc step and we are in forwards compatible mode
                if (type != null && "http://www.w3.org/ns/xproc".equals(type.getNamespaceURI()) &&
                  CompilerUtil.isForwardsCompatibleMode(contextVersion)) {
                    List<Output> outputs = step.getOutputPorts();
                    // The new output, bound to an EmptyBinding and carrying the binding's port
                    // name, is added to a list built from the step's outputs. That list then
                    // replaces the step's output ports.
                    List<Output> newOutputs = CollectionUtil.list(outputs);
                    OutputDeclaration unknownOutputDeclaration = 
                        new OutputDeclarationImpl(
                            port.getPort(), 
                            Boolean.TRUE,
                            Boolean.FALSE,
                            CollectionUtil.<Binding>immutableList(new EmptyBinding()),
                            null,
                            null,
                            null,
                            null,
                            contextStep.getLocation()
                        );
                    Output unknownOutput = new OutputImpl(unknownOutputDeclaration, null, contextStep.getLocation());
                    newOutputs.add(unknownOutput);
                    ((AbstractStepImpl)step).setOutputPorts(newOutputs); 
                } else {
                    error = true;
                }
            }
            if (error) {
                StepUtil.error(contextStep, XProcException.ERR_XS0022,
                        "Pipe binding refers to a port that is not among the readable ports: " + port);
            }
            prepareContext.setPortConnected(step, port);
        }
    }

    /**
     * Any explicit binding counts. A null list and an empty list both mean the input is
     * unconnected.
     */
    private boolean containsStaticBindings(Input input) {
        List<Binding> bindings = input.getBindings();
        return bindings != null && !bindings.isEmpty();
    }

    /**
     * Same test for output ports, left protected for subclasses.
     */
    protected boolean containsStaticBindings(Output output) {
        List<Binding> bindings = output.getBindings();
        return bindings != null && !bindings.isEmpty();
    }

    // -- END BINDING CHECKS -------------------------------------------------------------------------------------

    protected final Port getImplicitReadablePort(PrepareContext prepareContext) {
        // Uses the context's bindInputs flag directly and does not consult the implicit readable
        // step's checker.
        return getImplicitReadablePort(prepareContext.getImplicitReadableStep(), prepareContext.isBindInputs());
    }

    /**
     * When bindInputs is true, the result names the step's primary input, found through its
     * checker. Otherwise it names the step's primary output. It returns null when no primary port
     * exists. The Port pairs the step name with the port name.
     */
    protected final Port getImplicitReadablePort(AbstractStepImpl implicitReadableStep, boolean bindInputs) {

        if (bindInputs) {

            // non-primary inputs are not eligible
            Input implicitReadableInput = findPrimaryInput(implicitReadableStep);
            if (implicitReadableInput == null) {
                // this step has no primary input we can bind to
                return null;
            } else {
                return new Port(implicitReadableStep.getName(), implicitReadableInput.getPort());
            }
        } else {
            // non-primary outputs are not eligible
            Output implicitReadableOutput = findPrimaryOutput(implicitReadableStep);
            if (implicitReadableOutput == null) {
                // this step has no primary output we can bind to
                return null;
            } else {
                return new Port(implicitReadableStep.getName(), implicitReadableOutput.getPort());
            }
        }
    }

    /**
     * Default keeps the given port, which may be null. Subclasses can redirect where select
     * expressions without a binding read from.
     */
    protected Port getImplicitReadableInputPortOverride(Port implicitReadablePort) {
        return implicitReadablePort;
    }

    /**
     * Hook for the inputs that the implicit-port search looks through. By default these are the
     * step's declared input ports.
     */
    protected List<Input> getInternalInputPorts() {
        return contextStep.getInputPorts();
    }

    /**
     * Asks the target step's own checker for its inputs, so a subclass override of
     * getInternalInputPorts is honoured. The first primary input wins, and null entries are
     * skipped.
     */
    private Input findPrimaryInput(AbstractStepImpl step) {
        AbstractStepChecker sc = step.getStepChecker();
        List<Input> inputs = sc.getInternalInputPorts();
        if (inputs != null) {
            for (Input input : inputs) {
                if (input != null && input.isPrimary()) {
                    return input;
                }
            }
        }
        return null;
    }

    /**
     * The first primary output wins. Null entries are skipped, and a null list or no primary
     * output gives null.
     */
    protected Output findPrimaryOutput(Step step) {
        List<Output> outputs = step.getOutputPorts();
        if (outputs != null) {
            for (Output output : outputs) {
                if (output != null && output.isPrimary()) {
                    return output;
                }
            }
        }
        return null;
    }

    // -- DEPENDENCY COMPUTATION -------------------------------------------------------------------

    protected Set<String> processDependencies() {
        // Hook. The default just returns getDependencies.
        return getDependencies();
    }

    /**
     * Collects the names of the steps this step's pipe bindings read from, with duplicates removed
     * by the set. Example: step "b" with an input piped from a/result and an option piped from
     * b/source (a port of b that is not an output) yields {"a"}. A binding to one of b's own
     * output ports is ERR_XS0001.
     */
    protected Set<String> getDependencies() {

        Set<String> dependencies = CollectionUtil.<String>set();
        List<Output> outputPorts = contextStep.getOutputPorts();

        // This step's output ports, built first so that any binding in any section can be tested
        // for a self-connection.
        Set<Port> thisStepOutputPorts = CollectionUtil.<Port>set();
        if (outputPorts != null) {
            for (Output output : outputPorts) {
                thisStepOutputPorts.add(new Port(contextStep.getName(), output.getPort()));
            }
        }

        if (outputPorts != null) {
            for (Output output : outputPorts) {

                List<Binding> bindings = output.getBindings();
                if (bindings != null) {
                    for (Binding binding : bindings) {
                        if (binding instanceof PipeBinding) {
                            Port port = ((PipeBinding)binding).getPort();
                            if (thisStepOutputPorts.contains(port)) {
                                // self-dependencies cannot be processed
                                StepUtil.error(contextStep, XProcException.ERR_XS0001,
                                        "Step is connected to itself - output port: " + output);
                            }
                            // For output bindings, whether the source step counts as a dependency
                            // is left to the subclass. Other bindings count whenever the source
                            // step is not this step.
                            if (isOutwardOutputPortDependency(port)) {
                                dependencies.add(port.getStep());
                            }
                        }
                    }
                }
            }
        }

        List<Input> inputPorts = contextStep.getInputPorts();
        if (inputPorts != null) {
            for (Input input : inputPorts) {

                List<Binding> bindings = input.getBindings();
                if (bindings != null) {
                    for (Binding binding : bindings) {
                        if (binding instanceof PipeBinding) {
                            Port port = ((PipeBinding)binding).getPort();
                            // Pointing at an input of this step is allowed and is simply skipped
                            // below. Only its own outputs form a loop.
                            if (thisStepOutputPorts.contains(port)) {
                                // self-dependencies cannot be processed
                                StepUtil.error(contextStep, XProcException.ERR_XS0001,
                                        "Step is connected to itself - input port: " + input);
                            }
                            // skip dependency if the step binds to its own ports
                            if (!contextStep.getName().equals(port.getStep())) {
                                dependencies.add(port.getStep());
                            }
                        }
                    }
                }
            }
        }

        List<ParameterInput> parameterInputs = contextStep.getParameterInputPorts();
        if (parameterInputs != null) {
            for (ParameterInput input : parameterInputs) {

                List<Binding> bindings = input.getBindings();
                if (bindings != null) {
                    for (Binding binding : bindings) {
                        if (binding instanceof PipeBinding) {
                            Port port = ((PipeBinding)binding).getPort();
                            if (thisStepOutputPorts.contains(port)) {
                                StepUtil.error(contextStep, XProcException.ERR_XS0001,
                                        "Step is connected to itself - parameter input port: " + input);
                            }
                            // skip dependency if the step binds to its own ports
                            if (!contextStep.getName().equals(port.getStep())) {
                                dependencies.add(port.getStep());
                            }
                        }
                    }
                }
            }
        }

        // Option and variable bindings are included, so a select that reads another step's output
        // orders this step after that step.
        List<Option> opts = contextStep.getOptionsAndVariables();
        if (opts != null) {
            for (Option option : opts) {
                Binding binding = option.getBinding();
                if (binding instanceof PipeBinding) {
                    Port port = ((PipeBinding)binding).getPort();
                    if (thisStepOutputPorts.contains(port)) {
                        StepUtil.error(contextStep, XProcException.ERR_XS0001,
                                "Step is connected to itself - option: " + option);
                    }
                    // skip dependency if the step binds to its own ports
                    if (!contextStep.getName().equals(port.getStep())) {
                        dependencies.add(port.getStep());
                    }
                }
            }
        }

        List<ParameterData> paramData = contextStep.getParameterData();
        if (paramData != null) {
            for (ParameterData pData : paramData) {
                // Only parameters tagged TYPE_PARAMETER carry a single binding. Parameter inputs
                // were already handled above.
                if (pData.getParameterDataType() == ParameterData.TYPE_PARAMETER) {
                    Binding binding = ((Parameter)pData).getBinding();
                    if (binding instanceof PipeBinding) {
                        Port port = ((PipeBinding)binding).getPort();
                        if (thisStepOutputPorts.contains(port)) {
                            StepUtil.error(contextStep, XProcException.ERR_XS0001,
                                    "Step is connected to itself - param: " + pData);
                        }
                        // skip dependency if the step binds to its own ports
                        if (!contextStep.getName().equals(port.getStep())) {
                            dependencies.add(port.getStep());
                        }
                    }
                }
            }
        }

        return dependencies;
    }

    // whether a pipe binding on an output port to this port counts as a dependency
    protected abstract boolean isOutwardOutputPortDependency(Port port);

    // -- BIND INPUTS ------------------------------------------------------------------------------

    protected final boolean isBindInputs(PrepareContext prepareContext) {
        // Combines the context flag with the implicit readable step's checker.
        return isBindInputs(prepareContext.getImplicitReadableStep(), prepareContext.isBindInputs());
    }

    /**
     * Both must allow it. A false flag returns false without asking the step's checker.
     */
    protected final boolean isBindInputs(AbstractStepImpl step, boolean canBindInputs) {
        if (!canBindInputs) {
            return false;
        } else {
            AbstractStepChecker sc = step.getStepChecker();
            return sc.isBindInputs();
        }
    }

    /**
     * Default false, so implicit bindings use primary outputs unless a subclass opts in.
     */
    protected boolean isBindInputs() {
        return false;
    }
}
