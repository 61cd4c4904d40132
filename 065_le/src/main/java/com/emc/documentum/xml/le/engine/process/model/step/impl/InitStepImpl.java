/*
 * Entry step with type code zero. It is transient, yet reports itself persistent and initial, and
 * it passes straight on to the first applicable step after itself. Its content still counts as
 * empty through the transient base.
 */
package com.emc.documentum.xml.le.engine.process.model.step.impl;

import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.model.step.Step;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;

public class InitStepImpl extends TransientStepImpl {

    public InitStepImpl(String id) {
        super(id, STEP_INIT);
    }

    @Override
    public boolean isInitial() {
        return true;
    }

    @Override
    public boolean isPersistent() {
        return true;
    }

    @Override
    protected Step getNextApplicableStepInternal(Evaluator evaluator, StateContext context)
            throws ProcessException {
        return getNextApplicableStepInternal(evaluator, context, false);
    }

}
