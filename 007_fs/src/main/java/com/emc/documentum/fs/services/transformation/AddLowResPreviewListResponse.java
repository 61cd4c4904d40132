/*
 * Carries no data: JAXB maps it to the XML type addLowResPreviewListResponse, an element with no
 * content.
 */
package com.emc.documentum.fs.services.transformation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addLowResPreviewListResponse")
public class AddLowResPreviewListResponse {


}
