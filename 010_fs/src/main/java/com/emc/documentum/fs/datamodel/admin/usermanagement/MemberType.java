package com.emc.documentum.fs.datamodel.admin.usermanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "MemberType", namespace="http://usermanagement.admin.datamodel.fs.documentum.emc.com/")
@XmlEnum
/**
 * Type of member to be added to or removed from a group.
 */
public enum MemberType
{
	/**
	 * Tells whether memberName names a user or a group.
	 */
	USER,
	GROUP;
}
