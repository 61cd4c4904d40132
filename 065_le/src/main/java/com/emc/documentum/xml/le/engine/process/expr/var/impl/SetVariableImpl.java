/*
 * Set variable whose item type is fixed at construction and passed to toSetValue on every
 * setValue, so assigned values are coerced to sets of that item type.
 */
package com.emc.documentum.xml.le.engine.process.expr.var.impl;

import com.emc.documentum.xml.le.engine.process.expr.val.Value;
import com.emc.documentum.xml.le.engine.process.expr.var.Variable;
import com.emc.documentum.xml.le.engine.process.model.VariableDeclaration;
import com.emc.documentum.xml.le.error.ProcessException;

/**
 * Implements set variable with items of a given type.
 */
public class SetVariableImpl extends AbstractVariableImpl
{
  private final int itemType;
  
  public SetVariableImpl(VariableDeclaration v, int itemType)
  {
    super(v);
    this.itemType = itemType;
  }

  /**
   * Starts unbound via the public constructor, then stores a copy of the source's value through
   * setValueNoChecks, skipping convertValue.
   */
  private SetVariableImpl(SetVariableImpl v)
  {
    this(v.getDeclaration(), v.getItemType());
    Value value = v.getValue();
    setValueNoChecks(value.copy());
  }
  
  public int getItemType()
  {
    return itemType;
  }
  
  public Variable copy()
  {
    return new SetVariableImpl(this);
  }
  
  protected Value convertValue(Value v) throws ProcessException
  {
    return v.toSetValue(itemType);
  }
}
