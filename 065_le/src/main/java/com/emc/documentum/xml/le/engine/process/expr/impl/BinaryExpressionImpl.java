/*
 * Models an operator with two operand expressions. Construction reuses UnaryExpressionImpl's
 * checks for the operator and the first operand, replaces the arity check with one that requires a
 * binary operator, and then rejects a null second operand. Evaluation runs both operands through
 * the evaluator and hands their values to evaluateBinaryOp.
 */
package com.emc.documentum.xml.le.engine.process.expr.impl;

import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.expr.BinaryExpression;
import com.emc.documentum.xml.le.engine.process.expr.Expression;
import com.emc.documentum.xml.le.engine.process.expr.ExpressionWalker;
import com.emc.documentum.xml.le.engine.process.expr.Op;
import com.emc.documentum.xml.le.engine.process.expr.val.Value;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;

public class BinaryExpressionImpl
  extends UnaryExpressionImpl
  implements BinaryExpression
{
  private final Expression expr2;

  public BinaryExpressionImpl(Op op, Expression expr1, Expression expr2, String printForm)
    throws ProcessException
  {
    super(op, expr1, printForm);

    // Runs after the super constructor, so a null op or expr1 is reported before a null expr2.
    if (expr2 == null)
      throw new ProcessException(ProcessException.IS_NULL, "expr2");

    this.expr2 = expr2;
  }

  /**
   * Called from the super constructor before any field is set, so it may use only its argument.
   */
  @Override
  protected void checkOpCompatible(Op op)
    throws ProcessException
  {
    if (!op.isBinary())
      throw new ProcessException(ProcessException.OP_UNARY, op);
  }

  public Expression getExpr2()
  {
    return expr2;
  }

  @Override
  public Value eval(Evaluator evaluator, StateContext context)
    throws ProcessException
  {
    // Both operands are always evaluated, left then right, before the operator sees them, so an
    // operator such as AND gets no short-circuit at this level.
    Value expr1Result = evaluator.evaluateExpression(context, getExpr1());
    Value expr2Result = evaluator.evaluateExpression(context, getExpr2());
    return evaluator.evaluateBinaryOp(context, getOp(),
                                      expr1Result, expr2Result);
  }

  @Override
  public void traverse(ExpressionWalker walker)
  {
    walker.binaryExpression(getExpr1(), getOp(), getExpr2());
  }

  @Override
  public String toString()
  {
    // For PLUS over INT(5) and INT(6), this gives the operator's own string followed by (INT(5),
    // INT(6)).
    return getOp() + "(" + getExpr1() + ", " + getExpr2() + ")";
  }
}
