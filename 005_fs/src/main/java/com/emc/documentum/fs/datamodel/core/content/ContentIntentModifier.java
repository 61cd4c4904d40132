package com.emc.documentum.fs.datamodel.core.content;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * What an update does with a content: set (replace) it, append or insert a page, or remove it.
 */
@XmlType(name = "ContentIntentModifier", namespace = "http://content.core.datamodel.fs.documentum.emc.com/")
@XmlEnum
public enum ContentIntentModifier {
	SET,
	APPEND,
	INSERT,
	REMOVE
}
