/*
 * Evaluates an operator whose operand must be a variable reference, without failing when the
 * variable is unbound. It keeps UnaryExpressionImpl's eval but overrides the operand step. The
 * variable's value is read directly from the evaluator, and an unbound variable becomes NOVALUE,
 * which is then passed to evaluateUnaryOp.
 */
package com.emc.documentum.xml.le.engine.process.expr.impl;

import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.evaluator.VariableNotBoundException;
import com.emc.documentum.xml.le.engine.process.expr.Expression;
import com.emc.documentum.xml.le.engine.process.expr.Op;
import com.emc.documentum.xml.le.engine.process.expr.UnaryExpression;
import com.emc.documentum.xml.le.engine.process.expr.VariableRefExpression;
import com.emc.documentum.xml.le.engine.process.expr.val.Value;
import com.emc.documentum.xml.le.engine.process.model.VariableRef;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;

public class DefinedUnaryExpression
  extends UnaryExpressionImpl
  implements UnaryExpression
{
  public DefinedUnaryExpression(Op op, Expression expr1)
    throws ProcessException
  {
    // No print form is given, so getPrintForm returns null.
    super(op, expr1, null);
  }

  /** An unbound variable yields NOVALUE instead of an error. */
  @Override
  protected Value evaluateSubExpression(Evaluator evaluator, StateContext context,
                                        Expression expr)
    throws ProcessException
  {
    // Any other kind of operand is rejected at evaluation time, not at construction.
    if (!(expr instanceof VariableRefExpression))
      throw new ProcessException(ProcessException.VARIABLE_REFERENCE_EXPRESSION_EXPECTED, expr);

    VariableRefExpression variableExpr = (VariableRefExpression)expr;
    VariableRef variableRef = variableExpr.getVariableRef();
    try
    {
      // Reads the value directly rather than through evaluateExpression; only
      // VariableNotBoundException is caught, so other ProcessExceptions still propagate.
      return evaluator.getVariableValue(context, variableRef);
    }
    catch (VariableNotBoundException vnbe)
    {
      return Value.NOVALUE;
    }
  }
}
