package com.emc.documentum.fs.datamodel.core;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Type of a qualification value
 *
 */
@XmlType(name = "QualificationValueType", namespace = "http://core.datamodel.fs.documentum.emc.com/")
@XmlEnum
public enum QualificationValueType {
  /**
   * UNDEFINED
   */
  UNDEFINED,
  /**
   * String
   */
  STRING
}
