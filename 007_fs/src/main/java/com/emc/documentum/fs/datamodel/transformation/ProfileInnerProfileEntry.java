/*
 * Describes one inner profile reference as a JAXB type: a path, two boolean flags stored as XML
 * attributes, and an optional list of token mappings. The mapping list stays null until the first
 * addInnerTokenMapping call creates it. So getInnerTokenMappings returns null, not an empty list,
 * for an entry that has no mappings.
 */
package com.emc.documentum.fs.datamodel.transformation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ProfileInnerProfileEntry", namespace = "http://transformation.datamodel.fs.documentum.emc.com")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProfileInnerProfileEntry {
	@XmlAttribute
	protected String path;
	@XmlAttribute
	protected boolean isWaitOnCompletion;
	@XmlAttribute
	protected boolean isUseTargetFormat;
	@XmlElement(name = "InnerTokenMappings")
	protected List<ProfileInnerTokenMapping> innerTokenMappings;
	
	public ProfileInnerProfileEntry() {
		// By default both flags are true and the path is null.
		this(null, true, true);
	}
	
	public ProfileInnerProfileEntry(String pPath, boolean pIsWaitOnCompletion, boolean pIsUseTargetFormat) {
		path = pPath;
		isWaitOnCompletion = pIsWaitOnCompletion;
		isUseTargetFormat = pIsUseTargetFormat;
		// Null here means no mappings, and callers that read the list must handle null.
		innerTokenMappings = null;
	}

	public String getPath() {
		return path;
	}
	
	public void setPath(String thePath) {
		path = thePath;
	}

	public boolean getWaitOnCompletion() {
		return isWaitOnCompletion;
	}
	
	public void setWaitOnCompletion(boolean theIsWaitOnCompletion) {
		isWaitOnCompletion = theIsWaitOnCompletion;
	}

	public boolean getUseTargetFormat() {
		return isUseTargetFormat;
	}
	
	public void setUseTargetFormat(boolean theIsUseTargetFormat) {
		isUseTargetFormat = theIsUseTargetFormat;
	}

	public List<ProfileInnerTokenMapping> getInnerTokenMappings() {
		return innerTokenMappings;
	}
	
	public void setInnerTokenMappings(List<ProfileInnerTokenMapping> theInnerTokenMappings) {
		innerTokenMappings = theInnerTokenMappings;
	}

	// method that adds an element to the innerTokenMappings
	public void addInnerTokenMapping(ProfileInnerTokenMapping theInnerTokenMapping) {
		// The list is created on first add. A list passed earlier to setInnerTokenMappings is
		// appended to directly instead, and entries are added without any duplicate check.
		if(innerTokenMappings == null) {
			innerTokenMappings = new ArrayList<ProfileInnerTokenMapping>();
		}
		innerTokenMappings.add(theInnerTokenMapping);
	}

}
