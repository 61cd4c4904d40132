/*
 * Integer variable: setValue coerces each non-null value with toIntegerValue, and copy returns a
 * new instance sharing the declaration and holding a copy of the current value. A new instance
 * starts unbound with NOVALUE.
 */
package com.emc.documentum.xml.le.engine.process.expr.var.impl;

import com.emc.documentum.xml.le.engine.process.expr.val.Value;
import com.emc.documentum.xml.le.engine.process.expr.var.Variable;
import com.emc.documentum.xml.le.engine.process.model.VariableDeclaration;
import com.emc.documentum.xml.le.error.ProcessException;

/**
 * Implements integer variable.
 */
public class IntegerVariableImpl extends AbstractScalarVariable
{
  public IntegerVariableImpl(VariableDeclaration v) throws ProcessException
  {
    super(v);
  }
  
  private IntegerVariableImpl(IntegerVariableImpl v)
  {
    super(v);
  }
  
  public Variable copy()
  {
    return new IntegerVariableImpl(this);
  }
  
  protected Value convertValue(Value v) throws ProcessException
  {
    return v.toIntegerValue();
  }
}
