package com.emc.documentum.fs.datamodel.core.properties;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * What a ValueAction does to a repeating attribute at its index.
 */
@XmlType(name = "ValueActionType", namespace = "http://properties.core.datamodel.fs.documentum.emc.com/")
@XmlEnum
public enum ValueActionType {
	APPEND,
	INSERT,
	DELETE,
	SET
}
