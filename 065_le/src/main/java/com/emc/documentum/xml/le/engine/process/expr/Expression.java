package com.emc.documentum.xml.le.engine.process.expr;

import com.emc.documentum.xml.le.engine.process.evaluator.Evaluator;
import com.emc.documentum.xml.le.engine.process.expr.val.Value;
import com.emc.documentum.xml.le.engine.process.state.StateContext;
import com.emc.documentum.xml.le.error.ProcessException;

/**
 * The basic interface representing all expressions.
 * <P>
 */
public interface Expression
{
  /**
   * Evaluates the expression with the specified evaluator and
   * state context, and returns the value.
   */
  Value eval(Evaluator evaluator, StateContext context)
    throws ProcessException;

  /**
   * Walks the expression with the specified walker, calling the
   * walker method that matches this kind of expression.
   */
  void traverse(ExpressionWalker walker);

  /**
   * Returns a printable form of the expression.
   */
  String getPrintForm();
}
