/*
 * Wraps a StepDeclaration and forwards each overridden getter to it, so the wrapped target can be
 * swapped through setStepDeclaration until freeze() is called. After that, swapping throws
 * IllegalStateException while reads keep going to the last target. Every forwarding call goes
 * through getStepDeclarationChecked, so any read made while no target is held throws
 * IllegalStateException. asPipelineStepDeclaration hands out one lazily built inner view that
 * routes each call back through this proxy, so it always reflects the current target.
 */
package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.pipeline.model.InputDeclaration;
import com.emc.documentum.xml.xproc.pipeline.model.Log;
import com.emc.documentum.xml.xproc.pipeline.model.Option;
import com.emc.documentum.xml.xproc.pipeline.model.OutputDeclaration;
import com.emc.documentum.xml.xproc.pipeline.model.Serialization;
import com.emc.documentum.xml.xproc.pipeline.model.step.Pipeline;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepDeclaration;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.AbstractStepDeclaration;
import com.emc.documentum.xml.xproc.pipeline.model.step.impl.PipelineStepDeclaration;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.Location;

import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

/**
 * Proxy for a step declaration.  The proxied declaration can be replaced
 * until the proxy is frozen.
 */
public final class StepDeclarationProxy extends AbstractStepDeclaration {
    /**
     * Current target; the constructor accepts null, and a null target makes every forwarding call
     * fail until one is set.
     */
    private StepDeclaration decl;
    /**
     * Set once by freeze() and never cleared in this class.
     */
    private boolean frozen;
    /**
     * Built on the first asPipelineStepDeclaration call and reused afterwards.
     */
    private PipelineStepDeclarationProxy pipelineDeclarationProxy;

    public StepDeclarationProxy(StepDeclaration decl) {
        // Superclass state is left null; the getters below read from the target instead of from
        // it.
        super(null, null, null, null, null);
        this.decl = decl;
    }

    /**
     * One-way switch; reads still work and go to whatever target was held at this point.
     */
    public void freeze() {
        frozen = true;
    }

    public boolean isFrozen() {
        return frozen;
    }

    /**
     * Guards the only mutator, setStepDeclaration, so a frozen proxy keeps its target.
     */
    private void checkMelted() {
        if (frozen) {
            throw new IllegalStateException(
                    "Step declaration proxy frozen");
        }
    }

    /**
     * Raw access that returns null when no target is held, unlike getStepDeclarationChecked.
     */
    public StepDeclaration getStepDeclaration() {
        return decl;
    }

    /**
     * Null is accepted here; if frozen, the exception is thrown before the field changes, so the
     * old target stays.
     */
    public void setStepDeclaration(StepDeclaration stepDeclaration) {
        checkMelted();
        decl = stepDeclaration;
    }

    /**
     * Turns a missing target into an IllegalStateException with a clear message rather than a
     * NullPointerException at the call site.
     */
    private StepDeclaration getStepDeclarationChecked() {
        if (decl == null) {
            throw new IllegalStateException("No proxied step declaration available");
        } else {
            return decl;
        }
    }

    /**
     * Each call returns the same view instance; it holds no target itself, so a target replaced
     * later through setStepDeclaration is seen by views handed out earlier.
     */
    public PipelineStepDeclaration asPipelineStepDeclaration() {
        if (pipelineDeclarationProxy == null) {
            pipelineDeclarationProxy = new PipelineStepDeclarationProxy();
        }

        return pipelineDeclarationProxy;
    }

    @Override
    public final boolean isAtomic() {
        // The cast requires the target to be an AbstractStepDeclaration, since isAtomic is taken
        // from that class; any other StepDeclaration ends in a ClassCastException here.
        return ((AbstractStepDeclaration)getStepDeclarationChecked()).isAtomic();
    }

    @Override
    public final QName getType() {
        return getStepDeclarationChecked().getType();
    }

    @Override
    public final List<Option> getOptions() {
        return getStepDeclarationChecked().getOptions();
    }

    @Override
    public final List<InputDeclaration> getInputDeclarations() {
        return getStepDeclarationChecked().getInputDeclarations();
    }

    @Override
    public final List<OutputDeclaration> getOutputDeclarations() {
        return getStepDeclarationChecked().getOutputDeclarations();
    }

    @Override
    public final List<Log> getLogs() {
        return getStepDeclarationChecked().getLogs();
    }

    @Override
    public final ExtendedNamespaceContext getNamespaceContext() {
        return getStepDeclarationChecked().getNamespaceContext();
    }

    @Override
    public final Map<String, Serialization> getSerializations() {
        return getStepDeclarationChecked().getSerializations();
    }

    @Override
    public final String getXPathVersion() {
        return getStepDeclarationChecked().getXPathVersion();
    }

    @Override
    public final String getXProcVersion() {
        return getStepDeclarationChecked().getXProcVersion();
    }

    @Override
    public final boolean isPSVIRequired() {
        return getStepDeclarationChecked().isPSVIRequired();
    }

    @Override
    public final String getBaseURI() {
        return getStepDeclarationChecked().getBaseURI();
    }

    @Override
    public final ExtensionContext getExtensionContext() {
        return getStepDeclarationChecked().getExtensionContext();
    }

    @Override
    public final String getId() {
        return getStepDeclarationChecked().getId();
    }

    @Override
    public Location getLocation() {
        return getStepDeclarationChecked().getLocation();
    }

    /**
     * Non-static so it can reach the enclosing proxy's current target and its null check.
     */
    private final class PipelineStepDeclarationProxy implements PipelineStepDeclaration {
        @Override
        public final Pipeline getPipeline() {
            // The pipeline check runs against the target at call time: with a
            // PipelineStepDeclaration set it returns its pipeline, and after the proxy is
            // repointed to a plain step declaration the same view throws.
            StepDeclaration stepDeclaration = getStepDeclarationChecked();
            if (stepDeclaration instanceof PipelineStepDeclaration) {
                return ((PipelineStepDeclaration) stepDeclaration).getPipeline();
            } else {
                // The message includes the target's string form to identify which declaration was
                // not a pipeline.
                throw new IllegalStateException("Proxy not a pipeline step declaration: " + stepDeclaration);
            }
        }

        @Override
        public final List<InputDeclaration> getInputDeclarations() {
            // Going through the outer methods keeps the missing-target check and the current
            // target in one place for every view method.
            return StepDeclarationProxy.this.getInputDeclarations();
        }

        @Override
        public final List<Log> getLogs() {
            return StepDeclarationProxy.this.getLogs();
        }

        @Override
        public final List<Option> getOptions() {
            return StepDeclarationProxy.this.getOptions();
        }

        @Override
        public final List<OutputDeclaration> getOutputDeclarations() {
            return StepDeclarationProxy.this.getOutputDeclarations();
        }

        @Override
        public final Map<String, Serialization> getSerializations() {
            return StepDeclarationProxy.this.getSerializations();
        }

        @Override
        public final QName getType() {
            return StepDeclarationProxy.this.getType();
        }

        @Override
        public final String getXPathVersion() {
            return StepDeclarationProxy.this.getXPathVersion();
        }

        @Override
        public final String getXProcVersion() {
            return StepDeclarationProxy.this.getXProcVersion();
        }

        @Override
        public final boolean isPSVIRequired() {
            return StepDeclarationProxy.this.isPSVIRequired();
        }

        @Override
        public final String getBaseURI() {
            return StepDeclarationProxy.this.getBaseURI();
        }

        @Override
        public final ExtensionContext getExtensionContext() {
            return StepDeclarationProxy.this.getExtensionContext();
        }

        @Override
        public final String getId() {
            return StepDeclarationProxy.this.getId();
        }

        @Override
        public final Location getLocation() {
            return StepDeclarationProxy.this.getLocation();
        }

        @Override
        public final ExtendedNamespaceContext getNamespaceContext() {
        	return StepDeclarationProxy.this.getNamespaceContext();
        }
    }
}
