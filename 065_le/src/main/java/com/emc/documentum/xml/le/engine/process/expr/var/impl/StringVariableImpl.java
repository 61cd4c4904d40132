/*
 * String variable: setValue coerces each non-null value with toStringValue, and copy returns a new
 * instance sharing the declaration and holding a copy of the current value. A new instance starts
 * unbound with NOVALUE.
 */
package com.emc.documentum.xml.le.engine.process.expr.var.impl;

import com.emc.documentum.xml.le.engine.process.expr.val.Value;
import com.emc.documentum.xml.le.engine.process.expr.var.Variable;
import com.emc.documentum.xml.le.engine.process.model.VariableDeclaration;
import com.emc.documentum.xml.le.error.ProcessException;

/**
 * Implements string variable.
 */
public class StringVariableImpl extends AbstractScalarVariable
{
  public StringVariableImpl(VariableDeclaration v) throws ProcessException
  {
    super(v);
  }
  
  private StringVariableImpl(StringVariableImpl v)
  {
    super(v);
  }
  
  public Variable copy()
  {
    return new StringVariableImpl(this);
  }
  
  protected Value convertValue(Value v) throws ProcessException
  {
    return v.toStringValue();
  }
}
