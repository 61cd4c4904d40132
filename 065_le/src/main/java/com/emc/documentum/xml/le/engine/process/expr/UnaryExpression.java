package com.emc.documentum.xml.le.engine.process.expr;

/**
 * Represents expressions that take one operand.
 * This is a specialization of <CODE>Expression</CODE> and so inherets
 * the <CODE>eval()</CODE> and <CODE>getPrintForm()</CODE> methods
 * of that interface. It only defines additional methods to get
 * the operator and the operation's expression operand.
 * <P>
 * For example, the expression
 * <BLOCKQUOTE>
 * sizeof('alpha' || 'beta' || 'gamma')
 * </BLOCKQUOTE>
 * would be modeled as 
 * <BLOCKQUOTE>
 * OP=SIZEOF, EXPR1=STRING(alpha) || STRING(beta) || STRING(gamma)
 * </BLOCKQUOTE>
 * <P>
 * See also <CODE>BinaryExpression</CODE> and <CODE>Expression</CODE>.
 *
 */
public interface UnaryExpression extends Expression
{
  /**
   * The operand. It is never null once UnaryExpressionImpl has been constructed.
   */
  Expression getExpr1();
  /**
   * UnaryExpressionImpl requires an op with isBinary false, while BinaryExpression inherits this
   * getter for a binary op.
   */
  Op getOp();
}
