/*
 * JAXB binding for the lookup root element, whose single argument is a string token sent as an
 * unqualified token child. The reply element is bound by LookupResponse. Field access binds the
 * private field directly.
 */
package com.emc.documentum.fs.rt.services.impl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "lookup", namespace = "http://services.rt.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "lookup", namespace = "http://services.rt.fs.documentum.emc.com/")
public class Lookup {

	/**
	 * The empty namespace keeps the token child unqualified inside the namespaced root. A null
	 * token leaves the child out entirely, which differs on the wire from an empty string.
	 */
	@XmlElement(name = "token", namespace = "")
	private String token;

	/**
	 * 
	 * @return returns String
	 */
	public String getToken() {
		return this.token;
	}

	/**
	 * 
	 * @param token
	 *            the value for the token property
	 */
	public void setToken(String token) {
		this.token = token;
	}
}
