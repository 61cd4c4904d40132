/*
 * Literal integer expression that keeps its digits as text. eval has the evaluator parse them,
 * while getStaticValue and traverse expose the text without an evaluator.
 */
package com.emc.documentum.xml.le.engine.process.expr.impl;

import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.expr.ExpressionWalker;
import com.emc.documentum.xml.le.engine.process.expr.IntegerValueExpression;
import com.emc.documentum.xml.le.engine.process.expr.val.Value;
import com.emc.documentum.xml.le.engine.process.expr.val.ValueFactory;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;

public class IntegerValueExpressionImpl
  extends AbstractValueExpressionImpl
  implements IntegerValueExpression
{
  private final String value;

  /**
   * The text is stored unchecked, so malformed digits surface only when eval calls
   * getIntegerValue.
   */
  public IntegerValueExpressionImpl(String value)
  {
    this.value = value;
  }

  /**
   * Integer.toString gives the decimal form; for example, -12 becomes the text -12.
   */
  public IntegerValueExpressionImpl(int value)
  {
    this.value = Integer.toString(value);
  }

  public Value eval(Evaluator evaluator, StateContext context)
    throws ProcessException
  {
    return evaluator.getIntegerValue(value);
  }

  public void traverse(ExpressionWalker walker)
  {
    walker.value(getStaticValue());
  }

  public Value getStaticValue()
  {
    // Returns the text as a string value, not a parsed integer, so walkers see INT(5) as the
    // string 5.
    return ValueFactory.newInstance().newStringValue(value);
  }

  @Override
  public String toString()
  {
    return "INT(" + value + ")";
  }
}
