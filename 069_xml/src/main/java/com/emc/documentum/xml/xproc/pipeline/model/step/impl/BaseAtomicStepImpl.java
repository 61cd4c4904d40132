/*
 * Common base for atomic steps. It requires a non-null declaration and answers the step's type,
 * XProc and XPath versions, and PSVI flag from that declaration. It merges the step's own
 * extension context with the declaration's into one context. It supplies an AtomicStepChecker for
 * preparation and a read-only delegating view through lock. It leaves creation of the step body to
 * subclasses through getStepBody.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.pipeline.model.Input;
import com.emc.documentum.xml.xproc.pipeline.model.Log;
import com.emc.documentum.xml.xproc.pipeline.model.Option;
import com.emc.documentum.xml.xproc.pipeline.model.Output;
import com.emc.documentum.xml.xproc.pipeline.model.ParameterData;
import com.emc.documentum.xml.xproc.pipeline.model.ParameterInput;
import com.emc.documentum.xml.xproc.pipeline.model.Serialization;
import com.emc.documentum.xml.xproc.pipeline.model.impl.MergedExtensionContext;
import com.emc.documentum.xml.xproc.pipeline.model.step.AtomicStep;
import com.emc.documentum.xml.xproc.pipeline.model.step.Step;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepBody;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepDeclaration;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.impl.StepUtil;

import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

abstract class BaseAtomicStepImpl extends AbstractStepImpl implements AtomicStep {

    /**
     * Source of the type, versions and PSVI flag; never null after construction.
     */
    private final StepDeclaration declaration;
    /**
     * Computed once in the constructor and returned unchanged by getExtensionContext.
     */
    private final ExtensionContext extensionContext;

    public BaseAtomicStepImpl(final CharSequence name,
            final StepDeclaration declaration,
            final StepArguments args,
            final InScopeTypesInfo inScopeTypes,
            final String id, final String baseURI,
            final ExtensionContext extensionContext,
            final ExtendedNamespaceContext namespaceContext,
            final Location location) {
        super(name, args, inScopeTypes, id, baseURI, extensionContext, namespaceContext, location);
        // The null check comes after the super call, because Java requires the superclass
        // constructor to run first.
        if (declaration == null) {
            throw new NullPointerException("<null> declaration");
        }
        this.declaration = declaration;
        ExtensionContext declarationExtensionContext = declaration.getExtensionContext();
        // Uses super.getExtensionContext() for the step's own context. Calling the overridden
        // getter here would return this field, which is still null at this point.
        this.extensionContext = new MergedExtensionContext(super.getExtensionContext(), declarationExtensionContext);
    }

    @Override
    public QName getType() {
        return declaration.getType();
    }

    @Override
    public StepDeclaration getStepDeclaration() {
        return declaration;
    }

    @Override
    public String getXProcVersion() {
        return declaration.getXProcVersion();
    }

    @Override
    public String getXPathVersion() {
        return declaration.getXPathVersion();
    }
    @Override
    public boolean isPSVIRequired() {
        return declaration.isPSVIRequired();
    }

    @Override
    public ExtensionContext getExtensionContext() {
        return extensionContext;
    }
    
    /**
     * A new checker is created on every call.
     */
    @Override
    public AbstractStepChecker getStepCheckerImpl() {
        return new AtomicStepChecker(this);
    }

    /*
     * Returns a read-only view of this step that delegates to it and
     * refuses to be run.
     */
    @Override
    protected Step lock() {
        // Each call returns a new view object. Every getter forwards to this step at call time, so
        // later changes to the step are visible through an existing view.
        return new AtomicStep() {

            @Override
            public String getBaseURI() {
                return BaseAtomicStepImpl.this.getBaseURI();
            }

            @Override
            public ExtensionContext getExtensionContext() {
                return BaseAtomicStepImpl.this.getExtensionContext();
            }

            @Override
            public Location getLocation() {
                return BaseAtomicStepImpl.this.getLocation();
            }

            @Override
            public String getId() {
                return BaseAtomicStepImpl.this.getId();
            }

            @Override
            public Input getInputPort(String port) {
                return BaseAtomicStepImpl.this.getInputPort(port);
            }

            @Override
            public List<Input> getInputPorts() {
                return BaseAtomicStepImpl.this.getInputPorts();
            }

            @Override
            public List<Log> getLogs() {
                return BaseAtomicStepImpl.this.getLogs();
            }

            @Override
            public Map<String, Serialization> getSerializations() {
                return BaseAtomicStepImpl.this.getSerializations();
            }

            @Override
            public String getName() {
                return BaseAtomicStepImpl.this.getName();
            }

            @Override
            public ExtendedNamespaceContext getNamespaceContext() {
                return BaseAtomicStepImpl.this.getNamespaceContext();
            }

            @Override
            public Option getOption(QName name) {
                return BaseAtomicStepImpl.this.getOption(name);
            }

            @Override
            public List<Option> getOptions() {
                return BaseAtomicStepImpl.this.getOptions();
            }

            @Override
            public Output getOutputPort(String port) {
                return BaseAtomicStepImpl.this.getOutputPort(port);
            }

            @Override
            public List<Output> getOutputPorts() {
                return BaseAtomicStepImpl.this.getOutputPorts();
            }

            // Returns whatever the underlying step returns, so any reordering done by the checker
            // shows up here as well.
            @Override
            public List<ParameterData> getParameterData() {
                return BaseAtomicStepImpl.this.getParameterData();
            }

            @Override
            public ParameterInput getParameterInputPort(String port) {
                return BaseAtomicStepImpl.this.getParameterInputPort(port);
            }

            @Override
            public List<ParameterInput> getParameterInputPorts() {
                return BaseAtomicStepImpl.this.getParameterInputPorts();
            }

            @Override
            public StepDeclaration getStepDeclaration() {
                return BaseAtomicStepImpl.this.getStepDeclaration();
            }

            @Override
            public QName getType() {
                return BaseAtomicStepImpl.this.getType();
            }

            @Override
            public String getXProcVersion() {
                return BaseAtomicStepImpl.this.getXProcVersion();
            }

            @Override
            public String getXPathVersion() {
                return BaseAtomicStepImpl.this.getXPathVersion();
            }

            @Override
            public boolean isPSVIRequired() {
                return BaseAtomicStepImpl.this.isPSVIRequired();
            }

            @Override
            public void run(Environment environment, StepContext context) {
                // Running through the view is refused with XPROC_ERROR. The error is attributed to
                // the view, whose getters forward to the real step.
                StepUtil.error(this, XProcException.XPROC_ERROR,
                        "Cannot run a step from the step body. (What were you trying to do???)");
            }

            @Override
            public String toString() {
                // Forwarding toString makes messages about the view read the same as those about
                // the underlying step.
                return BaseAtomicStepImpl.this.toString();
            }

        };
    }
    
    /**
     * Subclasses supply the executable body for a given environment and step context.
     */
    protected abstract StepBody getStepBody(Environment environment, StepContext context);    
    
}
