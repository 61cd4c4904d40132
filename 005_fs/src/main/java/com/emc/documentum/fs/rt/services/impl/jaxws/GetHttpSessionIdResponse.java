/*
 * JAXB binding for the getHttpSessionIdResponse root element, holding one string result. Field
 * access lets JAXB fill the private field without calling the setter, so behaviour added to the
 * accessors does not run during unmarshalling.
 */
package com.emc.documentum.fs.rt.services.impl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getHttpSessionIdResponse", namespace = "http://services.rt.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getHttpSessionIdResponse", namespace = "http://services.rt.fs.documentum.emc.com/")
public class GetHttpSessionIdResponse {

	/**
	 * The field is named _return because return is a reserved word. The annotation maps it to an
	 * unqualified return child, and the element is left out when the value is null.
	 */
	@XmlElement(name = "return", namespace = "")
	private String _return;

	/**
	 * 
	 * @return returns String
	 */
	public String getReturn() {
		return this._return;
	}

	/**
	 * 
	 * @param _return
	 *            the value for the _return property
	 */
	public void setReturn(String _return) {
		this._return = _return;
	}
}
