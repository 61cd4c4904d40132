package com.emc.documentum.fs.datamodel.admin.usermanagement;

import com.emc.documentum.fs.datamodel.admin.AdminObjectIdentity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * This abstract class represents a Principal in the Documentum repository. 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="Principal", namespace="http://usermanagement.admin.datamodel.fs.documentum.emc.com/")
@XmlSeeAlso({Group.class, User.class, CustomUser.class})
public abstract class Principal
{
	/**
	 * Sets the identity of the Principal.
	 * @param identity The identity of the Principal.
	 */
	public void setIdentity(AdminObjectIdentity identity)
	{
		// Shared by every subclass and written as the Identity element. XmlSeeAlso on this class
		// lets JAXB bind subclasses where only Principal is declared.
		this.identity = identity;
	}
	/**
	 * Returns the identity of the Principal.
	 * @return The identity of the Principal.
	 */
	public AdminObjectIdentity getIdentity()
	{
		return identity;
	}
	
	// Raw type, so an identity with any value type is accepted here. The identity's own type
	// checks still apply.
	@XmlElement(name="Identity")
	private AdminObjectIdentity identity;
}
