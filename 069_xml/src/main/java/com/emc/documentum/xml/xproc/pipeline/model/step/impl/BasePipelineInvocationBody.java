/*
 * Runs a whole pipeline as the body of an atomic step. It copies the step's input and parameter
 * input data into a fresh environment, under ports named after the pipeline, as inline bindings.
 * It copies the pipeline's option bindings from an environment wrapped around the caller's, then
 * runs the pipeline. Afterwards it republishes each pipeline output binding under the step's own
 * name. It then makes the caller-based environment the parent of the pipeline environment and
 * propagates both, skipping the ports gathered in doNotPropagatePorts. Subclasses decide how each
 * parameter name and value become a Source.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.impl;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InlineBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Input;
import com.emc.documentum.xml.xproc.pipeline.model.Option;
import com.emc.documentum.xml.xproc.pipeline.model.OptionBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Output;
import com.emc.documentum.xml.xproc.pipeline.model.ParameterData;
import com.emc.documentum.xml.xproc.pipeline.model.ParameterInput;
import com.emc.documentum.xml.xproc.pipeline.model.Port;
import com.emc.documentum.xml.xproc.pipeline.model.impl.EnvironmentImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.AbstractAtomicStepBody;
import com.emc.documentum.xml.xproc.pipeline.model.step.Pipeline;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

abstract class BasePipelineInvocationBody extends AbstractAtomicStepBody {
    
    private final Pipeline pipeline;
    
    public BasePipelineInvocationBody(Pipeline pipeline) {
        this.pipeline = pipeline;
    }
    
    @Override
    public void run(Environment environment) {

        // True only when the pipeline has a name and it equals the step's name. In that case,
        // pipeline-named ports and step-named ports carry the same name.
        boolean pipelineHasSameStepName = pipeline.getName() != null && pipeline.getName().equals(getStep().getName());
        
        StepContext context = getStepContext();
        
        // The environment for running the sub-pipeline
        EnvironmentImpl inheritedEnvironment = new EnvironmentImpl(environment);
        // Starts with no parent, so the pipeline runs only against the bindings set up below. The
        // parent is attached after the run.
        EnvironmentImpl pipelineEnvironment = new EnvironmentImpl(null);

        // p:identity#000000003/*           => data1
        // =>
        // demo::test{demo::subpipe}/source => data1
        // p:identity#000000009/*           => data2
        // =>
        // demo::test{demo::subpipe}/source2=> data2
        // p:pipeline#000000001/source      => 
        // =>
        // p:identity#/source               => demo::test{demo::subpipe}/source
        List<Input> inputs = getStep().getInputPorts();
        
        // Collects the ports that must not be copied outward when the environments propagate.
        Set<Port> doNotPropagatePorts = CollectionUtil.set();
        if (inputs != null) {
            for (Input input: inputs) {
                Port port = new Port(pipeline.getName(), input.getPort());
                List<Source> sources = getInputPortSources(input, environment);
                List<Binding> bindingsResolved = CollectionUtil.list();
                if (sources != null) {
                    for (Source source: sources) {
                        // Each resolved source becomes one inline binding. A null source list
                        // still sets an empty binding list on the port.
                        bindingsResolved.add(new InlineBinding(source));
                    }
                }
                pipelineEnvironment.setBindings(port, bindingsResolved);

                if (!pipelineHasSameStepName) {
                    // The step-named copy of the port is excluded only when the names differ,
                    // since with equal names it is the pipeline port that was just bound.
                    pipelineEnvironment.addExcludedPort(new Port(getStep().getName(), input.getPort()));
                }
                // Pipeline-named input ports are never propagated outward.
                doNotPropagatePorts.add(port);
            }
        }

        List<ParameterData> parameterData = getStep().getParameterData();
        if (parameterData != null) {
            for (ParameterData pData: parameterData) {
                // Only parameter input entries are turned into bindings here; other parameter data
                // types are skipped.
                if (pData.getParameterDataType() == ParameterData.TYPE_PARAMETER_INPUT) {
                    ParameterInput parameterInput = (ParameterInput)pData;

                    Port convertedParameterPort = new Port(pipeline.getName(), parameterInput.getPort());
                    Map<QName,String> parameters = getParameterInputPortParameters(parameterInput, environment);
                    List<Binding> parameterBindings = CollectionUtil.list();
                    if (parameters != null) {
                        for (Map.Entry<QName, String> entry: parameters.entrySet()) {
                            QName parameter = entry.getKey();
                            String value = entry.getValue();
                            // Each name and value pair becomes its own Source through the subclass
                            // hook. For example, two parameters on port parameters give that
                            // pipeline port two inline bindings.
                            Source parameterSource = getParameterSource(parameter, value);
                            parameterBindings.add(new InlineBinding(parameterSource));
                        }
                    }
                    pipelineEnvironment.setBindings(convertedParameterPort, parameterBindings);
                }

            }
        }
        
        // Bind the options
        List<Option> options = pipeline.getOptions();
        // The pipeline's option list is iterated without a null check, so it must not be null.
        for (Option opt: options) {
            QName optName = opt.getName();
            // The binding found in the inherited environment is copied as returned, even when
            // nothing is bound for that name.
            OptionBinding binding = inheritedEnvironment.getOptionBinding(optName);
            pipelineEnvironment.setOptionBinding(optName, binding);
        }

        pipeline.run(pipelineEnvironment, context);

        // p:pipeline#000000001/*   => 
        // =>
        // p:cast#0000000xx/source  => demo::test{demo::subpipe}/result
        List<Output> pipelineOutputs = pipeline.getOutputPorts();
        if (pipelineOutputs != null) {
            for (Output output: pipelineOutputs) {
                // demo::test{demo::subpipe}/result
                Port pipelineOutputPort = new Port(pipeline.getName(), output.getPort());
                // Read after the run, so these are the bindings the pipeline produced.
                List<Binding> bindings = pipelineEnvironment.getBindings(pipelineOutputPort);
                if (!pipelineHasSameStepName) {
                    // When the names are equal the pipeline output port is the step's own output
                    // port, so it is left free to propagate.
                    doNotPropagatePorts.add(pipelineOutputPort);
                }
                Port thisStepOutputPort = new Port(getStep().getName(), output.getPort());
                // The same bindings are republished under the step's name, so downstream steps
                // find the results through this step.
                pipelineEnvironment.setBindings(thisStepOutputPort, bindings);
            }
        }

        // The parent is attached only after the run, so the pipeline never saw the caller's
        // bindings while executing.
        pipelineEnvironment.setParentEnvironment(inheritedEnvironment);
        // The pipeline environment propagates first, now that it has its parent, and the inherited
        // environment propagates next; both skip the same ports.
        pipelineEnvironment.propagate(doNotPropagatePorts);
        inheritedEnvironment.propagate(doNotPropagatePorts);

    }

    /**
     * Converts one parameter name and value into a document that can be bound inline on a
     * parameter port.
     */
    protected abstract Source getParameterSource(QName parameter, String value);
    
}
