/*
 * Models a pipeline as a compound step that carries its own type and PSVI flag. A new
 * PipelineStepDeclarationImpl describes it each time a declaration is requested. Its checker
 * adjusts the compound checks: it never adds an implicit output, it binds no inputs of its own,
 * and its isBindInputs override returns true.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.impl;

import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.pipeline.model.step.Pipeline;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepBody;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepDeclaration;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.Location;

import javax.xml.namespace.QName;

public class PipelineImpl extends AbstractCompoundStepImpl implements Pipeline {
    
    private final QName type;
    private final boolean psviRequired;
    
    public PipelineImpl(CharSequence name, QName type, 
	    String xprocVersion, String xpathVersion, boolean psviRequired, 
	    InScopeTypesInfo inScopeTypes, 
	    String id, String baseURI, ExtensionContext extensionContext, 
	    ExtendedNamespaceContext namespaceContext, Location location) {
	super(name, null, null, xprocVersion, xpathVersion, inScopeTypes, 
		id, baseURI, extensionContext, namespaceContext, location);
	
	this.type = type;
	this.psviRequired = psviRequired;
    }
    
    @Override
    public QName getType() {
	return type;
    }
    
    @Override
    public StepDeclaration getStepDeclaration() {
	// A new declaration is built on every call, so its input and output declarations reflect the
	// ports at the time of the call.
	return new PipelineStepDeclarationImpl(this);
    }

    @Override
    public boolean isPSVIRequired() {
	return psviRequired;
    }
    
    @Override
    public AbstractStepChecker getStepCheckerImpl() {
	return new CompoundStepChecker(this) {
	    @Override
	    protected boolean canAddImplicitOutputPort() {
		// Because of this, bindStepOutputs only binds the last child's output to a primary output
		// the pipeline already declares. It never adds one.
		return false;
	    }

	    @Override
	    protected boolean isBindInputs() {
		return true;
	    }

	    @Override
            protected void bindStepInputs(PrepareContext prepareContext) {
	    }
	};
    }
    
    @Override
    protected StepBody getStepBody(Environment environment, StepContext context) {
        return new PipelineBody();
    }
    
    
    /**
     * Adds nothing, so running a pipeline uses AbstractCompoundStepBody's behaviour unchanged.
     */
    private final static class PipelineBody extends AbstractCompoundStepBody {
	// intentionally blank
    }
    
}
