/*
 * Transient branching step holding an ordered list of alternative steps; that list replaces the
 * single successor in getNextSteps.
 */
package com.emc.documentum.xml.le.engine.process.model.step.impl;

import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.model.Applicability;
import com.emc.documentum.xml.le.engine.process.model.step.AltStep;
import com.emc.documentum.xml.le.engine.process.model.step.Step;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;
import com.emc.documentum.xml.le.util.impl.CollectionUtil;

import java.util.List;

public class AltStepImpl extends TransientStepImpl implements AltStep {

    private final List<Step> altSteps;

    public AltStepImpl(String id, List<Step> altSteps) {
        super(id, STEP_ALTERNATIVE);
        this.altSteps = CollectionUtil.immutableList(altSteps);
    }

    /**
     * Returns the first alternative whose own applicability the evaluator accepts, so list order
     * sets priority. For [X, Y] with X rejected and Y accepted, Y is returned as it is, without
     * walking past it. If no alternative is accepted, or the list is empty, the walk continues
     * from this step's successor.
     */
    @Override
    protected Step getNextApplicableStepInternal(Evaluator evaluator, StateContext context)
            throws ProcessException {
        for (Step s : altSteps) {
            Applicability applicability = s.getApplicability();
            if (evaluator.evaluateApplicability(context, applicability)) {
                return s;
            }
        }
        return getNextApplicableStepInternal(evaluator, context, false);
    }

    @Override
    public List<Step> getNextSteps() {
        return altSteps;
    }

    public List<Step> getAltSteps() {
        return altSteps;
    }

}
