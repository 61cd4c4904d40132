package com.emc.documentum.fs.datamodel.core;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Permission type
 *
 */
@XmlEnum
@XmlType(name = "PermissionType", namespace = "http://core.datamodel.fs.documentum.emc.com/")
public enum PermissionType {
  /**
   * Basic
   */
  BASIC,
  /**
   * Extended
   */
  EXTENDED,
  /**
   * Custom
   */
  CUSTOM
}
