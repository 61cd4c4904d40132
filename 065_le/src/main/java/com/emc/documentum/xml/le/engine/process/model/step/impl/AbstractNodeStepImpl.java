/*
 * Base for steps that carry their own applicability, presets and postsets, with the assertion
 * lists wrapped by CollectionUtil.immutableList. Because getPresets and getPostsets override the
 * base versions, the inherited evaluatePresets and evaluatePostsets run these lists. Finding the
 * next step starts from the stored successor, never from this step itself.
 */
package com.emc.documentum.xml.le.engine.process.model.step.impl;

import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.model.Applicability;
import com.emc.documentum.xml.le.engine.process.model.Assertion;
import com.emc.documentum.xml.le.engine.process.model.step.Step;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;

import java.util.List;

abstract public class AbstractNodeStepImpl extends AbstractStepImpl {

    private final List<Assertion> presets;
    private final List<Assertion> postsets;
    private final Applicability applicability;

    protected AbstractNodeStepImpl(String id, int type, Applicability applicability,
            List<Assertion> presets, List<Assertion> postsets) {
        super(id, type);
        this.applicability = applicability;
        this.presets = CollectionUtil.immutableList(presets);
        this.postsets = CollectionUtil.immutableList(postsets);
    }

    public Applicability getApplicability() {
        return applicability;
    }

    public List<Assertion> getPresets() {
        return presets;
    }

    public List<Assertion> getPostsets() {
        return postsets;
    }

    /**
     * Passing false makes the walk begin at the successor set through setNextStep, and the first
     * applicable step along that chain is returned.
     */
    @Override
    protected Step getNextApplicableStepInternal(Evaluator evaluator, StateContext context)
            throws ProcessException {
        return getNextApplicableStepInternal(evaluator, context, false);
    }

}
