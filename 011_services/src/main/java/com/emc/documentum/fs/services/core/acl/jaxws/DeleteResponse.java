/*
 * Binds an element with no fields and no content, matching AccessControlService.delete, which
 * returns nothing. A marshalled response is always an empty element.
 */
package com.emc.documentum.fs.services.core.acl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deleteResponse", namespace = "http://acl.core.services.fs.documentum.emc.com/")
@XmlRootElement(name = "deleteResponse", namespace = "http://acl.core.services.fs.documentum.emc.com/")
public class DeleteResponse {

}
