/*
 * JAXB binding for the getDeploymentId root element in the services namespace. The class declares
 * no fields, so the element marshals with no children and unmarshals to an instance with no state.
 */
package com.emc.documentum.fs.rt.services.impl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getDeploymentId", namespace = "http://services.rt.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getDeploymentId", namespace = "http://services.rt.fs.documentum.emc.com/")
public class GetDeploymentId {

}
