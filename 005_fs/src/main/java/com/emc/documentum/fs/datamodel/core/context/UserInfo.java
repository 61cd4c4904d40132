/*
 * Carries two strings, the client host and the client location, which JAXB writes as attributes of
 * the UserInfo element. Either may be null. The no-argument constructor serves the unmarshaller,
 * and the two-argument one fills both at once.
 */
package com.emc.documentum.fs.datamodel.core.context;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * What the client says about the end user's machine, for end-user tracking.
 */
@XmlType(name = "UserInfo", namespace = "http://context.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class UserInfo implements Serializable {
	/**
	 * Stored as the client gives it; nothing here checks its form.
	 */
	@XmlAttribute
	private String clientHost;

	@XmlAttribute
	private String clientLocation;

	public UserInfo() {
	}

	public UserInfo(String clientHost, String clientLocation) {
		this.clientHost = clientHost;
		this.clientLocation = clientLocation;
	}

	public String getClientHost() {
		return clientHost;
	}

	public void setClientHost(String clientHost) {
		this.clientHost = clientHost;
	}

	public String getClientLocation() {
		return clientLocation;
	}

	public void setClientLocation(String clientLocation) {
		this.clientLocation = clientLocation;
	}
}
