package com.emc.documentum.fs.datamodel.core.content;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * How content travels with a message: inline (BASE64), as an MTOM attachment, or through the content-transfer (UCF) channel.
 */
@XmlType(name = "ContentTransferMode", namespace = "http://content.core.datamodel.fs.documentum.emc.com/")
@XmlEnum
public enum ContentTransferMode {
	BASE64,
	MTOM,
	UCF
}
