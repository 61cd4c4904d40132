package com.emc.documentum.xml.le.engine.process.expr.var.impl;

import com.emc.documentum.xml.le.engine.process.expr.val.RealValue;
import com.emc.documentum.xml.le.engine.process.expr.val.Value;
import com.emc.documentum.xml.le.engine.process.expr.val.ValueFactory;
import com.emc.documentum.xml.le.engine.process.expr.var.Variable;
import com.emc.documentum.xml.le.engine.process.model.VariableDeclaration;
import com.emc.documentum.xml.le.error.ProcessException;

/**
 * Implements real variable.
 */
public class RealVariableImpl extends AbstractScalarVariable
{
  protected RealVariableImpl(VariableDeclaration v) throws ProcessException
  {
    super(v);
  }
  
  private RealVariableImpl(RealVariableImpl v)
  {
    super(v);
  }
 
  public Variable copy()
  {
    return new RealVariableImpl(this);
  }  
  
  protected Value convertValue(Value v) throws ProcessException
  {
    // NOVALUE passes through unchanged, so setting it makes the variable unbound again.
    if(v == Value.NOVALUE) return v;
    RealValue realValue = (RealValue)v.toRealValue();
    return roundToPrecision(realValue);
  }

  
  /**
   * This method implements a precision math rounding by the power of 10
   * using the precision of the variable declaration.
   *
   * @param value original value to set
   * @return a value set to the variable with set precision applied to it.
   */
  private RealValue roundToPrecision(RealValue value)
  {
    int precision = getDeclaration().getPrecision();
    // A precision of -1 means no rounding, although a new real value is still built.
    if(precision == VariableDeclaration.PRECISION_UNLIMITED)
    {
      double d = value.getDoubleValue();
      return ValueFactory.newInstance().newRealValue(d);
    }
    else
    {
      // For example, with precision 2, the value 3.14159 shifts to 314.159, rounds to 314 and
      // becomes 3.14. Math.round rounds halves toward positive infinity, so -0.125 becomes -0.12.
      double shift = Math.pow(10,precision);
      double shiftedValue = value.getDoubleValue() * shift;
      return
        ValueFactory.newInstance().newRealValue(Math.round(shiftedValue) / shift);
    }
  }
}
