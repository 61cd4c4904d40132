package com.emc.documentum.fs.datamodel.core.profiles;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * NONE is the default set by PermissionProfile's no-arg constructor. Constant names are the XML
 * values.
 */
@XmlType(name = "PermissionTypeFilter", namespace = "http://profiles.core.datamodel.fs.documentum.emc.com/")
@XmlEnum
public enum PermissionTypeFilter {
    /**
     * (default) no permissions are returned.
     */
    NONE,
    /**
     * Specified permissions are to be included.
     */
    SPECIFIED,
    /**
     * All defined permissions are to be included.
     */
    ANY
}
