package com.emc.documentum.fs.rt.services;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Client-side request wrapper of the agent service's getHttpSessionId operation, which takes no
 * arguments; the server-side twin is impl.jaxws.GetHttpSessionId.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getHttpSessionId")
public class GetHttpSessionId {

}
