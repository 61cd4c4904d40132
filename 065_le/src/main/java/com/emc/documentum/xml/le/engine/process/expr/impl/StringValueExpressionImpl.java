/*
 * Literal string expression. Unlike the other literals, its eval skips the evaluator and returns
 * the stored text as a string value, and its traverse quotes that text for the walker.
 */
package com.emc.documentum.xml.le.engine.process.expr.impl;

import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.expr.ExpressionWalker;
import com.emc.documentum.xml.le.engine.process.expr.StringValueExpression;
import com.emc.documentum.xml.le.engine.process.expr.val.Value;
import com.emc.documentum.xml.le.engine.process.expr.val.ValueFactory;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;

public class StringValueExpressionImpl
  extends AbstractValueExpressionImpl
  implements StringValueExpression
{
  private final String value;

  public StringValueExpressionImpl(String value)
  {
    this.value = value;
  }

  public Value eval(Evaluator evaluator, StateContext context)
    throws ProcessException
  {
    return getStaticValue();
  }

  /** The walker receives the value wrapped in double quotes. */
  public void traverse(ExpressionWalker walker)
  {
    // Quoting lets a walker tell a string literal apart from the unquoted static values that the
    // integer, real and boolean expressions pass to it.
    Value val = getStaticValue();
    walker.value(ValueFactory.newInstance().
                 newStringValue("\"" + val.toStaticString() + "\""));
  }

  public Value getStaticValue()
  {
    // Built through ValueFactory on every call, including calls from eval.
    return ValueFactory.newInstance().newStringValue(value);
  }

  @Override
  public String toString()
  {
    return "STRING(" + value + ")";
  }
}
