package com.emc.documentum.fs.datamodel.core;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.EqualsBuilder;

/**
 * Abstraction representing all supported types of document/object permissions.
 */

@XmlType(namespace = "http://core.datamodel.fs.documentum.emc.com/", name = "Permission")
@XmlAccessorType(XmlAccessType.FIELD)
public class Permission {
	/** Basic permission type. */
	public static final PermissionType TYPE_BASIC = PermissionType.BASIC;
	
	/** Extended permission type. */
	public static final PermissionType TYPE_EXTENDED = PermissionType.EXTENDED;

	/** User supplied custom permission type. */
	public static final PermissionType TYPE_CUSTOM = PermissionType.CUSTOM;

	/** "None" basic permission name. */
	public static final String NONE = "None";

	/** "Browse" basic permission name. */
	public static final String BROWSE = "Browse";

	/** "Read" basic permission name. */
	public static final String READ = "Read";

	/** "Relate" basic permission name. */
	public static final String RELATE = "Relate";

	/** "Version" basic permission name. */
	public static final String VERSION = "Version";

	/** "Write" basic permission name. */
	public static final String WRITE = "Write";

	/** "Delete" basic permission name. */
	public static final String DELETE = "Delete";

	/** "CHANGE_FOLDER_LINKS" extended permission name. */
	public static final String X_CHANGE_FOLDER_LINKS = "CHANGE_FOLDER_LINKS";

	/** "CHANGE_LOCATION" extended permission name. */
	public static final String X_CHANGE_LOCATION = "CHANGE_LOCATION";

	/** "CHANGE_OWNER" extended permission name. */
	public static final String X_CHANGE_OWNER = "CHANGE_OWNER";

	/** "CHANGE_PERMIT" extended permission name. */
	public static final String X_CHANGE_PERMIT = "CHANGE_PERMIT";

	/** "CHANGE_STATE" extended permission name. */
	public static final String X_CHANGE_STATE = "CHANGE_STATE";

	/** "DELETE_OBJECT" extended permission name. */
	public static final String X_DELETE_OBJECT = "DELETE_OBJECT";

	/** "EXECUTE_PROC" extended permission name. */
	public static final String X_EXECUTE_PROC = "EXECUTE_PROC";

	/**
	 * Creates an instance of this class. Required for serialization.
	 */
	public Permission() {
		// Default of BASIC with "None" keeps both required XML attributes non-null for a freshly
		// built instance.
		this(PermissionType.BASIC, NONE);
	}

	/**
	 * Creates a Permission instance of the specified type and name.
	 * 
	 * @param type
	 *            permission type
	 * @param name
	 *            permission name
	 * 
	 */
	public Permission(PermissionType type, String name) {
		this.type = type;
		this.name = name;
	}

	/**
	 * Returns permission type.
	 * 
	 * @return permission type
	 */
	public PermissionType getType() {
		return type;
	}

	/**
	 * Sets permission type. Intended to be used by serialization/reflection only.
	 * 
	 * @param type
	 *            permission type
	 */
	public void setType(PermissionType type) {
		this.type = type;
	}

	/**
	 * Returns name of this instance of the permission.
	 * 
	 * @return name of this instance of the permission
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets permission name. Intended to be used by serialization/reflection only.
	 * 
	 * @param name
	 *            permission name
	 */
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		Permission val = (Permission) obj;
		// Exact class comparison, so a subclass instance is never equal to a Permission; both name
		// and type must match.
		return new EqualsBuilder().append(name, val.name).append(type, val.type).isEquals();
	}

	@Override
	public int hashCode() {
		// Hash uses only the name. This stays consistent with equals, since equal permissions
		// share a name, but the same name under different types collides. A null name throws
		// NullPointerException here while equals accepts it.
		return name.hashCode();
	}

	/**
	 * Permission type.
	 */
	@XmlAttribute(required = true)
	private PermissionType type;

	/**
	 * The Permission name.
	 */
	@XmlAttribute(required = true)
	private String name;

	@Override
	public String toString() {
		// Only the name is printed; the type is not shown, and a null name yields null.
		return name;
	}
}
