/*
 * Reports an object's checkout state, with its identity as an Identity element and, as XML
 * attributes, whether it is checked out and by which user. The fields are package-private and
 * bound by field access.
 */
package com.emc.documentum.fs.datamodel.core;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name="CheckoutInfo", namespace = "http://core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class CheckoutInfo
{
	@XmlElement(name="Identity")
	ObjectIdentity identity;
	
	@XmlAttribute
	boolean isCheckedOut;
	
	@XmlAttribute
	String userName;

	
	public CheckoutInfo()
	{
		// Starts not checked out, with no identity or user name.
		this(null, false, null);
	}
	
	public CheckoutInfo(ObjectIdentity objIdentity, boolean isCkdOut, String userName)
	{
		identity = objIdentity;
		this.isCheckedOut = isCkdOut;
		this.userName = userName;
	}
	
    public ObjectIdentity getIdentity() {
        return this.identity;
    }

    public void setIdentity(ObjectIdentity identity) {
        this.identity = identity;
    }
    
    public boolean isCheckedOut() {
        return this.isCheckedOut;
    }

    public void setCheckedOut(boolean isCheckedOut) {
        this.isCheckedOut = isCheckedOut;
    }
    
    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
