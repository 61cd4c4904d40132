/*
 * Prepares an atomic step's parameter data in the first prepare phase, after the inherited
 * preparation has run. The work makes three passes over the step's parameter data. The first pass
 * collects the declared parameter input ports and the primary one. The second checks that every
 * explicit parameter names a declared port, or that a primary port exists to receive it. The third
 * gives each parameter input that has no bindings a default one and moves those inputs behind all
 * other entries. The reordered list then replaces the step's own list.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.pipeline.model.EmptyBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Parameter;
import com.emc.documentum.xml.xproc.pipeline.model.ParameterData;
import com.emc.documentum.xml.xproc.pipeline.model.ParameterInput;
import com.emc.documentum.xml.xproc.pipeline.model.Port;
import com.emc.documentum.xml.xproc.pipeline.model.impl.ParameterInputImpl;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.StepUtil;

import java.util.List;
import java.util.Set;

/**
 * Bound to one atomic step for its whole life; the step is held with its concrete base type so its
 * parameter data can be both read and replaced.
 */
public class AtomicStepChecker extends AbstractStepChecker {

    private final BaseAtomicStepImpl contextStep;

    public AtomicStepChecker(final BaseAtomicStepImpl contextStep) {
        super(contextStep);
        this.contextStep = contextStep;
    }

    /**
     * The inherited phase-one work runs before parameter inputs are bound, so the binding step
     * sees whatever state the superclass set up.
     */
    protected void preparePhaseOne(PrepareContext prepareContext) {
        super.preparePhaseOne(prepareContext);
        bindStepParameterInputs(prepareContext);
    }

    private void bindStepParameterInputs(PrepareContext prepareContext) {
        List<ParameterData> parameterData = contextStep.getParameterData();
        // TODO: refactor
        // Move all parameter inputs without a binding at the end of the list
        List<ParameterData> parameterDataFirst = CollectionUtil.list();
        // Entries keep their original relative order inside each list. For example, [inA
        // (unbound), p1, inB (bound)] ends up as [p1, inB, inA].
        List<ParameterData> parameterDataSecond = CollectionUtil.list();
        
        // When the step has no parameter data, both lists stay empty and the step receives an
        // empty list rather than null.
        if (parameterData != null) {
            Set<String> parameterPorts = CollectionUtil.set();
            // If more than one parameter input is marked primary, the last one seen wins.
            String primaryParameterPort = null;
            for (ParameterData pData: parameterData) {
                if (pData.getParameterDataType() == ParameterData.TYPE_PARAMETER_INPUT) {
                    ParameterInput parameterInput = (ParameterInput)pData;
                    String parameterPort = parameterInput.getPort();
                    parameterPorts.add(parameterPort);
                    if (parameterInput.isPrimary()) {
                        primaryParameterPort = parameterPort;
                    }
                }
            }
            // Becomes true when any parameter targets the primary port, either by naming it or by
            // giving no port at all, since such parameters go to the primary port.
            boolean primaryParameterInputPortHasExplicitParameters = false;
            for (ParameterData pData: parameterData) {
                if (pData.getParameterDataType() == ParameterData.TYPE_PARAMETER) {
                    Parameter parameter = (Parameter)pData;
                    String port = parameter.getPort();
                    if (port != null) {
                        // A parameter that names an undeclared port is reported as XS0034, and the
                        // flag check below still runs for it.
                        if (!parameterPorts.contains(port)) {
                            // Check if one of the declared parameter ports
                            // matches the parameter port. Otherwise it's an
                            // error...
                            StepUtil.error(contextStep, XProcException.ERR_XS0034, "Parameter input port: " + port + " not found");
                        }
                        if (port.equals(primaryParameterPort)) {
                            primaryParameterInputPortHasExplicitParameters = true;
                        }
                        continue;
                    }
                    // A parameter with no port can only be routed to the primary port, so a step
                    // without one is reported as XS0034.
                    if (primaryParameterPort == null) {
                        // Error: the parameter does not specify a parameter
                        // port and no primary parameter port exists for this
                        // step...
                        //
                        //     <p:identity name="foo">
                        //       <p:input port="source">
                        //         <p:empty/>
                        //       </p:input>
                        //       <p:with-param name="message" select="'Hello'">
                        //       </p:with-param>
                        //     </p:identity>
                        StepUtil.error(contextStep, XProcException.ERR_XS0034, "Primary parameter input port not found");
                    }
                    // Set even when no primary port was found, because the parameter counts as an
                    // explicit parameter for the primary port.
                    primaryParameterInputPortHasExplicitParameters = true;
                }
            }
            for (ParameterData pData: parameterData) {
                boolean addToFirst = true;
                if (pData.getParameterDataType() == ParameterData.TYPE_PARAMETER_INPUT) {
                    ParameterInput parameterInput = (ParameterInput)pData;
                    List<Binding> bindings = parameterInput.getBindings();
                    // A null binding list and an empty one are both treated as unbound.
                    if (bindings == null || bindings.isEmpty()) {
                        if (parameterInput.isPrimary()) {
                            if (prepareContext.getOwnerPipeline() == null) {
                                StepUtil.error(contextStep, XProcException.INTERNAL_ERROR, "Parent pipeline not found");
                            }
                            ParameterInput ownerPipelinePrimaryParameterInput = prepareContext.getOwnerPipeline().getPrimaryParameterInputPort(false);
                            // The primary input is piped from the owner pipeline's primary
                            // parameter port, addressed by the pipeline's name and that port's
                            // name.
                            if (ownerPipelinePrimaryParameterInput != null) {
                                ((ParameterInputImpl)parameterInput).setBinding(newPipeBinding(new Port(prepareContext.getOwnerPipeline().getName(), ownerPipelinePrimaryParameterInput.getPort()), prepareContext));
                            } else if (!primaryParameterInputPortHasExplicitParameters) {
                                // Report an error if _all_ of the following conditions hold:
                                // * The parent pipeline does not have a primary parameter port
                                // * This step has no explicit parameters
                                // * The primary parameter port of this step has no explicit parameters
                                StepUtil.error(contextStep, XProcException.ERR_XS0055, "Parent pipeline does not have a primary parameter input port");
                            }
                        } else {
                            ((ParameterInputImpl)parameterInput).setBinding(new EmptyBinding());
                        }
                        // Every unbound input moves to the second list, including a primary input
                        // that was left without a binding in the branch above.
                        addToFirst = false;
                    }
                }
                if (addToFirst) {
                    parameterDataFirst.add(pData);
                } else {
                    parameterDataSecond.add(pData);
                }
            }
        }
        // The unbound inputs go last, after the parameters and the inputs that already had
        // bindings.
        parameterDataFirst.addAll(parameterDataSecond);
        contextStep.setParameterData(parameterDataFirst);
    }

    /**
     * Always false, so no output port of an atomic step is treated as an outward dependency.
     */
    protected boolean isOutwardOutputPortDependency(Port port) {
        // Atomic steps have no associated subpipeline
        return false;
    }

}
