package com.emc.documentum.xml.xproc.pipeline.model.step.impl;

import com.emc.documentum.xml.xproc.io.Source;
import com.emc.documentum.xml.xproc.pipeline.model.Environment;
import com.emc.documentum.xml.xproc.pipeline.model.InputPortSource;
import com.emc.documentum.xml.xproc.pipeline.model.impl.EnvironmentImpl;
import com.emc.documentum.xml.xproc.pipeline.model.step.AbstractStepBody;
import com.emc.documentum.xml.xproc.pipeline.model.step.CompoundStep;
import com.emc.documentum.xml.xproc.pipeline.model.step.Step;
import com.emc.documentum.xml.xproc.pipeline.model.step.StepContext;

import java.util.List;

/**
 * Runs a compound step: the contained steps run in document order, each in an environment
 * of its own below the given one, so that what they write on their output ports is readable
 * by the steps after them and by the compound step's output bindings.
 */
public abstract class AbstractCompoundStepBody extends AbstractStepBody implements CompoundStepBody {

    protected AbstractCompoundStepBody() {
    }

    public void run(Environment environment) {
        runCompoundStep(environment);
        processOutputBindings(environment);
    }

    /** Runs the subpipeline; compound steps that choose or repeat override this. */
    protected void runCompoundStep(Environment environment) {
        runSubpipeline(environment);
    }

    /**
     * Sets the compound step's output bindings after the run; by default nothing is done,
     * since they are pipes that the step resolves itself.
     */
    protected void processOutputBindings(Environment environment) {
    }

    protected List<Step> getSubpipeline() {
        return ((CompoundStep) getStep()).getSubpipeline();
    }

    protected void runSubpipeline(Environment environment) {
        List<Step> steps = getSubpipeline();
        if (steps == null) {
            return;
        }
        StepContext context = getStepContext();
        for (Step step : steps) {
            step.run(getContainedStepEnvironment(environment), context);
        }
    }

    /** The environment a contained step runs in: below the given one. */
    protected Environment getContainedStepEnvironment(Environment environment) {
        return new EnvironmentImpl(environment);
    }

    /** The documents of p:iteration-source or p:viewport-source (with its select applied). */
    protected List<Source> getInputPortSourceSources(InputPortSource inputPortSource,
            Environment environment) {
        return getSources(inputPortSource.getBindings(), inputPortSource.getSelect(),
            inputPortSource.getNamespaceContext(), environment);
    }
}
