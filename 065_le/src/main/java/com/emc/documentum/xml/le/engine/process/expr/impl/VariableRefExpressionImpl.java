/*
 * Expression node that evaluates to the current value of one variable: eval asks the evaluator to
 * look the reference up in the given state context, and traverse hands the same reference to a
 * walker, with no child expressions to visit.
 */
package com.emc.documentum.xml.le.engine.process.expr.impl;

import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.expr.ExpressionWalker;
import com.emc.documentum.xml.le.engine.process.expr.VariableRefExpression;
import com.emc.documentum.xml.le.engine.process.expr.val.Value;
import com.emc.documentum.xml.le.engine.process.model.VariableRef;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;

public class VariableRefExpressionImpl extends AbstractExpressionImpl implements VariableRefExpression {

    /**
     * Set once in the constructor and used unchanged by eval, traverse and toString.
     */
    private final VariableRef variableRef;

    public VariableRefExpressionImpl(VariableRef variableRef) {
        super(null);
        this.variableRef = variableRef;
    }

    public VariableRef getVariableRef() {
        return variableRef;
    }

    public Value eval(Evaluator evaluator, StateContext context) throws ProcessException {
        return evaluator.getVariableValue(context, variableRef);
    }

    public void traverse(ExpressionWalker walker) {
        walker.variable(variableRef);
    }

    public String toString() {
        return "VREF(" + variableRef + ')';
    }

}
