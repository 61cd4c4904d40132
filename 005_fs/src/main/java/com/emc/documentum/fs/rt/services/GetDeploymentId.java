package com.emc.documentum.fs.rt.services;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Client-side request wrapper of the agent service's getDeploymentId operation, which takes no
 * arguments; the server-side twin is impl.jaxws.GetDeploymentId.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getDeploymentId")
public class GetDeploymentId {

}
