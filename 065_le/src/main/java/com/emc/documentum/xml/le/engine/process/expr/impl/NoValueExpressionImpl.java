/*
 * Expression for the absence of a value. Both eval and getStaticValue return Value.NOVALUE without
 * consulting the evaluator or the state context, and traverse hands that same value to the walker.
 */
package com.emc.documentum.xml.le.engine.process.expr.impl;

import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.expr.ExpressionWalker;
import com.emc.documentum.xml.le.engine.process.expr.NoValueExpression;
import com.emc.documentum.xml.le.engine.process.expr.val.Value;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;

public class NoValueExpressionImpl
  extends AbstractValueExpressionImpl
  implements NoValueExpression
{
  public NoValueExpressionImpl()
  {
  }

  /**
   * Never throws despite the declared ProcessException, since nothing is parsed or looked up.
   */
  public Value eval(Evaluator evaluator, StateContext context)
    throws ProcessException
  {
    return Value.NOVALUE;
  }

  public void traverse(ExpressionWalker walker)
  {
    walker.value(getStaticValue());
  }

  public Value getStaticValue()
  {
    return Value.NOVALUE;
  }

  @Override
  public String toString()
  {
    return "NOVALUE";
  }
}
