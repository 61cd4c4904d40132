package com.emc.documentum.fs.datamodel.admin.usermanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Constant names are the XML values, so renaming a constant changes what is exchanged.
 */
@XmlType(name = "ClientCapabilities", namespace="http://usermanagement.admin.datamodel.fs.documentum.emc.com/")
@XmlEnum
/**
 * This enum represents the various client capabilities (privilege level) of a user.
 */
public enum ClientCapabilities
{
	CONSUMER, CONTRIBUTOR, COORDINATOR, SYSTEM_ADMINISTRATOR;		
}
