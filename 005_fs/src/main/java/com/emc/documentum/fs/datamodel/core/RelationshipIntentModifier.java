package com.emc.documentum.fs.datamodel.core;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Possible values of the intentModifier attribute on a RelationshipIntent element.
 *
 */
@XmlEnum
@XmlType(name = "RelationshipIntentModifier", namespace = "http://core.datamodel.fs.documentum.emc.com/")
public enum RelationshipIntentModifier {
  /**
   * Add the relationship
   */
  ADD,

  /**
   * Remove the relationship
   */
  REMOVE
}
