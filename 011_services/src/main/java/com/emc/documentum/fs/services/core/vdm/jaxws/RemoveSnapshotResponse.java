package com.emc.documentum.fs.services.core.vdm.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB wrapper class for java web service
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "removeSnapshotResponse", namespace = "http://vdm.core.services.fs.documentum.emc.com/")
@XmlRootElement(name = "removeSnapshotResponse", namespace = "http://vdm.core.services.fs.documentum.emc.com/")
public class RemoveSnapshotResponse {

}
