/*
 * JAXB binding for the getDeploymentIdResponse root element, carrying one string result. Field
 * access means JAXB reads and writes the private field directly, so the getter and setter serve
 * only Java callers.
 */
package com.emc.documentum.fs.rt.services.impl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getDeploymentIdResponse", namespace = "http://services.rt.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getDeploymentIdResponse", namespace = "http://services.rt.fs.documentum.emc.com/")
public class GetDeploymentIdResponse {

	/**
	 * Java forbids return as an identifier, so the field takes an underscore and the annotation
	 * restores the element name. The empty namespace leaves the child unqualified, and a null
	 * value drops the element from the marshalled XML.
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
