package com.emc.documentum.xml.le.engine.process.model.step;

import com.emc.documentum.xml.le.engine.process.expr.Expression;

/**
 * A step that evaluates a condition.
 * 
 */
public interface ConditionStep extends Step {
  
  /**
   * Retrieves the condition.
   * 
   * @return the condition
   */
  Expression getCondition();
}
