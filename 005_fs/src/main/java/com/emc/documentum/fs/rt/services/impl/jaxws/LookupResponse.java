/*
 * JAXB binding for the lookupResponse root element, returning a ServiceContext as an unqualified
 * return child. Field access means JAXB binds the private field directly, and the accessors are
 * plain property methods for Java callers.
 */
package com.emc.documentum.fs.rt.services.impl.jaxws;

import com.emc.documentum.fs.datamodel.core.context.ServiceContext;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "lookupResponse", namespace = "http://services.rt.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "lookupResponse", namespace = "http://services.rt.fs.documentum.emc.com/")
public class LookupResponse {

	/**
	 * The underscore avoids the reserved word return, and the annotation restores that element
	 * name. A null ServiceContext yields a response with no return child, which an unmarshalled
	 * instance reports through getReturn as null.
	 */
	@XmlElement(name = "return", namespace = "")
	private ServiceContext _return;

	/**
	 * 
	 * @return returns ServiceContext
	 */
	public ServiceContext getReturn() {
		return this._return;
	}

	/**
	 * 
	 * @param _return
	 *            the value for the _return property
	 */
	public void setReturn(ServiceContext _return) {
		this._return = _return;
	}
}
