/*
 * Describes an atomic step whose declaration wraps a pipeline. getPipeline reads the pipeline from
 * that declaration, and each getStepBody call creates a new PipelineInvocationBody for it. The
 * public getters here only delegate to the superclass, so they do not change what the superclass
 * returns.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.impl;

import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.pipeline.model.Input;
import com.emc.documentum.xml.xproc.pipeline.model.Option;
import com.emc.documentum.xml.xproc.pipeline.model.Output;
import com.emc.documentum.xml.xproc.pipeline.model.ParameterData;
import com.emc.documentum.xml.xproc.pipeline.model.step.Pipeline;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepBody;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepDeclaration;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.Location;

import java.util.List;

import javax.xml.namespace.QName;

/**
 * Atomic step that invokes the pipeline of its pipeline step declaration.
 */
public class PipelineInvocationStep extends AtomicStepImpl {

    public PipelineInvocationStep(CharSequence name, PipelineStepDeclaration declaration, StepArguments args, 
	    InScopeTypesInfo inScopeTypes, String id, String base, ExtensionContext extensionContext, 
	    ExtendedNamespaceContext namespaceContext, Location location) {
	super(name, declaration, args, inScopeTypes, id, base, extensionContext, namespaceContext, location);
    }
    
    private Pipeline getPipeline() {
	// The cast depends on getStepDeclaration returning the PipelineStepDeclaration given to the
	// constructor. Any other declaration type would cause a ClassCastException here.
	return ((PipelineStepDeclaration) getStepDeclaration()).getPipeline();
    }

    @Override
    protected StepBody getStepBody(Environment environment, StepContext context) {
        // A new body is created on each call. The pipeline is looked up again each time, so a
        // pipeline replaced on the declaration is the one that gets invoked.
        return new PipelineInvocationBody(getPipeline());
    }

    /**
     * This override and the ones after it only call the superclass and return its result.
     */
    @Override
    public List<Input> getInputPorts() {
        return super.getInputPorts();
    }

    @Override
    public List<ParameterData> getParameterData() {
        return super.getParameterData();
    }

    @Override
    public StepDeclaration getStepDeclaration() {
        return super.getStepDeclaration();
    }

    @Override
    public Input getInputPort(String port) {
        return super.getInputPort(port);
    }
    
    @Override
    public String getName() {
	return super.getName();
    }
    
    @Override
    public List<Option> getOptions() {
        return super.getOptions();
    }

    @Override
    public Output getOutputPort(String port) {
        return super.getOutputPort(port);
    }

    @Override
    public List<Output> getOutputPorts() {
        return super.getOutputPorts();
    }

    @Override
    public QName getType() {
        return super.getType();
    }

}
