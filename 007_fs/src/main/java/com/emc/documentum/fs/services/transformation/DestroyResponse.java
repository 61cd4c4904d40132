/*
 * Empty JAXB type destroyResponse. It carries no data, so it marshals to an element with no
 * content.
 */
package com.emc.documentum.fs.services.transformation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "destroyResponse")
public class DestroyResponse {


}
