/*
 * Response wrapper for getRepositoryNameByObjectId whose single result is an ObjectIdentitySet
 * rather than a plain list of names.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getRepositoryNameByObjectIdResponse", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlRootElement(name = "getRepositoryNameByObjectIdResponse", namespace = "http://core.services.fs.documentum.emc.com/")

public class GetRepositoryNameByObjectIdResponse {

	/**
	 * Mapped to an unqualified return element because the Java keyword cannot be a field name; a
	 * missing element leaves the field null.
	 */
	@XmlElement(name = "return", namespace = "")
	private ObjectIdentitySet _return;

	public ObjectIdentitySet getReturn() {
		return _return;
	}

	public void setReturn(ObjectIdentitySet _return) {
		this._return = _return;
	}


}
