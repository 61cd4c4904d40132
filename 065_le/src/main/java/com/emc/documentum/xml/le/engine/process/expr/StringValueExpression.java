package com.emc.documentum.xml.le.engine.process.expr;

/**
 * Represents expressions that denote string values.
 * This is a specialization of <CODE>StaticValueExpression</CODE>.
 * The actual string value of this expression is accessible through
 * the <CODE>getStaticValue()</CODE> method in the parent interface
 * and is represented as a <CODE>StringValue</CODE> object.
 * <P>
 * For example, the string <CODE>'Acme Inc.'</CODE> would be 
 * modeled as <BLOCKQUOTE>STRING(Acme Inc.)</BLOCKQUOTE>
 * <P>
 * See also <CODE>StaticValueExpression</CODE>, 
 * <CODE>BooleanValueExpression</CODE>, and
 * <CODE>IntegerValueExpression</CODE>, <CODE>RealValueExpression</CODE>.
 *
 */
public interface StringValueExpression extends StaticValueExpression, SetMemberValueExpression
{
}
