/*
 * Empty JAXB type findAllOrphanedSlides. The class declares no fields, so its element has no child
 * elements.
 */
package com.emc.documentum.fs.services.transformation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "findAllOrphanedSlides")
public class FindAllOrphanedSlides {


}
