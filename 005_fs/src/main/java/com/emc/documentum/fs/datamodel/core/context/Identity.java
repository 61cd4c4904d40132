package com.emc.documentum.fs.datamodel.core.context;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Who the caller is, as held by a service context. The concrete class (xsi:type on the wire) says
 * how the caller logs in.
 */
@XmlType(name = "Identity", namespace = "http://context.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso({BasicIdentity.class, RepositoryIdentity.class, SsoIdentity.class, PrincipalIdentity.class, BinaryIdentity.class})
public abstract class Identity implements Serializable {
	public abstract IdentityType getIdentityType();
}
