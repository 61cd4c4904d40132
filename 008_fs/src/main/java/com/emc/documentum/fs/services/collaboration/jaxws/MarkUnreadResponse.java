/*
 * Empty JAXB response for markUnread. The root element markUnreadResponse has no content, so the
 * reply carries no data back to the caller.
 */
package com.emc.documentum.fs.services.collaboration.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "markUnreadResponse", namespace = "http://collaboration.services.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "markUnreadResponse", namespace = "http://collaboration.services.fs.documentum.emc.com/")
public class MarkUnreadResponse {

}
