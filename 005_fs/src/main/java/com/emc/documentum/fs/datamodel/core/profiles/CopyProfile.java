/*
 * Holds six boolean copy options. Each is marshalled as an XML attribute named after its field and
 * is false until set. The getters share their names with the fields, while the setters drop the is
 * prefix; the attribute names follow the fields, not the accessors. clone is Profile's field copy,
 * which is complete because every field is a primitive.
 */
package com.emc.documentum.fs.datamodel.core.profiles;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * How a copy treats folders, virtual documents, assemblies and relations.
 */
@XmlType(name = "CopyProfile", namespace = "http://profiles.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class CopyProfile extends Profile {
	@XmlAttribute
	private boolean isDeepCopyFolders;

	@XmlAttribute
	private boolean isLeaveAssemblies;

	@XmlAttribute
	private boolean isLeaveRelationships;

	/**
	 * The flags are independent. Nothing here rejects combinations, such as both this flag and
	 * isCopyOnlyVDMRoot set to true.
	 */
	@XmlAttribute
	private boolean isCopyChildrenAsReferences;

	@XmlAttribute
	private boolean isCopyOnlyVDMRoot;

	@XmlAttribute
	private boolean isNonCurrentObjectAllowed;

	public CopyProfile() {
	}

	/**
	 * Because a new profile has every flag false, a caller turns on only the options it needs, one
	 * setter per flag.
	 */
	public boolean isDeepCopyFolders() {
		return isDeepCopyFolders;
	}

	public void setDeepCopyFolders(boolean deepCopyFolders) {
		this.isDeepCopyFolders = deepCopyFolders;
	}

	public boolean isLeaveAssemblies() {
		return isLeaveAssemblies;
	}

	public void setLeaveAssemblies(boolean leaveAssemblies) {
		this.isLeaveAssemblies = leaveAssemblies;
	}

	public boolean isLeaveRelationships() {
		return isLeaveRelationships;
	}

	public void setLeaveRelationships(boolean leaveRelationships) {
		this.isLeaveRelationships = leaveRelationships;
	}

	public boolean isCopyChildrenAsReferences() {
		return isCopyChildrenAsReferences;
	}

	public void setCopyChildrenAsReferences(boolean copyChildrenAsReferences) {
		this.isCopyChildrenAsReferences = copyChildrenAsReferences;
	}

	public boolean isCopyOnlyVDMRoot() {
		return isCopyOnlyVDMRoot;
	}

	public void setCopyOnlyVDMRoot(boolean copyOnlyVDMRoot) {
		this.isCopyOnlyVDMRoot = copyOnlyVDMRoot;
	}

	public boolean isNonCurrentObjectAllowed() {
		return isNonCurrentObjectAllowed;
	}

	public void setNonCurrentObjectAllowed(boolean nonCurrentObjectAllowed) {
		this.isNonCurrentObjectAllowed = nonCurrentObjectAllowed;
	}

	@Override
	public CopyProfile clone() {
		return (CopyProfile) super.clone();
	}
}
