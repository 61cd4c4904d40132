/*
 * Empty JAXB type destroyAllSlidesResponse. With no fields, it marshals to an element with no
 * children.
 */
package com.emc.documentum.fs.services.transformation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "destroyAllSlidesResponse")
public class DestroyAllSlidesResponse {


}
