/*
 * Boolean variable: setValue coerces each non-null value with toBooleanValue, and copy returns a
 * new instance sharing the declaration and holding a copy of the current value. A new instance
 * starts unbound with NOVALUE.
 */
package com.emc.documentum.xml.le.engine.process.expr.var.impl;

import com.emc.documentum.xml.le.engine.process.expr.val.Value;
import com.emc.documentum.xml.le.engine.process.expr.var.Variable;
import com.emc.documentum.xml.le.engine.process.model.VariableDeclaration;
import com.emc.documentum.xml.le.error.ProcessException;

/**
 * Implementation of boolean variable.
 */
public class BooleanVariableImpl extends AbstractScalarVariable
{
  protected BooleanVariableImpl(VariableDeclaration v) throws ProcessException
  {
    super(v);
  }
  
  private BooleanVariableImpl(BooleanVariableImpl v)
  {
    super(v);
  }
  
  public Variable copy()
  {
    return new BooleanVariableImpl(this);
  }
  
  protected Value convertValue(Value v) throws ProcessException
  {
    return v.toBooleanValue();
  }
}
