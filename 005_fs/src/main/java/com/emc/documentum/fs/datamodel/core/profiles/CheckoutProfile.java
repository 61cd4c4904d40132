/*
 * Holds one boolean checkout option, marshalled as an XML attribute named after the field. It is
 * false when the profile is built with no arguments.
 */
package com.emc.documentum.fs.datamodel.core.profiles;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Whether checking out a virtual document locks only its root.
 */
@XmlType(name = "CheckoutProfile", namespace = "http://profiles.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class CheckoutProfile extends Profile {
	@XmlAttribute
	private boolean checkoutOnlyVDMRoot;

	public CheckoutProfile() {
	}

	public CheckoutProfile(boolean checkoutOnlyVDMRoot) {
		this.checkoutOnlyVDMRoot = checkoutOnlyVDMRoot;
	}

	public boolean isCheckoutOnlyVDMRoot() {
		return checkoutOnlyVDMRoot;
	}

	public void setCheckoutOnlyVDMRoot(boolean checkoutOnlyVDMRoot) {
		this.checkoutOnlyVDMRoot = checkoutOnlyVDMRoot;
	}

	@Override
	public CheckoutProfile clone() {
		// Profile.clone's field-by-field copy is complete here because the only field is a
		// primitive.
		return (CheckoutProfile) super.clone();
	}
}
