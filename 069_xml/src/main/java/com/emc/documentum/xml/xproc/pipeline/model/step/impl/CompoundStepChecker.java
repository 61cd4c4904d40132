/*
 * Validates a compound step and its subpipeline, and sets up how they connect, over three passes
 * driven by the base checker. Phase one goes through the children in document order: each child
 * gets the previous sibling as its implicit readable step, and then the last child's primary
 * output is bound to the container's primary output. Phase two opens a scope holding the
 * container's inputs, the children's names and the children's outputs, then checks each child.
 * processDependencies gathers the children's dependencies, keeps only the names that point outside
 * the container, and reorders the subpipeline by a topological sort. Subclasses adjust the
 * behaviour through the protected hooks.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.pipeline.model.Input;
import com.emc.documentum.xml.xproc.pipeline.model.Option;
import com.emc.documentum.xml.xproc.pipeline.model.Output;
import com.emc.documentum.xml.xproc.pipeline.model.OutputDeclaration;
import com.emc.documentum.xml.xproc.pipeline.model.PipeBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Port;
import com.emc.documentum.xml.xproc.pipeline.model.Variable;
import com.emc.documentum.xml.xproc.pipeline.model.impl.OutputDeclarationImpl;
import com.emc.documentum.xml.xproc.pipeline.model.impl.OutputImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.Step;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;
import com.emc.documentum.xml.xproc.util.impl.DependencyGraph;
import com.emc.documentum.xml.xproc.util.impl.StepUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CompoundStepChecker extends AbstractStepChecker {

    /**
     * The compound step being checked; it is kept with its concrete type so the subpipeline and
     * options can be read without casting.
     */
    private final AbstractCompoundStepImpl contextStep;

    protected CompoundStepChecker(AbstractCompoundStepImpl contextStep) {
	super(contextStep);

	this.contextStep = contextStep;
    }

    @Override
    protected void preparePhaseOne(PrepareContext prepareContext) {
	super.preparePhaseOne(prepareContext);

	// preparations
	AbstractStepImpl implicitReadableStep = getImplicitReadableStepOverride(prepareContext);
	// When the step is not a wrapper, the fallback is true. A wrapper passes on whatever the
	// enclosing context says about binding inputs.
	boolean bindInputs = isBindInputs(implicitReadableStep, !isWrapper() || prepareContext.isBindInputs());

	List<Step> subpipeline = contextStep.getSubpipeline();
	assert subpipeline != null;
	for (Step contained : subpipeline) {
	    assert (contained instanceof AbstractStepImpl);
	    prepareContext.push();

	    // Each child gets its own pushed scope, so settings made while checking one child do not
	    // leak to its siblings.
	    prepareContext.setImplicitReadableStep(implicitReadableStep);
	    prepareContext.setBindInputs(bindInputs);
	    prepareContext.setXProcVersion(contextStep.getXProcVersion());
	    AbstractStepChecker sc = ((AbstractStepImpl) contained).getStepChecker();

	    // phase 1
	    sc.preparePhaseOne(prepareContext);

	    // post phase 1 operations
	    if (allowChangingImplicitReadablePort()) {
		// Chaining the implicit readable step means that for children [a, b, c], b reads a and c
		// reads b, while a reads the container (or the inherited step for a wrapper). Only the
		// first child uses the computed bindInputs, because it is set to false here.
		implicitReadableStep = ((AbstractStepImpl) contained);
		bindInputs = false;
	    }

	    prepareContext.pop();
	}

	// phase 1
	bindStepOutputs(prepareContext);
    }

    @Override
    protected void preparePhaseTwo(PrepareContext prepareContext) {
	// The pushed scope is popped at the end of this method. The ports and step names added here
	// are visible only while this container and its children are checked.
	prepareContext.push(); // isolate in scope & readable steps/ports

	// prepare context
	List<Input> inputPorts = getContainerInputPorts();
	if (inputPorts != null) {
	    for (Input inputPort : inputPorts) {
		// Container inputs, including parameter inputs, can be read by children under the
		// container's own step name.
		prepareContext.addReadablePort(new Port(contextStep.getName(), inputPort.getPort()));
	    }
	}

	prepareContext.addInScopeStep(contextStep);

	List<Step> subpipeline = contextStep.getSubpipeline();
	assert subpipeline != null;
	for (Step step : subpipeline) {
	    String stepName = step.getName();

	    // The container is added to the scope first, so a child with the same name as the
	    // container is also reported as a duplicate.
	    if (prepareContext.isInScopeStep(stepName)) {
		StepUtil.error(step, XProcException.ERR_XS0002, "Step name already present in the current scope: "
			+ stepName);
	    }

	    // Every sibling's output ports become readable before any child is checked, so a child may
	    // read a sibling that comes later in document order. processDependencies deals with the
	    // execution order afterwards.
	    prepareContext.addInScopeStep(step);

	    List<Output> outputPorts = step.getOutputPorts();
	    if (outputPorts != null) {
		for (Output outputPort : outputPorts) {
		    prepareContext.addReadablePort(new Port(step.getName(), outputPort.getPort()));
		}
	    }
	}

	prepareContext.setXProcVersion(contextStep.getXProcVersion());

	List<Option> opts = contextStep.getOptionsAndVariables();
	for (Step contained : subpipeline) {
	    assert (contained instanceof AbstractStepImpl);
	    // expose the options to the contained step and exclude the context step's own outputs
	    prepareContext.push();
	    // Each child gets the container's options and variables as option bindings. The
	    // container's own outputs are excluded, so a child cannot read from them.
	    prepareContext.setOptionBindings(opts);
	    List<Output> outputPorts = contextStep.getOutputPorts();
	    if (outputPorts != null) {
		for (Output outputPort : outputPorts) {
		    prepareContext.addExcludedPort(new Port(contextStep.getName(), outputPort.getPort()));
		}
	    }
	    AbstractStepChecker sc = ((AbstractStepImpl) contained).getStepChecker();
	    // phase 2
	    sc.preparePhaseTwo(prepareContext);
	    prepareContext.pop();
	}

	// The base checks and the output-connection check run while the scope built above is still
	// active.
	super.preparePhaseTwo(prepareContext);
	checkSubpipelinePrimaryOutputPortsConnected(prepareContext);

	prepareContext.pop();
    }

    protected boolean allowChangingImplicitReadablePort() {
	return true;
    }

    @Override
    protected boolean isOutwardOutputPortDependency(Port port) {
	String portStep = port.getStep();
	// If the port belongs to the container itself or to one of its children, it is internal. For
	// example, with container outer and children x and y, a port on step z counts as outward.
	if (portStep.equals(contextStep.getName())) {
	    return false;
	}

	List<Step> subpipeline = contextStep.getSubpipeline();
	for (Step contained : subpipeline) {
	    if (portStep.equals(contained.getName())) {
		return false;
	    }
	}

	return true;
    }

    protected void bindStepOutputs(PrepareContext prepareContext) {
	List<Step> subpipeline = contextStep.getSubpipeline();

	// The last child in the current list is used, which is document order at this point, because
	// reordering happens later in processDependencies.
	Step lastStep = null;
	if (!subpipeline.isEmpty()) {
	    lastStep = subpipeline.get(subpipeline.size() - 1);
	}
	if (lastStep != null) {
	    Output lastStepPrimaryOutput = findPrimaryOutput(lastStep);
	    if (lastStepPrimaryOutput != null) {
		Port lastStepPrimaryOutputPort = new Port(lastStep.getName(), lastStepPrimaryOutput.getPort());

		List<Output> containerOutputs = getInnerOutputPorts();
		Output containerPrimaryOutput;
		// An implicit primary output is created only when this hook allows it, the last child's
		// primary output is not already connected, and the container declares no inner outputs.
		if (canAddImplicitOutputPort() && !prepareContext.isPrimaryOutputPortConnected(lastStep)
			&& (containerOutputs == null || containerOutputs.isEmpty())) {
		    containerPrimaryOutput = newImplicitOutput();
		    // add dynamic output
		    contextStep.setOutputPort(containerPrimaryOutput);
		} else {
		    containerPrimaryOutput = findPrimaryInnerOutput();
		}

		// The pipe binding is set only when containsStaticBindings is false, so a binding that is
		// already present is not replaced. The last child's port is then marked as connected.
		if (containerPrimaryOutput != null && !containsStaticBindings(containerPrimaryOutput)) {
		    ((OutputImpl) containerPrimaryOutput)
			    .setBinding(newPipeBinding(lastStepPrimaryOutputPort, prepareContext));
		    prepareContext.setPortConnected(lastStep, lastStepPrimaryOutputPort);
		}
	    } else {
		// The last child has no primary output, so a declared container primary output without
		// static bindings has nothing to bind to.
		Output containerPrimaryOutput = findPrimaryInnerOutput();
		if (containerPrimaryOutput != null && !containsStaticBindings(containerPrimaryOutput)) {
		    StepUtil.error(contextStep, XProcException.ERR_XS0006, "No binding found for primary output port: "
			    + containerPrimaryOutput.getPort());
		}
	    }
	} else {
	    StepUtil.error(contextStep, XProcException.XPROC_ERROR, "Empty subpipeline not allowed");
	}
    }

    protected boolean canAddImplicitOutputPort() {
	return true;
    }

    protected void checkSubpipelinePrimaryOutputPortsConnected(PrepareContext prepareContext) {
	List<Step> subpipeline = contextStep.getSubpipeline();
	for (Step step : subpipeline) {
	    assert (step instanceof AbstractStepImpl);
	    AbstractStepChecker sc = ((AbstractStepImpl) step).getStepChecker();
	    sc.checkPrimaryOutputConnected(prepareContext);
	}
    }

    @Override
    protected Set<String> processDependencies() {
	// process the step and sub bindings
	Set<String> dependencies = getDependencies();

	// Records each child's own dependencies for ordering. The container's name is filtered out
	// here, so the container does not depend on itself.
	Map<Step, Set<String>> subDependencies = CollectionUtil.map();
	List<Step> subpipeline = contextStep.getSubpipeline();
	for (Step step : subpipeline) {
	    assert (step instanceof AbstractStepImpl);

	    AbstractStepChecker childChecker = ((AbstractStepImpl) step).getStepChecker();
	    Set<String> stepDependencies = childChecker.processDependencies();
	    subDependencies.put(step, stepDependencies);
	    for (String depName : stepDependencies) {
		if (!contextStep.getName().equals(depName)) {
		    dependencies.add(depName);
		}
	    }
	}

	// Dependencies between siblings are internal. For example, if child a depends on b and on ext,
	// and b depends on the container, the names that remain are ext plus the container's own
	// dependencies.
	for (Step step : subpipeline) {
	    dependencies.remove(step.getName());
	}

	orderSubpipeline(subDependencies);

	return dependencies;
    }

    /**
     * Builds a graph from child names to their dependency names and replaces the container's step
     * list with the children in the order topologicalSort yields. The raw dependencies may include
     * the container's name and external names; those become graph nodes but are dropped from the
     * result.
     */
    protected void orderSubpipeline(Map<Step, Set<String>> dependencyInfo) {
	DependencyGraph<String> dependencyGraph = new DependencyGraph<String>(true);

	Map<String, Step> stepNamesToSteps = CollectionUtil.map();

	if (dependencyInfo != null) {
	    for (Map.Entry<Step, Set<String>> entry : dependencyInfo.entrySet()) {
		Step step = entry.getKey();
		String stepName = step.getName();
		stepNamesToSteps.put(stepName, step);
		Set<String> deps = entry.getValue();
		try {
		    if (deps == null || deps.isEmpty()) {
			// A step with no dependencies is still added with a null dependency, so it becomes a
			// node and appears in the sort.
			dependencyGraph.addDependency(stepName, null);
		    } else {
			for (String dep : deps) {
			    dependencyGraph.addDependency(stepName, dep);
			}
		    }
		} catch (DependencyGraph.CycleDetectedException cde) {
		    StepUtil.error(contextStep, XProcException.ERR_XS0001, "Loop in the connections between steps found containing step: " + cde.getNode());
		}
	    }
	}

	List<Step> orderedSteps = CollectionUtil.list();

	try {
	    Iterator<String> ordered = dependencyGraph.topologicalSort();
	    while (ordered.hasNext()) {
		String stepName = ordered.next();
		// The container's name can appear because raw child dependencies may refer to it, but it
		// is not part of its own subpipeline.
		if (contextStep.getName().equals(stepName)) {
		    continue;
		}
		// External step names have no entry in the map and are skipped, so only children remain in
		// the result.
		Step step = stepNamesToSteps.get(stepName);
		if (step != null) {
		    orderedSteps.add(step);
		}
	    }
	} catch (DependencyGraph.CycleDetectedException cde) {
	    StepUtil.error(contextStep, XProcException.ERR_XS0001, "Loop in the connections between steps found containing step: " + cde.getNode());
	}

	// set the steps
	contextStep.setSteps(orderedSteps);
    }

    @Override
    protected void checkOptionPipeBinding(Option option, PrepareContext prepareContext) {
	super.checkOptionPipeBinding(option, prepareContext);

	// Only variables get this extra check: a variable declared on the container may not read
	// through a pipe from one of the container's children. Other options get only the base check.
	if (option instanceof Variable) {
	    Binding binding = option.getBinding();
	    // type 3: pipe binding
	    if (binding != null && binding.getType() == Binding.BINDING_PIPE) {
		PipeBinding pipeBinding = (PipeBinding) binding;
		Port port = pipeBinding.getPort();
		List<Step> subpipeline = contextStep.getSubpipeline();
		for (Step step : subpipeline) {
		    if (port.getStep().equals(step.getName())) {
			StepUtil.error(contextStep, XProcException.ERR_XS0019, "Pipe binding for variable: " + option.getName()
				+ " refers to step: " + step);
		    }
		}
	    }
	}
    }

    private List<Input> getContainerInputPorts() {
	// Regular internal input ports come first, followed by parameter input ports. All of them
	// become readable under the container's name in phase two.
	List<Input> result = CollectionUtil.list();
	List<Input> inputPorts = getInternalInputPorts();
	if (inputPorts != null) {
	    result.addAll(inputPorts);
	}
	List<? extends Input> parameterInputPorts = contextStep.getParameterInputPorts();
	if (parameterInputPorts != null) {
	    result.addAll(parameterInputPorts);
	}
	return result;
    }

    private AbstractStepImpl getImplicitReadableStepOverride(PrepareContext prepareContext) {
	// A wrapper passes through the implicit readable step it inherited. Otherwise the container
	// itself is the step its first child reads from.
	return (isWrapper()) ? prepareContext.getImplicitReadableStep() : contextStep;
    }

    private Output newImplicitOutput() {
	OutputDeclaration decl = new OutputDeclarationImpl("<implicit port>", Boolean.TRUE, 
		Boolean.FALSE, null, null, null, null, 
		contextStep.getNamespaceContext(), contextStep.getLocation());
	OutputImpl output = new OutputImpl(decl, contextStep.getNamespaceContext(), 
		contextStep.getLocation());
	// The marker records that this output was created during checking and was not declared.
	output.setImplicitPrimary(true);
	return output;
    }

    // hook
    protected boolean isWrapper() {
	// The default is false: the container is the first child's implicit readable step, and
	// bindInputs falls back to true.
	return false;
    }

    // hook
    protected List<Output> getInnerOutputPorts() {
	// The default treats the container's own output ports as the ports the subpipeline feeds.
	return contextStep.getOutputPorts();
    }

    // hook
    protected Output findPrimaryInnerOutput() {
	return findPrimaryOutput(contextStep);
    }
}
