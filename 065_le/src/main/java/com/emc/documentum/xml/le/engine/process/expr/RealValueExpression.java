package com.emc.documentum.xml.le.engine.process.expr;

/**
 * Represents expressions that denote real values.
 * This is a specialization of <CODE>StaticValueExpression</CODE>.
 * The value of this expression is accessible through
 * the <CODE>getStaticValue()</CODE> method in the parent interface.
 * <P>
 * For example, the string <CODE>5.999</CODE> would be 
 * modeled as <BLOCKQUOTE>REAL(5.999)</BLOCKQUOTE>
 * <P>
 * See also <CODE>StaticValueExpression</CODE>, 
 * <CODE>BooleanValueExpression</CODE>, 
 * <CODE>StringValueExpression</CODE>, and
 * <CODE>IntegerValueExpression</CODE>.
 *
 */
public interface RealValueExpression extends StaticValueExpression, SetMemberValueExpression
{
}
