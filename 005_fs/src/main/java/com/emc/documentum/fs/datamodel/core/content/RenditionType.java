package com.emc.documentum.fs.datamodel.core.content;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Which kind of rendition a content is: the primary content, or one made by the client or the server.
 */
@XmlType(name = "RenditionType", namespace = "http://content.core.datamodel.fs.documentum.emc.com/")
@XmlEnum
public enum RenditionType {
	PRIMARY,
	CLIENT,
	SERVER
}
