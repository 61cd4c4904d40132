/*
 * Empty JAXB-bound reply type for setting the docbase; it carries no return value.
 */
package com.emc.documentum.fs.services.transformation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setDocbaseResponse")
public class SetDocbaseResponse {

}
