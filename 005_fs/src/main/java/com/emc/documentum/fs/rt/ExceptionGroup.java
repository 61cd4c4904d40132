package com.emc.documentum.fs.rt;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Broad kind of a failure, so that a client can react without parsing message ids. ExceptionMap
 * maps message ids and exception classes to a group; anything unknown is UNDEFINED.
 */
@XmlType(name = "exceptionGroup", namespace = "http://rt.fs.documentum.emc.com/")
@XmlEnum
public enum ExceptionGroup {
	UNDEFINED,
	INPUT,
	CONTENT,
	PERMISSION,
	AUTHENTICATION,
	CONFIGURATION
}
