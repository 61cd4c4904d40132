/*
 * Holds the value of one model property together with its kind and the bind it came from, which
 * may be null. Only the value can change after construction.
 */
package com.emc.documentum.xml.xforms.gwt.client.model.impl;

class XFormsProperty<T>
{
  static enum Property
  {
    CALCULATE("calculate"),
    READONLY("readonly"),
    RELEVANT("relevant"),
    REQUIRED("required"),
    CONSTRAINT("constraint"),
    TYPE("type");

    private Property(String str)
    {
      label = str;
    }

    /**
     * Gives the lowercase property name, for example "readonly" for READONLY.
     */
    @Override
    public String toString()
    {
      return label;
    }

    private final String label;
  }

  XFormsProperty(Property property, T value, XFormsBind bind)
  {
    this.property = property;
    this.value = value;
    this.bind = bind;
  }

  XFormsBind getBind()
  {
    return bind;
  }

  Property getProperty()
  {
    return property;
  }

  T getValue()
  {
    return value;
  }

  void setValue(T value)
  {
    this.value = value;
  }

  private T value;

  private final Property property;
  private final XFormsBind bind;
}
