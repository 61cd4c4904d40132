/*
 * JAXB response element for makeDormant. It declares no fields, so the response carries no data.
 */
package com.emc.documentum.fs.services.admin.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
	name="makeDormantResponse",
    namespace="http://admin.services.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
		name="makeDormantResponse",
		namespace="http://admin.services.fs.documentum.emc.com/")
public class MakeDormantResponse {
}
