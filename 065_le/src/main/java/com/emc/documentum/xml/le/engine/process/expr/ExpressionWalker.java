package com.emc.documentum.xml.le.engine.process.expr;

import com.emc.documentum.xml.le.engine.process.expr.val.Value;
import com.emc.documentum.xml.le.engine.process.model.VariableRef;

import java.util.Set;

/**
 * The core interface to traverse expressions from the perspective
 * of a particular implementation of <CODE>Expression</CODE>.
 * When the <CODE>traverse()</CODE> method is called on an expression
 * implementation, one of the methods of this interface must be called
 * on the argument expression walker.
 * <P>
 * See also <CODE>Expression</CODE>.
 *
 */
public interface ExpressionWalker
{
  /**
   * Invoked when walking a 'value' expression, such as a constant value.
   * <P>
   * @param value  the value to be visited
   */
  void value(Value value);

  /**
   * Invoked when walking a set expression, with the static values
   * of its members.
   * <P>
   * @param values  the set of values to be visited
   */
  void value(Set<Value> values);

  /**
   * Invoked when walking a variable reference expression.
   * <P>
   * @param var  the variable to be visited
   */
  void variable(VariableRef var);

  /**
   * Invoked when walking a unary-operator expression.
   * <P>
   * @param op  the operator applied
   * @param expr  the expression the operator is applied to
   */
  void unaryExpression(Op op, Expression expr);

  /**
   * Invoked when walking a binary-operator expression.
   * <P>
   * @param expr1  the first operand expression
   * @param op  the operator applied
   * @param expr2  the second operand expression
   */
  void binaryExpression(Expression expr1, Op op, Expression expr2);
}
