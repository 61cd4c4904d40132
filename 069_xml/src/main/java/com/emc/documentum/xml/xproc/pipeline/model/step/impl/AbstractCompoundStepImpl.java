package com.emc.documentum.xml.xproc.pipeline.model.step.impl;

import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.pipeline.model.step.CompoundStep;
import com.emc.documentum.xml.xproc.pipeline.model.step.Step;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepDeclaration;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.Location;

import java.util.List;

/**
 * A step that contains a subpipeline (a pipeline, or one of the built-in compound steps).
 * Its body runs the contained steps.
 */
public abstract class AbstractCompoundStepImpl extends AbstractStepImpl implements CompoundStep {

    private List<Step> subpipeline;
    private final String xprocVersion;
    private final String xpathVersion;

    protected AbstractCompoundStepImpl(CharSequence name, StepArguments args,
            List<Step> subpipeline, String xprocVersion, String xpathVersion,
            InScopeTypesInfo inScopeTypes, String id, String baseURI,
            ExtensionContext extensionContext, ExtendedNamespaceContext namespaceContext,
            Location location) {
        super(name, args, inScopeTypes, id, baseURI, extensionContext, namespaceContext, location);
        this.subpipeline = subpipeline;
        this.xprocVersion = xprocVersion;
        this.xpathVersion = xpathVersion;
    }

    public List<Step> getSubpipeline() {
        return subpipeline;
    }

    public void setSteps(List<Step> steps) {
        this.subpipeline = steps;
    }

    /** Built-in compound steps have no declaration. */
    public StepDeclaration getStepDeclaration() {
        return null;
    }

    public String getXProcVersion() {
        return xprocVersion;
    }

    public String getXPathVersion() {
        return xpathVersion;
    }

    @Override
    protected AbstractStepChecker getStepCheckerImpl() {
        return new CompoundStepChecker(this);
    }

    /** The body sees the step itself, since it runs the contained steps. */
    @Override
    protected Step lock() {
        return this;
    }
}
