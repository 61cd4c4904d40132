/*
 * Signals that a variable reference has no binding; DefinedUnaryExpression catches it to yield
 * NOVALUE instead of failing.
 */
package com.emc.documentum.xml.le.engine.process.evaluator;

import com.emc.documentum.xml.le.engine.process.model.VariableRef;
import com.emc.documentum.xml.le.error.ProcessException;

public class VariableNotBoundException extends ProcessException
{
  static private final long serialVersionUID = -1443876572719482142L;

  /**
   * Transient, so a deserialized exception returns null here.
   */
  private final transient VariableRef variableRef;

  public VariableNotBoundException(VariableRef variableRef)
  {
    super(VARIABLE_NOT_BOUND, variableRef);
    this.variableRef = variableRef;
  }

  public VariableRef getVariableRef()
  {
    return variableRef;
  }
}
