package com.emc.documentum.fs.datamodel.core;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Enum type for marking version strategy type
 */
@XmlEnum
@XmlType(name = "VersionStrategy", namespace = "http://core.datamodel.fs.documentum.emc.com/")
public enum VersionStrategy {
	/**
	 * Constant names are the XML enum values, so renaming one changes the wire format.
	 */
	IMPLIED, NEXT_MAJOR, NEXT_MINOR, SAME_VERSION, BRANCH_VERSION;
}
