/*
 * Transient marker that closes a block. Its successor is fixed at construction to the step that
 * follows the enclosing block, so the walk leaves the block and resumes there.
 */
package com.emc.documentum.xml.le.engine.process.model.step.impl;

import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.model.step.Step;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;

public class BlockEndStepImpl extends TransientStepImpl {

    public BlockEndStepImpl(String id, Step parentBlockNextStep) {
        super(id, STEP_BLOCK_END);
        setNextStep(parentBlockNextStep);
    }

    @Override
    protected Step getNextApplicableStepInternal(Evaluator evaluator, StateContext context)
            throws ProcessException {
        return getNextApplicableStepInternal(evaluator, context, false);
    }

}
