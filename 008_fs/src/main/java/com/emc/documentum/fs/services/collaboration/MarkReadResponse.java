/*
 * Empty JAXB type for the markRead response; the operation returns nothing, so it has no fields.
 */
package com.emc.documentum.fs.services.collaboration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "markReadResponse")
public class MarkReadResponse {

}
