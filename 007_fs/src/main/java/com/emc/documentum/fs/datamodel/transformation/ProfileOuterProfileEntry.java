/*
 * Groups an ordered list of inner profile entries under one chain flag, both bound by JAXB, with
 * each entry written as an InnerProfileEntries element. The list is null until
 * appendInnerProfileEntry or insertInnerProfileEntry first creates it. Entry order follows the
 * appends and the index passed to insert.
 */
package com.emc.documentum.fs.datamodel.transformation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ProfileOuterProfileEntry", namespace = "http://transformation.datamodel.fs.documentum.emc.com")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProfileOuterProfileEntry {
	@XmlAttribute
	protected boolean isChainProfile;
	@XmlElement(name = "InnerProfileEntries")
	protected List<ProfileInnerProfileEntry> innerProfileEntries;
	
	public ProfileOuterProfileEntry() {
		this(false);
	}
	
	public ProfileOuterProfileEntry(boolean pIsChainProfile) {
		isChainProfile = pIsChainProfile;
		// Null means no entries yet, so getInnerProfileEntries returns null rather than an empty
		// list in this state.
		innerProfileEntries = null;
	}

	public boolean getIsChainProfile() {
		return isChainProfile;
	}
	
	public void setIsChainProfile(boolean theIsChainProfile) {
		isChainProfile = theIsChainProfile;
	}

	public List<ProfileInnerProfileEntry> getInnerProfileEntries() {
		return innerProfileEntries;
	}
	
	public void setInnerProfileEntries(List<ProfileInnerProfileEntry> theInnerProfileEntries) {
		innerProfileEntries = theInnerProfileEntries;
	}

	// method that appends an element to the innerProfileEntries
	public void appendInnerProfileEntry(ProfileInnerProfileEntry theInnerProfileEntry) {
		if(innerProfileEntries == null) {
			innerProfileEntries = new ArrayList<ProfileInnerProfileEntry>();
		}
		innerProfileEntries.add(theInnerProfileEntry);
	}

	// method that insert an element to the innerProfileEntries
	public void insertInnerProfileEntry(ProfileInnerProfileEntry theInnerProfileEntry, int pIndex) {
		if(innerProfileEntries == null) {
			innerProfileEntries = new ArrayList<ProfileInnerProfileEntry>();
		}
		// List.add(index, e) shifts later entries right and needs 0 <= index <= size, otherwise it
		// throws IndexOutOfBoundsException. On a freshly created list only index 0 is valid. For
		// example, inserting at 0 into [a, b] gives [new, a, b].
		innerProfileEntries.add(pIndex, theInnerProfileEntry);
	}

}
