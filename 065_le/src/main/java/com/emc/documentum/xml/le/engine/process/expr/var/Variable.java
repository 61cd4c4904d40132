package com.emc.documentum.xml.le.engine.process.expr.var;

import com.emc.documentum.xml.le.engine.process.expr.val.Value;
import com.emc.documentum.xml.le.engine.process.model.VariableDeclaration;
import com.emc.documentum.xml.le.error.ProcessException;

/**
 * This interface marks a variable that has a name, a type and a value
 * associated with it.
 */
public interface Variable
{
  /**
   * Is config variable
   *
   */
  public boolean isConfig();

  /**
   * Gets the declaration
   *
   * @return variable declaration
   */
  public VariableDeclaration getDeclaration();

  /**
   * Gets the variable description
   *
   * @return variable description
   */
  public String getDescription();

  /**
   * Gets the variable name
   *
   * @return variable name
   */
  public String getName();

  /**
   * Gets variable scope
   *
   * @return variable scope
   */
  public int getScope();

  /**
   * Gets variable type
   *
   * @return variable type
   */
  public int getValueType();

  /**
   * Is bound.  A variable is considered bound if it has an associated value.
   *
   */
  public boolean isBound();

  /**
   * Gets value
   *
   * @return value
   */
  public Value getValue();

  /**
   * Sets value
   *
   * @param value
   */
  public void setValue(Value value) throws ProcessException;
  
  /**
   * Create a copy of the variable.
   * 
   * @return copy of this variable.
   */
  public Variable copy();
}
