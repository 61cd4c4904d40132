/*
 * Base for transient steps that branch on an expression. It stores a required condition and passes
 * only an id, a type and optional presets to the transient base, leaving applicability and
 * postsets null. Subclasses read the condition back through getCondition when they choose the next
 * step.
 */
package com.emc.documentum.xml.le.engine.process.model.step.impl;

import com.emc.documentum.xml.le.engine.process.expr.Expression;
import com.emc.documentum.xml.le.engine.process.model.Assertion;
import com.emc.documentum.xml.le.error.ProcessException;

import java.util.List;

abstract public class AbstractConditionStepImpl extends TransientStepImpl {

    private final Expression condition;

    protected AbstractConditionStepImpl(String id, int type, Expression condition)
            throws ProcessException {
        this(id, type, condition, null);
    }

    protected AbstractConditionStepImpl(String id, int type, Expression condition,
            List<Assertion> presets) throws ProcessException {
        super(id, type, null, presets, null);
        this.condition = condition;
        // The check runs after the super call, so a null condition fails construction with
        // MISSING_CONDITION_EXPRESSION before any subclass field is set.
        if (condition == null) {
            throw new ProcessException(ProcessException.MISSING_CONDITION_EXPRESSION);
        }
    }

    public Expression getCondition() {
        return condition;
    }

}
