package com.emc.documentum.xml.le.engine.process.expr;

import com.emc.documentum.xml.le.engine.process.expr.impl.BooleanValueExpressionImpl;

/**
 * Represents expressions that denote boolean values.
 * This is a specialization of <CODE>StaticValueExpression</CODE>.
 * The value of this expression is accessible through
 * the <CODE>getStaticValue()</CODE> method in the parent interface.
 * <P>
 * For example, the string <CODE>true</CODE> would be 
 * modeled as <BLOCKQUOTE>BOOLEAN(true)</BLOCKQUOTE>
 * <P>
 * See also <CODE>StaticValueExpression</CODE>, 
 * <CODE>StringValueExpression</CODE>, and
 * <CODE>IntegerValueExpression</CODE>, <CODE>RealValueExpression</CODE>.
 *
 */
public interface BooleanValueExpression extends StaticValueExpression
{
  /**
   * These are shared instances built with Boolean.toString, so they hold the text "true" and
   * "false". The implementation has only final fields, so one instance can serve many expressions.
   */
  BooleanValueExpression TRUE_EXPR = new BooleanValueExpressionImpl(true);
  BooleanValueExpression FALSE_EXPR = new BooleanValueExpressionImpl(false);
}
