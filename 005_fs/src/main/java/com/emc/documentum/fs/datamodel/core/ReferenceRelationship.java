/*
 * A Relationship whose target is an ObjectIdentity reference rather than a carried data object. It
 * adds the target to the inherited name, role, intent and properties, and also to equality and
 * hash.
 */
package com.emc.documentum.fs.datamodel.core;

import com.emc.documentum.fs.datamodel.core.properties.PropertySet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A relationship whose target is only named by its identity, not carried as a DataObject.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReferenceRelationship", namespace = "http://core.datamodel.fs.documentum.emc.com/")
public class ReferenceRelationship extends Relationship {
	@XmlElement(name = "Target", required = true)
	private ObjectIdentity target;

	public ReferenceRelationship() {
	}

	/**
	 * The copy shares the target identity with rhs.
	 */
	public ReferenceRelationship(ReferenceRelationship rhs) {
		// The property set object is shared with rhs as well, so changing it through either object
		// changes both.
		this(rhs.getTarget(), rhs.getName(), rhs.getTargetRole(), rhs.getIntentModifier(), rhs.getRelationshipProperties());
	}

	public ReferenceRelationship(ObjectIdentity target, String name, String targetRole) {
		super(name, targetRole);
		this.target = target;
	}

	public ReferenceRelationship(ObjectIdentity target, String name, String targetRole,
			RelationshipIntentModifier intentModifier, PropertySet properties) {
		super(name, targetRole, intentModifier, properties);
		this.target = target;
	}

	public ObjectIdentity getTarget() {
		return target;
	}

	public void setTarget(ObjectIdentity target) {
		this.target = target;
	}

	@Override
	public boolean equals(Object o) {
		// super.equals has already checked that o is non-null and of exactly this class, which
		// makes the cast below safe. Relationship properties take no part in the comparison.
		if (!super.equals(o)) {
			return false;
		}
		ReferenceRelationship that = (ReferenceRelationship) o;
		return target != null ? target.equals(that.target) : that.target == null;
	}

	@Override
	public int hashCode() {
		// Folds the target's hash into the base hash of name and role, multiplying by 29 as the
		// base does.
		return 29 * super.hashCode() + (target != null ? target.hashCode() : 0);
	}
}
