/*
 * Describes one version of a data object for XML binding: its identity, whether it is current, its
 * version label, its symbolic labels and, optionally, the labels the next major, minor or branch
 * version would take. The constructors set only the first four values. The next-version values
 * stay null until their setters run, and as optional attributes JAXB leaves them out of the XML
 * while null.
 */
package com.emc.documentum.fs.datamodel.core;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Represents information about a data object version.
 */
@XmlType(name = "VersionInfo", namespace = "http://core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class VersionInfo {

	// /////////////////////////////////////////////////////////////////////////
	// Instance Initializers
	// /////////////////////////////////////////////////////////////////////////
	public VersionInfo() {
		// Delegates with nulls and false, so identity and version stay null until set, although
		// the binding marks both as required.
		this(null, false, null, null);
	}

	public VersionInfo(ObjectIdentity versionedObjectId, boolean isCurrent, String version, List<String> symbolicLabels) {
		this.identity = versionedObjectId;
		this.isCurrent = isCurrent;
		this.version = version;
		// Stores the list reference as given, so later changes the caller makes to that list show
		// here; null is allowed and is replaced on the first getSymbolicLabels call.
		this.symbolicLabels = symbolicLabels;
	}

	// /////////////////////////////////////////////////////////////////////////
	// Accessors
	// /////////////////////////////////////////////////////////////////////////
	public ObjectIdentity getIdentity() {
		return identity;
	}

	public void setIdentity(ObjectIdentity identity) {
		this.identity = identity;
	}

	public boolean isCurrent() {
		return isCurrent;
	}

	public void setCurrent(boolean isCurrent) {
		this.isCurrent = isCurrent;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public List<String> getSymbolicLabels() {
		// Returns a new empty list when none is held, so the result is never null and can be added
		// to directly.
		if (symbolicLabels == null) {
			this.symbolicLabels = new ArrayList<String>();
		}
		
		return symbolicLabels;
	}

	public void setSymbolicLabels(List<String> symbolicLabels) {
		this.symbolicLabels = symbolicLabels;
	}

	public String getNextMajorVersion() {
		return nextMajorVersion;
	}

	public void setNextMajorVersion(String nextMajorVersion) {
		this.nextMajorVersion = nextMajorVersion;
	}

	public String getNextMinorVersion() {
		return nextMinorVersion;
	}

	public void setNextMinorVersion(String nextMinorVersion) {
		this.nextMinorVersion = nextMinorVersion;
	}

	public String getNextBranchVersion() {
		return nextBranchVersion;
	}

	public void setNextBranchVersion(String nextBranchVersion) {
		this.nextBranchVersion = nextBranchVersion;
	}
	
	// /////////////////////////////////////////////////////////////////////////
	// Members
	// /////////////////////////////////////////////////////////////////////////
	@XmlElement(name = "Identity", required = true)
	private ObjectIdentity identity;
	
	@XmlAttribute(required = true)
	private boolean isCurrent;
	
	@XmlAttribute(required = true)
	private String version;
	
	@XmlElement(name = "SymbolicLabels")
	private List<String> symbolicLabels;
	
	/**
	 * Left null by both constructors and filled only through setNextMajorVersion, like the minor
	 * and branch values below.
	 */
	@XmlAttribute(name = "NextMajorVersion", required = false)
	private String nextMajorVersion;
	
	@XmlAttribute(name = "NextMinorVersion", required = false)
	private String nextMinorVersion;
	
	@XmlAttribute(name = "NextBranchVersion", required = false)
	private String nextBranchVersion;
}
