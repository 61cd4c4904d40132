package com.emc.documentum.xml.le.engine.process.evaluator;

import com.emc.documentum.xml.le.engine.process.expr.Expression;
import com.emc.documentum.xml.le.engine.process.expr.Op;
import com.emc.documentum.xml.le.engine.process.expr.val.Value;
import com.emc.documentum.xml.le.engine.process.expr.var.Variable;
import com.emc.documentum.xml.le.engine.process.model.Applicability;
import com.emc.documentum.xml.le.engine.process.model.Applicable;
import com.emc.documentum.xml.le.engine.process.model.Assertion;
import com.emc.documentum.xml.le.engine.process.model.VariableRef;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;

/**
 * The standard interface used to evaluate expressions.
 * Any evaluation of an expression or expressional operator
 * is done through this interface.
 * <P>
 */
public interface Evaluator
{
  /** evaluates an applicability element in the specified state context */
  boolean evaluateApplicability(StateContext context, Applicability a)
    throws ProcessException;

  /** evaluates an applicable element in the specified state context */
  boolean isApplicable(StateContext context, Applicable element)
    throws ProcessException;

  /** evaluates an assertion in the specified state context */
  void evaluateAssertion(StateContext context, Assertion a)
    throws ProcessException;

  /** evaluates an expression in the specified state context */
  Value evaluateExpression(StateContext context, Expression expression)
    throws ProcessException;

  /** evaluates an operator applied to a value, in the specified state context */
  Value evaluateUnaryOp(StateContext context, Op op, Value value)
    throws ProcessException;

  /** evaluates an operator applied to two values, in the specified state context */
  Value evaluateBinaryOp(StateContext context, Op op, Value value1, Value value2)
    throws ProcessException;

  /**
   * Returns the object associated with <CODE>varRef</CODE>
   * in the specified state context.
   */
  Variable getVariable(StateContext context, VariableRef varRef)
    throws ProcessException;

  /**
   * Returns the value bound to varRef. DefinedUnaryExpression relies on an unbound reference
   * raising VariableNotBoundException, which it turns into NOVALUE.
   */
  Value getVariableValue(StateContext context, VariableRef varRef)
    throws ProcessException;

  /**
   * Takes raw text; the overload below takes a Value that is already built.
   */
  void setVariableValue(StateContext context, VariableRef varRef, String strValue)
    throws ProcessException;

  void setVariableValue(StateContext context, VariableRef varRef, Value value)
    throws ProcessException;

  boolean isValidInteger(String value);
  
  boolean isValidReal(String value);
  
  boolean isValidBoolean(String value);
  
  boolean isValidString(String value);

  /**
   * Literal expressions keep their text and call these getters only at evaluation, so malformed
   * literal text raises a ProcessException then, not when the expression is built.
   */
  Value getRealValue(String value)
    throws ProcessException;

  /**
   * The overloads that take primitives declare no ProcessException, so callers need no error
   * handling for them.
   */
  Value getRealValue(double value);

  Value getIntegerValue(String value)
    throws ProcessException;

  Value getIntegerValue(int value);

  Value getBooleanValue(String value)
    throws ProcessException;

  Value getBooleanValue(boolean value);

  Value getStringValue(String value)
    throws ProcessException;

  Value getTypedValue(int type, String value)
    throws ProcessException;
}
