/*
 * Conditional step: the condition picks the then branch, an optional else branch, or this step's
 * own successor, and the walk starts at the head of the chosen branch.
 */
package com.emc.documentum.xml.le.engine.process.model.step.impl;

import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.expr.Expression;
import com.emc.documentum.xml.le.engine.process.expr.val.Value;
import com.emc.documentum.xml.le.engine.process.model.step.IfThenElseStep;
import com.emc.documentum.xml.le.engine.process.model.step.Step;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;

public class IfThenElseStepImpl extends AbstractConditionStepImpl implements IfThenElseStep {

    private final Step thenStep;
    private final Step elseStep;

    public IfThenElseStepImpl(String id, Expression condition, Step thenStep,
            Step elseStep) throws ProcessException {
        super(id, STEP_IF_THEN_ELSE, condition);
        this.thenStep = thenStep;
        this.elseStep = elseStep;
        // The then branch is required and is checked after the inherited condition check. A null
        // else branch is allowed and means the walk falls through to the successor.
        if (thenStep == null) {
            throw new ProcessException(ProcessException.MISSING_IF_THEN_BRANCH);
        }
    }

    public Step getElseStep() {
        return elseStep;
    }

    public Step getThenStep() {
        return thenStep;
    }

    /**
     * Branch heads are walked with includeThis true, so a head is itself returned when applicable.
     * Example: with a true condition, thenStep rejected and its successor T2 accepted, the result
     * is T2. A false condition with no else branch starts from this step's successor. Both branch
     * heads must be AbstractStepImpl.
     */
    @Override
    protected Step getNextApplicableStepInternal(Evaluator evaluator, StateContext context) throws ProcessException {
        Expression condition = getCondition();
        Value result = evaluator.evaluateExpression(context, condition);
        if (result.isTrue()) {
            return ((AbstractStepImpl) thenStep).getNextApplicableStepInternal(evaluator, context, true);
        } else if (elseStep != null) {
            return ((AbstractStepImpl) elseStep).getNextApplicableStepInternal(evaluator, context, true);
        } else {
            return getNextApplicableStepInternal(evaluator, context, false);
        }
    }

}
