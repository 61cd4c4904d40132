package com.emc.documentum.fs.datamodel.core.context;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A user the server has already authenticated (principal mode): only the user name, no password.
 */
@XmlType(name = "PrincipalIdentity", namespace = "http://context.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class PrincipalIdentity extends BasicIdentity {
	public PrincipalIdentity() {
	}

	public PrincipalIdentity(String userName) {
		super(userName, null);
	}

	@Override
	public IdentityType getIdentityType() {
		return IdentityType.PRINCIPAL;
	}
}
