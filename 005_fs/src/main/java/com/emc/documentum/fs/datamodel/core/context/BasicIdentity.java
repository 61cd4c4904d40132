/*
 * An Identity made of a user name and password, marshalled as two attributes and reporting
 * IdentityType.BASIC.
 */
package com.emc.documentum.fs.datamodel.core.context;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A user name and password valid for every repository.
 */
@XmlType(name = "BasicIdentity", namespace = "http://context.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class BasicIdentity extends Identity {
	@XmlAttribute
	private String userName;

	/**
	 * Written out as an attribute like the user name; toString is the only place it is left out.
	 */
	@XmlAttribute
	private String password;

	public BasicIdentity() {
	}

	public BasicIdentity(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public IdentityType getIdentityType() {
		return IdentityType.BASIC;
	}

	/**
	 * Never shows the password.
	 */
	@Override
	public String toString() {
		// getSimpleName makes any subclass that does not override this method print its own class
		// name.
		return getClass().getSimpleName() + "[userName=" + userName + "]";
	}
}
