/*
 * Literal real expression that keeps its number as text, parsed only when eval calls the
 * evaluator's getRealValue; getStaticValue and traverse use the raw text.
 */
package com.emc.documentum.xml.le.engine.process.expr.impl;

import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.expr.ExpressionWalker;
import com.emc.documentum.xml.le.engine.process.expr.RealValueExpression;
import com.emc.documentum.xml.le.engine.process.expr.val.Value;
import com.emc.documentum.xml.le.engine.process.expr.val.ValueFactory;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;

public class RealValueExpressionImpl
  extends AbstractValueExpressionImpl
  implements RealValueExpression
{
  private final String value;

  public RealValueExpressionImpl(String value)
  {
    this.value = value;
  }

  public RealValueExpressionImpl(double value)
  {
    // Double.toString sets the text; for example, 2 becomes 2.0 and 1e10 becomes 1.0E10, which the
    // evaluator must then parse.
    this.value = Double.toString(value);
  }

  public Value eval(Evaluator evaluator, StateContext context)
    throws ProcessException
  {
    return evaluator.getRealValue(value);
  }

  public void traverse(ExpressionWalker walker)
  {
    walker.value(getStaticValue());
  }

  public Value getStaticValue()
  {
    // Returns the text as a string value, not a parsed number.
    return ValueFactory.newInstance().newStringValue(value);
  }

  @Override
  public String toString()
  {
    return "REAL(" + value + ")";
  }
}
