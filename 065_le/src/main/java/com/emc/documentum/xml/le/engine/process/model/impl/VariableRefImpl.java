/*
 * Holds a referenced variable name exactly as given, with no validation or normalization; toString
 * renders the name speed as "[VARREF: speed]".
 */
package com.emc.documentum.xml.le.engine.process.model.impl;

import com.emc.documentum.xml.le.engine.process.model.VariableRef;
import com.emc.documentum.xml.le.error.ProcessException;

public class VariableRefImpl implements VariableRef {

  // The variable name
  private final String variableName;

  public VariableRefImpl(String variableName) throws ProcessException {
    this.variableName = variableName;
  }

  public String getVariableName() {
    return variableName;
  }

  @Override
  public String toString() {
    return "[VARREF: " + getVariableName() + "]";
  }
}
