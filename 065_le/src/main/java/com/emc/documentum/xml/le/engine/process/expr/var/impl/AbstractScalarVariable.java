package com.emc.documentum.xml.le.engine.process.expr.var.impl;

import com.emc.documentum.xml.le.engine.process.model.VariableDeclaration;

/**
 * This class marks a variable that has name and type which can be a
 * scalar type, such as BOOLEAN or INTEGER and a value associated with it.
 */
public abstract class AbstractScalarVariable extends AbstractVariableImpl
{
  protected AbstractScalarVariable(VariableDeclaration declaration)
  {
    super(declaration);
  }
  
  /**
   * Copy constructor. The base class copies the value, so the new variable shares only the
   * declaration with the source.
   */
  protected AbstractScalarVariable(AbstractScalarVariable v)
  {
    super(v);
  }
}
