/*
 * Holds the model properties bound to a single item, with one slot per kind. The first property
 * set into a slot wins: set and setType return the existing holder when the slot is taken and null
 * when the new one was stored. clear empties only the slots owned by a given bind, so properties
 * from other binds survive.
 */
package com.emc.documentum.xml.xforms.gwt.client.model.impl;

import com.emc.documentum.xml.xs.gwt.client.XSAnyType;

class XFormsProperties
{
  void clear(XFormsBind bind)
  {
    // Matches by identity, so only properties created for this very bind are dropped.
    if (calculate != null && calculate.getBind() == bind)
    {
      calculate = null;
    }
    if (readonly != null && readonly.getBind() == bind)
    {
      readonly = null;
    }
    if (relevant != null && relevant.getBind() == bind)
    {
      relevant = null;
    }
    if (required != null && required.getBind() == bind)
    {
      required = null;
    }
    if (constraint != null && constraint.getBind() == bind)
    {
      constraint = null;
    }
    if (type != null && type.getBind() == bind)
    {
      type = null;
    }
  }

  XFormsComputedProperty getCalculate()
  {
    return calculate;
  }

  XFormsComputedProperty getConstraint()
  {
    return constraint;
  }

  XFormsComputedProperty getReadonly()
  {
    return readonly;
  }

  XFormsComputedProperty getRelevant()
  {
    return relevant;
  }

  XFormsComputedProperty getRequired()
  {
    return required;
  }

  XFormsProperty<XSAnyType<?>> getType()
  {
    return type;
  }

  /**
   * Only the five computed kinds are accepted; any other kind, TYPE included, throws, and types go
   * through setType instead.
   */
  XFormsProperty<?> set(XFormsComputedProperty property)
  {
    switch (property.getProperty())
    {
      case CALCULATE:
        if (calculate != null)
        {
          return calculate;
        }
        calculate = property;
        break;
      case READONLY:
        if (readonly != null)
        {
          return readonly;
        }
        readonly = property;
        break;
      case RELEVANT:
        if (relevant != null)
        {
          return relevant;
        }
        relevant = property;
        break;
      case REQUIRED:
        if (required != null)
        {
          return required;
        }
        required = property;
        break;
      case CONSTRAINT:
        if (constraint != null)
        {
          return constraint;
        }
        constraint = property;
        break;
      default:
        throw new IllegalArgumentException();
    }
    return null;
  }

  XFormsProperty<?> setType(XFormsProperty<XSAnyType<?>> property)
  {
    // Same first-wins rule as set: the caller gets the conflicting existing property back, or null
    // on success.
    assert property.getProperty() == XFormsProperty.Property.TYPE;
    if (type != null)
    {
      return type;
    }
    type = property;
    return null;
  }
  
  private XFormsComputedProperty calculate;
  private XFormsComputedProperty readonly;
  private XFormsComputedProperty relevant;
  private XFormsComputedProperty required;
  private XFormsComputedProperty constraint;

  private XFormsProperty<XSAnyType<?>> type;
}
