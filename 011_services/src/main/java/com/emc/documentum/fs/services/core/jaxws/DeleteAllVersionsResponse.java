/*
 * Maps the deleteAllVersionsResponse element, which has no children, so marshalling produces an
 * empty element and reading ignores nothing it could bind.
 */
package com.emc.documentum.fs.services.core.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deleteAllVersionsResponse", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlRootElement(name = "deleteAllVersionsResponse", namespace = "http://core.services.fs.documentum.emc.com/")
public class DeleteAllVersionsResponse {


}
