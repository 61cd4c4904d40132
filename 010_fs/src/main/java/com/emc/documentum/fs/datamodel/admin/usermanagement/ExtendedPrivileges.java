package com.emc.documentum.fs.datamodel.admin.usermanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ExtendedPrivileges", namespace="http://usermanagement.admin.datamodel.fs.documentum.emc.com/")
@XmlEnum
/**
 * This enum represents the extended privileges that specify the privileges to 
 * configure, purge and view the audit trail. 
 */
public enum ExtendedPrivileges
{
	/**
	 * Lists every combination of CONFIG, PURGE and VIEW. Ordinals follow the bits 1, 2 and 4; for
	 * example, VIEW_PURGE_AUDIT is 6.
	 */
	NONE, CONFIG_AUDIT, PURGE_AUDIT, CONFIG_PURGE_AUDIT, 
	VIEW_AUDIT, CONFIG_VIEW_AUDIT, VIEW_PURGE_AUDIT, CONFIG_VIEW_PURGE_AUDIT
}
