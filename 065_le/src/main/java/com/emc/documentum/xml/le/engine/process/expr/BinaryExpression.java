package com.emc.documentum.xml.le.engine.process.expr;

/**
 * Represents expressions that take two operands.
 * This is a specialization of <CODE>UnaryExpression</CODE> and so inherets
 * the <CODE>getOp()</CODE> and <CODE>getExpr1()</CODE> methods of that
 * interface. It only defines an additional method to get
 * the second expression operand.
 * <P>
 * For example, the expression
 * <BLOCKQUOTE>
 * '5' + '6'
 * </BLOCKQUOTE>
 * would be modeled as 
 * <BLOCKQUOTE>
 * OP=PLUS, EXPR1=INT(5), EXPR2=INT(6)
 * </BLOCKQUOTE>
 * <P>
 * See also <CODE>UnaryExpression</CODE> and <CODE>Expression</CODE>.
 *
 */
public interface BinaryExpression extends UnaryExpression
{
  /**
   * Second operand. BinaryExpressionImpl rejects null here at construction and evaluates this
   * operand after the first.
   */
  Expression getExpr2();
}
