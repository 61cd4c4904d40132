/*
 * Creates evaluators: newInstance returns an anonymous subclass, since the constructor is private,
 * and newEvaluator builds a new EvaluatorImpl on each call.
 */
package com.emc.documentum.xml.le.engine.process.evaluator;

import com.emc.documentum.xml.le.engine.process.evaluator.impl.EvaluatorImpl;

public abstract class EvaluatorFactory
{
  private EvaluatorFactory()
  {
  }

  public static EvaluatorFactory newInstance()
  {
    return new EvaluatorFactory() { };
  }

  public Evaluator newEvaluator()
  {
    return new EvaluatorImpl();
  }
}
