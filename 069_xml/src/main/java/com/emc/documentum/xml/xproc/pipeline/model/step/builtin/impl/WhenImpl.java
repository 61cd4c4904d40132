/*
 * Implements one p:when branch of a choose as a group that also carries a test expression and an
 * XPath context. The checker marks the branch as a wrapper and treats the context binding like any
 * other pipe binding, both when validating bindings and when collecting dependency steps. At run
 * time evaluateTest resolves that binding to at most one document and evaluates the test against
 * it as a boolean. The XPath context can be replaced after construction through package-level
 * accessors.
 */
package com.emc.documentum.xml.xproc.pipeline.model.step.builtin.impl;

import com.emc.documentum.xml.xproc.XProcException;
import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Binding;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.pipeline.model.PipeBinding;
import com.emc.documentum.xml.xproc.pipeline.model.Port;
import com.emc.documentum.xml.xproc.pipeline.model.step.Step;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.AbstractStepChecker;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.CompoundStepChecker;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.InScopeTypesInfo;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.PrepareContext;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.StepArguments;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.Location;
import com.emc.documentum.xml.xproc.util.impl.SchemaDictionary;
import com.emc.documentum.xml.xproc.util.impl.StepUtil;

import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;

public final class WhenImpl extends GroupImpl {
    /**
     * Not final, because the package-level setter can replace the context after construction.
     */
    private ChooseXPathContext xpathContext;
    private final String test;

    public WhenImpl(CharSequence name, StepArguments args, List<Step> steps, String test, 
                    ChooseXPathContext xpathContext, String xprocVersion, String xpathVersion, InScopeTypesInfo inScopeTypes, 
                    String id, String base, ExtensionContext extensionContext, ExtendedNamespaceContext namespaceContext,
                    Location location) {
        // Steps and arguments are handled exactly as in a group; only the test and its XPath
        // context are added here.
        super(name, args, steps, xprocVersion, xpathVersion, inScopeTypes, id, base, extensionContext, namespaceContext,
                      location);
      this.test = test;
      this.xpathContext = xpathContext;
    }

    ChooseXPathContext getXPathContext() {
        return xpathContext;
    }

    void setXPathContext(ChooseXPathContext context) {
        this.xpathContext = context;
    }

    @Override
    public QName getType() {
        return SchemaDictionary.XProc.ELT_WHEN;
    }

    @Override
    public AbstractStepChecker getStepCheckerImpl() {
        return new CompoundStepChecker(this) {
            @Override
            protected boolean isWrapper() {
                // Marks the branch as a wrapper for the checker.
                return true;
            }

            @Override
            protected void checkPipeBindings(PrepareContext prepareContext) {
                super.checkPipeBindings(prepareContext);
                // The context's binding is validated like the step's own pipe bindings; the
                // context must already be set at this point.
                checkPipeBinding(xpathContext.getBinding(), prepareContext);
            }

            @Override
            protected Set<String> getDependencies() {
                final Set<String> dependencies = super.getDependencies();
                final Binding binding = xpathContext.getBinding();
                // A step referenced by a pipe binding of the XPath context becomes a dependency of
                // this branch; other binding kinds add nothing.
                if (binding instanceof PipeBinding) { 
                    final Port port = ((PipeBinding)binding).getPort();
                    dependencies.add(port.getStep());
                }
                return dependencies;
            }
        };
    }

    /**
     * Returns the test's boolean value against the context document.
     */
    public boolean evaluateTest(Environment environment, StepContext context) {
        // XPath test context: the single bound document, or none if nothing is bound
        assert xpathContext != null : "No XPath context available in p:when, step: " + this;
        final Binding binding = xpathContext.getBinding();
        final List<Source> sources = binding == null ? null : binding.resolve(environment, context);
        // A context binding that resolves to more than one document raises XD0005.
        if (sources != null && sources.size() > 1) {
            StepUtil.error(this, XProcException.ERR_XD0005, "XPath context binding resolved to " + sources.size() + " documents");
        }
        // With no binding, a null result or an empty list, the test is evaluated with a null
        // source instead of raising an error.
        final Source source = sources == null || sources.isEmpty() ? null : sources.get(0);
        return StepUtil.evaluateXPathAsBooleanProcessorContext(this, test, source, getNamespaceContext(), environment, context);
    }
}
