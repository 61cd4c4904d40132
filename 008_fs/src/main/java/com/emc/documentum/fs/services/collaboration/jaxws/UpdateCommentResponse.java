/*
 * Empty JAXB response for updateComment. The root element updateCommentResponse has no content, so
 * the reply carries no data back to the caller.
 */
package com.emc.documentum.fs.services.collaboration.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "updateCommentResponse", namespace = "http://collaboration.services.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "updateCommentResponse", namespace = "http://collaboration.services.fs.documentum.emc.com/")
public class UpdateCommentResponse {

}
