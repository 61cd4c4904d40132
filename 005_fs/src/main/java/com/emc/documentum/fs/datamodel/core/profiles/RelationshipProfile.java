/*
 * Holds relationship selection options as filter and value pairs: a name filter with a relation
 * name, a target role filter with a role, and a depth filter with a depth. It also holds the
 * result data mode and a nested PropertyProfile for the related objects. The scalars are XML
 * attributes, and the nested profile is a PropertyProfile child element. clone copies the nested
 * profile too, so the copy's property lists can change without touching the original.
 */
package com.emc.documentum.fs.datamodel.core.profiles;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Which relationships of an object to return and how: as references or objects, filtered by
 * relation name and target role, to what depth, with which properties of the related objects.
 */
@XmlType(name = "RelationshipProfile", namespace = "http://profiles.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class RelationshipProfile extends Profile {
	@XmlAttribute
	private ResultDataMode resultDataMode;

	/**
	 * The getter is getRelationNameFilter and the setter is setNameFilter. The XML attribute is
	 * named nameFilter, after the field.
	 */
	@XmlAttribute
	private RelationshipNameFilter nameFilter;

	@XmlAttribute
	private String relationName;

	@XmlAttribute
	private TargetRoleFilter targetRoleFilter;

	@XmlAttribute
	private String targetRole;

	@XmlAttribute
	private DepthFilter depthFilter;

	/**
	 * This is a primitive int, so an unset depth is 0 and is always written as an attribute,
	 * whatever depthFilter says.
	 */
	@XmlAttribute
	private int depth;

	@XmlElement(name = "PropertyProfile")
	private PropertyProfile propertyProfile;

	public RelationshipProfile() {
	}

	/**
	 * Takes every field in declaration order. Passing null for propertyProfile leaves the
	 * PropertyProfile element out of the XML.
	 */
	public RelationshipProfile(ResultDataMode resultDataMode, RelationshipNameFilter nameFilter, String relationName,
			TargetRoleFilter targetRoleFilter, String targetRole, DepthFilter depthFilter, int depth,
			PropertyProfile propertyProfile) {
		this.resultDataMode = resultDataMode;
		this.nameFilter = nameFilter;
		this.relationName = relationName;
		this.targetRoleFilter = targetRoleFilter;
		this.targetRole = targetRole;
		this.depthFilter = depthFilter;
		this.depth = depth;
		this.propertyProfile = propertyProfile;
	}

	public ResultDataMode getResultDataMode() {
		return resultDataMode;
	}

	public void setResultDataMode(ResultDataMode resultDataMode) {
		this.resultDataMode = resultDataMode;
	}

	public RelationshipNameFilter getRelationNameFilter() {
		return nameFilter;
	}

	public void setNameFilter(RelationshipNameFilter nameFilter) {
		this.nameFilter = nameFilter;
	}

	public String getRelationName() {
		return relationName;
	}

	public void setRelationName(String relationName) {
		this.relationName = relationName;
	}

	public TargetRoleFilter getTargetRoleFilter() {
		return targetRoleFilter;
	}

	public void setTargetRoleFilter(TargetRoleFilter targetRoleFilter) {
		this.targetRoleFilter = targetRoleFilter;
	}

	public String getTargetRole() {
		return targetRole;
	}

	public void setTargetRole(String targetRole) {
		this.targetRole = targetRole;
	}

	public DepthFilter getDepthFilter() {
		return depthFilter;
	}

	public void setDepthFilter(DepthFilter depthFilter) {
		this.depthFilter = depthFilter;
	}

	public int getDepth() {
		return depth;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	public PropertyProfile getPropertyProfile() {
		return propertyProfile;
	}

	/**
	 * Stores the caller's object, not a copy, so later edits to that object change this profile.
	 */
	public void setPropertyProfile(PropertyProfile propertyProfile) {
		this.propertyProfile = propertyProfile;
	}

	@Override
	public RelationshipProfile clone() {
		// super.clone would share the nested PropertyProfile. Cloning it here, lists included,
		// keeps edits to the clone's include or exclude names away from the original. Example:
		// clone, then add a name to clone.getPropertyProfile().getIncludeProperties(); the
		// original's list keeps its old size.
		RelationshipProfile clone = (RelationshipProfile) super.clone();
		if (propertyProfile != null) {
			clone.propertyProfile = propertyProfile.clone();
		}
		return clone;
	}
}
