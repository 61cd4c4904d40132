/*
 * Maps the requestLicenseResponse element, which has no child elements, so the response carries no
 * result data.
 */
package com.emc.documentum.fs.services.core.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With no fields, JAXB marshals this as an empty element in the service namespace.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "requestLicenseResponse", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlRootElement(name = "requestLicenseResponse", namespace = "http://core.services.fs.documentum.emc.com/")
public class RequestLicenseResponse {

}
