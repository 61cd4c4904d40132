/*
 * Literal boolean expression that keeps its text and leaves parsing to the evaluator.
 * BooleanValueExpression builds its TRUE_EXPR and FALSE_EXPR constants with the boolean
 * constructor.
 */
package com.emc.documentum.xml.le.engine.process.expr.impl;

import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.expr.BooleanValueExpression;
import com.emc.documentum.xml.le.engine.process.expr.ExpressionWalker;
import com.emc.documentum.xml.le.engine.process.expr.val.Value;
import com.emc.documentum.xml.le.engine.process.expr.val.ValueFactory;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;

public class BooleanValueExpressionImpl
  extends AbstractValueExpressionImpl
  implements BooleanValueExpression
{
  private final String value;

  /**
   * The text is not checked here; any parsing error can arise only in eval, through
   * getBooleanValue.
   */
  public BooleanValueExpressionImpl(String value)
  {
    this.value = value;
  }

  public BooleanValueExpressionImpl(boolean value)
  {
    // Boolean.toString gives true or false, so TRUE_EXPR holds the text true.
    this.value = Boolean.toString(value);
  }

  public Value eval(Evaluator evaluator, StateContext context)
    throws ProcessException
  {
    return evaluator.getBooleanValue(value);
  }

  public void traverse(ExpressionWalker walker)
  {
    walker.value(getStaticValue());
  }

  /**
   * Wraps the raw text as a string value, which traverse passes to the walker without needing a
   * state context.
   */
  public Value getStaticValue()
  {
    return ValueFactory.newInstance().newStringValue(value);
  }

  @Override
  public String toString()
  {
    return "BOOLEAN(" + value + ")";
  }
}
