package com.emc.documentum.xml.le.engine.process.expr;

/**
 * Represents expressions that denote sets of values.
 * This is a specialization of <CODE>Expression</CODE> whose members
 * are <CODE>SetMemberValueExpression</CODE>s.
 * <P>
 * For example, the expression
 * <BLOCKQUOTE>
 * {5, 6, 7}
 * </BLOCKQUOTE>
 * would be modeled as <BLOCKQUOTE>SET(INT(5), INT(6), INT(7))</BLOCKQUOTE>
 * <P>
 * See also <CODE>SetMemberValueExpression</CODE> and 
 * <CODE>Expression</CODE>.
 *
 */
public interface SetValueExpression extends Expression
{
  /**
   * Members keep insertion order and duplicates are not filtered. Evaluation adds them to the set
   * value in that order.
   */
  void addMemberValueExpression(SetMemberValueExpression member);
}
