package com.emc.documentum.xml.le.engine.process.expr;

/**
 * Represents expressions that denote values that can be a member of a
 * set expression.
 * This is a specialization of <CODE>StaticValueExpression</CODE>.
 * The actual value of this expression is accessible through
 * the <CODE>getStaticValue()</CODE> method in the parent interface.
 * <P>
 * See also <CODE>StaticValueExpression</CODE>, 
 * <CODE>SetValueExpression</CODE>,
 * <CODE>StringValueExpression</CODE>, 
 * <CODE>IntegerValueExpression</CODE>, and 
 * <CODE>RealValueExpression</CODE>.
 *
 */
public interface SetMemberValueExpression extends StaticValueExpression
{
}
