/*
 * Lists the privilege levels a user can hold, mapped to XML as an enumeration.
 */
package com.emc.documentum.fs.datamodel.admin.usermanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Describes user privileges in the system.
 */
@XmlType(name = "UserPrivileges", namespace = "http://usermanagement.admin.datamodel.fs.documentum.emc.com/")
@XmlEnum
public enum UserPrivileges {
    NONE, CREATE_TYPE, CREATE_CABINET, CREATE_TYPE_CABINET, CREATE_GROUP, CREATE_GROUP_TYPE, CREATE_GROUP_CABINET, CREATE_GROUP_TYPE_CABINET, SYSADMIN, SUPERUSER
}
