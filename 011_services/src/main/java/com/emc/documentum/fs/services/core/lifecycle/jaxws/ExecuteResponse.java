/*
 * Declares the empty executeResponse root element in the lifecycle namespace; an execute reply
 * carries no data, so the class has no fields.
 */
package com.emc.documentum.fs.services.core.lifecycle.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "executeResponse", namespace = "http://lifecycle.core.services.fs.documentum.emc.com/")
@XmlRootElement(name = "executeResponse", namespace = "http://lifecycle.core.services.fs.documentum.emc.com/")
public class ExecuteResponse {
}
