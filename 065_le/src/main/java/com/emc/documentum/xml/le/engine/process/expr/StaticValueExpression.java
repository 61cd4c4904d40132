package com.emc.documentum.xml.le.engine.process.expr;

import com.emc.documentum.xml.le.engine.process.expr.val.Value;

/**
 * Represents expressions that can be evaluated in a null state context.
 * These are expressions that do not reference state variables and can be
 * evaluated in possibly null state context, meaning that the state context
 * will not even be consulted if provided.
 * <P>
 * See also <CODE>Expression</CODE> and 
 * its specializations <CODE>StringValueExpression</CODE>, 
 * <CODE>IntegerValueExpression</CODE>, and
 * <CODE>RealValueExpression</CODE>.
 *
 */
public interface StaticValueExpression extends Expression
{
  /**
   * Needs no evaluator or state context. The literal implementations other than NOVALUE return a
   * string value of their raw text, and traverse hands that value to walkers.
   */
  Value getStaticValue();
}
