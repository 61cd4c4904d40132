package com.emc.documentum.xml.le.engine.process.expr.var;

import com.emc.documentum.xml.le.error.ProcessException;

import java.util.Collection;
import java.util.Iterator;

/**
 * This interface marks a collection of named variables defined with the same
 * scope.
 */
public interface Variables extends Iterable<Variable>
{
  /**
   * Returns an independent collection. VariablesImpl copies every variable, so setting values on
   * the copy leaves this collection unchanged.
   */
  Variables copy();
  
  /**
   * Adds variable
   *
   * @param variable the variable
   * @return The Variable object previously mapped to this name (if any)
   */
  public Variable putVariable(Variable variable);

  /**
   * Removes variable
   *
   * @param variable
   * @return The Variable object previously mapped to this name (if any)
   */ 
  public Variable removeVariable(Variable variable);

  /**
   * Does contain variable
   *
   * @param name variable name
   * @return true if exists; false otherwise
   */
  public boolean containsVariable(String name);

  /**
   * Gets a variable by name
   *
   * @param name variable name
   * @return the variable
   */
  public Variable getVariable(String name) throws ProcessException;

  /**
   * Gets variables
   *
   * @return variables
   */
  public Collection<Variable> getVariables();

  public Iterator<Variable> iterator();
}
