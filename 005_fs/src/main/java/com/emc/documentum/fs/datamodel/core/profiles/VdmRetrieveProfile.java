/*
 * Carries two virtual-document read options, a follow-assembly flag and a binding label, both as
 * XML attributes. Either the two-argument constructor or the setters fill them, and the no-arg
 * constructor lets JAXB build an empty instance to fill. clone casts the superclass copy, which is
 * enough for a boolean and a string.
 */
package com.emc.documentum.fs.datamodel.core.profiles;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * How a virtual document is read: whether to follow assemblies and which version label binds the
 * children.
 */
@XmlType(name = "VdmRetrieveProfile", namespace = "http://profiles.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class VdmRetrieveProfile extends Profile {
	/**
	 * False when the attribute is absent.
	 */
	@XmlAttribute
	private boolean shouldFollowAssembly;

	/**
	 * Null when no binding label is given.
	 */
	@XmlAttribute
	private String binding;

	public VdmRetrieveProfile() {
	}

	/**
	 * Sets both options at once, for callers building the profile in code.
	 */
	public VdmRetrieveProfile(boolean shouldFollowAssembly, String binding) {
		this.shouldFollowAssembly = shouldFollowAssembly;
		this.binding = binding;
	}

	public boolean isShouldFollowAssembly() {
		return shouldFollowAssembly;
	}

	public void setShouldFollowAssembly(boolean shouldFollowAssembly) {
		this.shouldFollowAssembly = shouldFollowAssembly;
	}

	public String getBinding() {
		return binding;
	}

	public void setBinding(String binding) {
		this.binding = binding;
	}

	@Override
	public VdmRetrieveProfile clone() {
		return (VdmRetrieveProfile) super.clone();
	}
}
