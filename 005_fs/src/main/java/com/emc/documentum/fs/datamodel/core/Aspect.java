/*
 * Holds an aspect reference as two XML attributes: a required name and an intent modifier, both
 * bound by field access. Equality and hashing use both fields, so two aspects with the same name
 * but different modifiers are not equal.
 */
package com.emc.documentum.fs.datamodel.core;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlType(name="Aspect", namespace="http://core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class Aspect
{

  @XmlAttribute(required=true)
  private String name;

  @XmlAttribute
  private AspectIntentModifier intentModifier;

  public Aspect()
  {
  }

  public Aspect(String name)
  {
    // Defaults the modifier to ATTACH, whereas the no-argument constructor used by JAXB leaves it
    // null.
    this(name, AspectIntentModifier.ATTACH);
  }

  public Aspect(String name, AspectIntentModifier intentModifier) {
    this.name = name;
    this.intentModifier = intentModifier;
  }

  public String getName()
  {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public AspectIntentModifier getIntentModifier() {
    return this.intentModifier;
  }

  public void setIntentModifier(AspectIntentModifier intentModifier) {
    this.intentModifier = intentModifier;
  }

  public boolean equals(Object o) {
    if (this == o)
      return true;
    if ((o == null) || (getClass() != o.getClass()))
      return false;
    Aspect aspect = (Aspect)o;

    if (this.intentModifier != aspect.intentModifier)
      return false;
    if (this.name != null ? !this.name.equals(aspect.name) : aspect.name != null) {
      return false;
    }
    return true;
  }

  public int hashCode()
  {
    int result = this.name != null ? this.name.hashCode() : 0;
    // Combines the name hash and the modifier hash with multiplier 29, and a null field adds 0, so
    // a null name with a null modifier hashes to 0.
    result = 29 * result + (this.intentModifier != null ? this.intentModifier.hashCode() : 0);
    return result;
  }
}
