/*
 * Extends BasicIdentity with an in-memory credential object and its type, and reports
 * IdentityType.BINARY. The full constructor leaves the password null.
 */
package com.emc.documentum.fs.datamodel.core.context;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A credential object (e.g. a delegated Kerberos credential) for a named user. The credential stays
 * on the server: it is never marshalled.
 */
@XmlType(name = "BinaryIdentity", namespace = "http://context.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class BinaryIdentity extends BasicIdentity {
	public enum CredentialType {
		KERBEROS_TGT
	}

	/**
	 * transient keeps it out of both JAXB field binding and Java serialization. An unmarshalled or
	 * deserialized instance therefore has a null credential, and only credentialType survives.
	 */
	private transient Object credential;

	@XmlAttribute
	private CredentialType credentialType;

	public BinaryIdentity() {
	}

	public BinaryIdentity(String userName, Object credential, CredentialType credentialType) {
		super(userName, null);
		this.credential = credential;
		this.credentialType = credentialType;
	}

	public Object getCredential() {
		return credential;
	}

	public void setCredential(Object credential) {
		this.credential = credential;
	}

	public CredentialType getCredentialType() {
		return credentialType;
	}

	public void setCredentialType(CredentialType credentialType) {
		this.credentialType = credentialType;
	}

	@Override
	public IdentityType getIdentityType() {
		return IdentityType.BINARY;
	}

	@Override
	public String toString() {
		// Names only the user and the credential type; the credential object is not printed.
		return "BinaryIdentity[userName=" + getUserName() + ", credentialType=" + credentialType + "]";
	}
}
