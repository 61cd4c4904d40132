/*
 * JAXB response element for makeActive. It declares no fields, so the response carries no data.
 */
package com.emc.documentum.fs.services.admin.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
	name="makeActiveResponse",
    namespace="http://admin.services.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
		name="makeActiveResponse",
		namespace="http://admin.services.fs.documentum.emc.com/")
public class MakeActiveResponse {
}
