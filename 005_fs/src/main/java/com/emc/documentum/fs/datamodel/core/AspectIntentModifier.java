/*
 * Tells whether an aspect is attached or detached, written to XML by constant name.
 */
package com.emc.documentum.fs.datamodel.core;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlEnum
@XmlType(name="AspectIntentModifier", namespace="http://core.datamodel.fs.documentum.emc.com/")
public enum AspectIntentModifier
{
  ATTACH, DETACH;
}
