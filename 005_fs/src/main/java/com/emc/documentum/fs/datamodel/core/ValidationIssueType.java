package com.emc.documentum.fs.datamodel.core;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Enum type for marking type of validation issue occurred.
 */
@XmlEnum
@XmlType(name = "ValidationIssueType", namespace = "http://core.datamodel.fs.documentum.emc.com/")
public enum ValidationIssueType {
	/**
	 * Constant names are the XML enum values, so renaming one changes the wire format.
	 */
	UNDEFINED, ERROR, WARNING;
}
