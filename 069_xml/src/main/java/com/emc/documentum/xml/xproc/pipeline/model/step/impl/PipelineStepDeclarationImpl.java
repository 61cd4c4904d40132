/*
 * Presents a pipeline as a non-atomic step declaration so that it can be invoked as a step. Input
 * and output declarations are copied from the pipeline's ports into immutable lists only when
 * setPipeline or update runs. Every other getter reads the pipeline directly on each call. So
 * after the pipeline's ports change, update must be called before the copied declarations match
 * them.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.impl;

import com.emc.documentum.xml.xproc.pipeline.model.Input;
import com.emc.documentum.xml.xproc.pipeline.model.InputDeclaration;
import com.emc.documentum.xml.xproc.pipeline.model.Log;
import com.emc.documentum.xml.xproc.pipeline.model.Option;
import com.emc.documentum.xml.xproc.pipeline.model.Output;
import com.emc.documentum.xml.xproc.pipeline.model.OutputDeclaration;
import com.emc.documentum.xml.xproc.pipeline.model.ParameterData;
import com.emc.documentum.xml.xproc.pipeline.model.ParameterInput;
import com.emc.documentum.xml.xproc.pipeline.model.Serialization;
import com.emc.documentum.xml.xproc.pipeline.model.impl.InputDeclarationImpl;
import com.emc.documentum.xml.xproc.pipeline.model.impl.OutputDeclarationImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.Pipeline;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;

import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

public class PipelineStepDeclarationImpl extends AbstractStepDeclaration implements PipelineStepDeclaration {

    private Pipeline pipeline;
    private List<InputDeclaration> inputDeclarations;
    private List<OutputDeclaration> outputDeclarations;
    
    public PipelineStepDeclarationImpl(Pipeline pipeline) {
        // pipeline.getLocation() is read before anything else, so a null pipeline fails here.
        super(null, null, null, null, pipeline.getLocation());
        setPipeline(pipeline);
    }
    
    @Override
    public boolean isAtomic() {
        return false;
    }
    
    @Override
    public Pipeline getPipeline() {
	return pipeline;
    }
    
    /**
     * Passing null clears the pipeline but keeps the previously copied declarations. Getters that
     * delegate to the pipeline would then fail on the null reference.
     */
    public final void setPipeline(Pipeline pipeline) {
	this.pipeline = pipeline;
	if (pipeline != null) {
	    update();
	}
    }

    /**
     * Replaces both copied lists from the pipeline's current ports. It must be called only while a
     * pipeline is set, because the extract methods read it.
     */
    public final void update() {
	this.inputDeclarations = CollectionUtil.immutableList(extractInputDeclarations());
	this.outputDeclarations = CollectionUtil.immutableList(extractOutputDeclarations());
    }

    @Override
    public List<InputDeclaration> getInputDeclarations() {
        return inputDeclarations;
    }

    public String getName() {
        return pipeline.getName();
    }

    @Override
    public List<Option> getOptions() {
        return pipeline.getOptions();
    }

    @Override
    public List<Log> getLogs() {
        return pipeline.getLogs();
    }

    @Override
    public Map<String, Serialization> getSerializations() {
        return pipeline.getSerializations();
    }

    @Override
    public List<OutputDeclaration> getOutputDeclarations() {
        return outputDeclarations;
    }

    @Override
    public QName getType() {
        return pipeline.getType();
    }

    @Override
    public String getXProcVersion() {
        return pipeline.getXProcVersion();
    }

    @Override
    public String getXPathVersion() {
        return pipeline.getXPathVersion();
    }

    @Override
    public boolean isPSVIRequired() {
        return pipeline.isPSVIRequired();
    }

    @Override
    public String getBaseURI() {
        return pipeline.getBaseURI();
    }

    @Override
    public String getId() {
        return pipeline.getId();
    }

    @Override
    public ExtendedNamespaceContext getNamespaceContext() {
        return pipeline.getNamespaceContext();
    }

    private List<InputDeclaration> extractInputDeclarations() {
        List<InputDeclaration> result = CollectionUtil.list();

        List<Input> inputs = pipeline.getInputPorts();
        if (inputs != null) {
            for (Input input : inputs) {
                InputDeclarationImpl inputDeclaration = new InputDeclarationImpl(input.getDeclaration());
                // The copied declaration is marked primary when the port reports primary but its
                // declaration does not. For example, a declaration with primary false on a port
                // whose isPrimary is true produces a copy with primary true. A primary declaration
                // is never changed back to non-primary.
                if (!inputDeclaration.isPrimary() && input.isPrimary()) {
                    inputDeclaration.setPrimary(true);
                }
                result.add(inputDeclaration);
            }
        }

        // Parameter inputs are added after the regular inputs, so in the result all regular input
        // declarations come first.
        List<ParameterData> parameterData = pipeline.getParameterData();
        if (parameterData != null) {
            for (ParameterData pData : parameterData) {
                // type 2: parameter input
                if (pData.getParameterDataType() == ParameterData.TYPE_PARAMETER_INPUT) {
                    ParameterInput input = (ParameterInput) pData;
                    InputDeclarationImpl inputDeclaration = new InputDeclarationImpl(input.getDeclaration());
                    if (!inputDeclaration.isPrimary() && input.isPrimary()) {
                        inputDeclaration.setPrimary(true);
                    }
                    result.add(inputDeclaration);
                }
            }
        }

        return result;
    }

    private List<OutputDeclaration> extractOutputDeclarations() {
        List<Output> outputs = pipeline.getOutputPorts();
        if (outputs != null) {
            List<OutputDeclaration> result = CollectionUtil.list();
            for (Output output : outputs) {
                OutputDeclarationImpl outputDeclaration = new OutputDeclarationImpl(output.getDeclaration(), true);
                // Uses the same promotion rule as the inputs: a primary port turns a non-primary
                // declaration into a primary one in the copy.
                if (!outputDeclaration.isPrimary() && output.isPrimary()) {
                    outputDeclaration.setPrimary(true);
                }
                result.add(outputDeclaration);
            }
            return result;
        }
        // Without an output port list the result is null, not an empty list, and it is passed on
        // to immutableList as it is.
        return null;
    }
}
