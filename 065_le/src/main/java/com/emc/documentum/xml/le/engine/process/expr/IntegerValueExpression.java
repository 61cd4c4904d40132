package com.emc.documentum.xml.le.engine.process.expr;

/**
 * Represents expressions that denote integer values.
 * This is a specialization of <CODE>StaticValueExpression</CODE>.
 * The value of this expression is accessible through
 * the <CODE>getStaticValue()</CODE> method in the parent interface.
 * <P>
 * For example, the string <CODE>5</CODE> would be 
 * modeled as <BLOCKQUOTE>INT(5)</BLOCKQUOTE>
 * <P>
 * See also <CODE>StaticValueExpression</CODE>, 
 * <CODE>BooleanValueExpression</CODE>, 
 * <CODE>StringValueExpression</CODE>, and
 * <CODE>RealValueExpression</CODE>.
 *
 */
public interface IntegerValueExpression extends StaticValueExpression, SetMemberValueExpression
{
}
