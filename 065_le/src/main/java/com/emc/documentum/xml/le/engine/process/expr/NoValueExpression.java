package com.emc.documentum.xml.le.engine.process.expr;

/**
 * Represents expressions that denote the absence of a value.
 * This is a specialization of <CODE>StaticValueExpression</CODE>.
 * <P>
 * Such an expression is modeled as <BLOCKQUOTE>NOVALUE</BLOCKQUOTE>
 * <P>
 * See also <CODE>StaticValueExpression</CODE>, 
 * <CODE>BooleanValueExpression</CODE>, 
 * <CODE>StringValueExpression</CODE>, and
 * <CODE>IntegerValueExpression</CODE>, <CODE>RealValueExpression</CODE>.
 *
 */
public interface NoValueExpression extends StaticValueExpression, SetMemberValueExpression
{
}
