/*
 * Wraps the SchemaInfo returned by getSchemaInfo in the response element.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.schema.SchemaInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getSchemaInfoResponse", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlRootElement(name = "getSchemaInfoResponse", namespace = "http://core.services.fs.documentum.emc.com/")

public class GetSchemaInfoResponse {

	/**
	 * Named _return because return is reserved in Java; the element is still called return, has no
	 * namespace, and is left out when the field is null.
	 */
	@XmlElement(name = "return", namespace = "")
	private SchemaInfo _return;

	public SchemaInfo getReturn() {
		return _return;
	}

	public void setReturn(SchemaInfo _return) {
		this._return = _return;
	}


}
