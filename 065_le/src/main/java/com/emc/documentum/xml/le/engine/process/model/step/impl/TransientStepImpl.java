/*
 * Concrete base for steps the process passes through without stopping: transient, not persistent,
 * with content that always counts as empty. It keeps its own applicability and wrapped preset and
 * postset lists. Its getters override the base versions, so evaluatePresets and evaluatePostsets
 * use them. Next-step lookup starts at the successor.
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

public class TransientStepImpl extends AbstractStepImpl {
    
    private final Applicability applicability;
    private final List<Assertion> presets;
    private final List<Assertion> postsets;

    /**
     * Used by structural subclasses; applicability, presets and postsets are all passed as null.
     */
    protected TransientStepImpl(String id, int type) {
        this(id, type, null, null, null);
    }

    /**
     * Public entry point for a plain transient step, fixed to the STEP_TRANSIENT code.
     */
    public TransientStepImpl(String id, Applicability applicability, 
            List<Assertion> presets, List<Assertion> postsets) {
        this(id, STEP_TRANSIENT, applicability, presets, postsets);
    }
    
    protected TransientStepImpl(String id, int type, Applicability applicability, 
            List<Assertion> presets, List<Assertion> postsets) {
        super(id, type);
        this.applicability = applicability;
        this.presets = CollectionUtil.immutableList(presets);
        this.postsets = CollectionUtil.immutableList(postsets);
    }

    @Override
    public boolean isTransient() {
        return true;
    }
    
    @Override
    public boolean isPersistent() {
        return false;
    }
    
    /**
     * Subclasses such as DialogStepImpl and InitStepImpl inherit this, so their content also
     * counts as empty without the evaluator being asked.
     */
    @Override
    public boolean isContentEmpty(Evaluator evaluator, StateContext context)
            throws ProcessException {
        return true;
    }

    @Override
    protected Step getNextApplicableStepInternal(Evaluator evaluator, StateContext context)
            throws ProcessException {
        return getNextApplicableStepInternal(evaluator, context, false);
    }

    @Override
    public Applicability getApplicability() {
        return applicability;
    }

    @Override
    public List<Assertion> getPostsets() {
        return postsets;
    }

    @Override
    public List<Assertion> getPresets() {
        return presets;
    }

}
