package com.emc.documentum.fs.datamodel.admin.usermanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "OperationType", namespace="http://usermanagement.admin.datamodel.fs.documentum.emc.com/")
@XmlEnum
/**
 * Operation type specifies whether the member needs to be added to a group or is to be removed from the group.
 */
public enum OperationType
{
	/**
	 * Chosen per MemberInfo, so one member list can both add and remove.
	 */
	REMOVE_MEMBERS, ADD_MEMBERS;
}
