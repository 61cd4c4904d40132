package com.emc.documentum.xml.le.engine.process.model.step;

/**
 * A step that evaluates a condition and then links to either a "then" step or an "else"
 * step.
 * 
 */
public interface IfThenElseStep extends ConditionStep {

  /**
   * Retrieves the "then" step.
   * 
   * @return the "then" step
   */
  Step getThenStep();

  /**
   * Retrieves the "else" step.
   * 
   * @return the "else" step
   */
  Step getElseStep();
}
