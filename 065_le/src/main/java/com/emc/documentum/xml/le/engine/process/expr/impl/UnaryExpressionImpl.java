/*
 * Models an operator applied to one operand expression. The constructor rejects a null operator or
 * operand and calls the checkOpCompatible hook, which here rejects binary operators. eval
 * evaluates the operand through the evaluateSubExpression hook, then hands the result to the
 * evaluator's evaluateUnaryOp. BinaryExpressionImpl overrides the check, and
 * DefinedUnaryExpression overrides the operand step.
 */
package com.emc.documentum.xml.le.engine.process.expr.impl;

import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.expr.Expression;
import com.emc.documentum.xml.le.engine.process.expr.ExpressionWalker;
import com.emc.documentum.xml.le.engine.process.expr.Op;
import com.emc.documentum.xml.le.engine.process.expr.UnaryExpression;
import com.emc.documentum.xml.le.engine.process.expr.val.Value;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;

public class UnaryExpressionImpl
  extends AbstractExpressionImpl
  implements UnaryExpression
{
  private final Op op;
  private final Expression expr1;

  public UnaryExpressionImpl(Op op, Expression expr1, String printForm)
    throws ProcessException
  {
    super(printForm);

    if (op == null)
      throw new ProcessException(ProcessException.IS_NULL, "op");
    if (expr1 == null)
      throw new ProcessException(ProcessException.IS_NULL, "expr1");

    // Runs from the constructor before op and expr1 are assigned, so an override must use only its
    // argument and cannot read subclass fields, which are still unset.
    checkOpCompatible(op);

    this.op = op;
    this.expr1 = expr1;
  }

  protected void checkOpCompatible(Op op)
    throws ProcessException
  {
    if (op.isBinary())
      throw new ProcessException(ProcessException.OP_BINARY, op);
  }

  public Expression getExpr1()
  {
    return expr1;
  }

  public Op getOp()
  {
    return op;
  }

  public Value eval(Evaluator evaluator, StateContext context)
    throws ProcessException
  {
    // Goes through the hook rather than calling the evaluator directly, so a subclass can change
    // how the operand is evaluated while keeping this flow.
    Value expr1Result = evaluateSubExpression(evaluator, context, expr1);
    return evaluator.evaluateUnaryOp(context, getOp(), expr1Result);
  }

  protected Value evaluateSubExpression(Evaluator evaluator, StateContext context,
                                        Expression expr)
    throws ProcessException
  {
    return evaluator.evaluateExpression(context, expr);
  }

  public void traverse(ExpressionWalker walker)
  {
    // Hands the walker the operator and the operand without descending into the operand; the
    // walker decides whether to traverse it further.
    walker.unaryExpression(getOp(), getExpr1());
  }

  @Override
  public String toString()
  {
    // For SIZEOF over STRING(a), this gives the operator's own string followed by (STRING(a)).
    return op + "(" + expr1 + ")";
  }
}
