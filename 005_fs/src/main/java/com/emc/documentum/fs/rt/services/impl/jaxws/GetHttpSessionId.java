/*
 * JAXB binding for the getHttpSessionId root element in the services namespace. With no fields it
 * marshals as an empty element, and any instance serves as the whole request.
 */
package com.emc.documentum.fs.rt.services.impl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getHttpSessionId", namespace = "http://services.rt.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getHttpSessionId", namespace = "http://services.rt.fs.documentum.emc.com/")
public class GetHttpSessionId {

}
