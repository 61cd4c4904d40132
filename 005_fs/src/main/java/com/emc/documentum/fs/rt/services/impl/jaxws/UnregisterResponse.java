package com.emc.documentum.fs.rt.services.impl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB wrapper object for the response of method unregister, mapping between
 * Java methods and XML web service messages payload.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "unregisterResponse", namespace = "http://services.rt.fs.documentum.emc.com/")
@XmlRootElement(name = "unregisterResponse", namespace = "http://services.rt.fs.documentum.emc.com/")
public class UnregisterResponse {

}
