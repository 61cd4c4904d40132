/*
 * Empty JAXB type getAllMasterTemplates. Its element has no child elements because the class
 * declares no fields.
 */
package com.emc.documentum.fs.services.transformation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getAllMasterTemplates")
public class GetAllMasterTemplates {


}
