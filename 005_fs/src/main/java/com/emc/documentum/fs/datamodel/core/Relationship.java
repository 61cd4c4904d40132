/*
 * Abstract base of the relationships a data object carries. JAXB maps name, targetRole and
 * intentModifier as attributes and the properties as a RelationshipProperties element. @XmlSeeAlso
 * binds both subclasses, so unmarshalling can pick between them by xsi:type. Equality covers name,
 * role and intent but not the properties, and subclasses extend it by calling super.equals first.
 */
package com.emc.documentum.fs.datamodel.core;

import com.emc.documentum.fs.datamodel.core.properties.PropertySet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * A named relation from a data object to a target, seen from the source: the target plays
 * targetRole ("parent", "child", ...). The intent modifier says whether to add or remove the relation
 * on update; the properties are the relation's own attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Relationship", namespace = "http://core.datamodel.fs.documentum.emc.com/")
@XmlSeeAlso({ObjectRelationship.class, ReferenceRelationship.class})
public abstract class Relationship {
	@XmlAttribute
	private String name;

	@XmlAttribute
	private String targetRole;

	@XmlAttribute
	private RelationshipIntentModifier intentModifier;

	@XmlElement(name = "RelationshipProperties")
	private PropertySet relationshipProperties;

	// Used by JAXB, which fills the fields afterwards; all four stay null until then.
	protected Relationship() {
	}

	// Leaves the intent modifier and the properties null.
	protected Relationship(String name, String targetRole) {
		this(name, targetRole, null, null);
	}

	protected Relationship(String name, String targetRole, RelationshipIntentModifier intentModifier,
			PropertySet relationshipProperties) {
		this.name = name;
		this.targetRole = targetRole;
		this.intentModifier = intentModifier;
		this.relationshipProperties = relationshipProperties;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTargetRole() {
		return targetRole;
	}

	public void setTargetRole(String targetRole) {
		this.targetRole = targetRole;
	}

	public RelationshipIntentModifier getIntentModifier() {
		return intentModifier;
	}

	public void setIntentModifier(RelationshipIntentModifier intentModifier) {
		this.intentModifier = intentModifier;
	}

	public PropertySet getRelationshipProperties() {
		return relationshipProperties;
	}

	public void setRelationshipProperties(PropertySet relationshipProperties) {
		this.relationshipProperties = relationshipProperties;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Comparing exact classes keeps an ObjectRelationship from ever equalling a
		// ReferenceRelationship with the same name and role. It also lets subclasses cast o after
		// calling this.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		Relationship that = (Relationship) o;
		return (name != null ? name.equals(that.name) : that.name == null)
				&& (targetRole != null ? targetRole.equals(that.targetRole) : that.targetRole == null)
				&& intentModifier == that.intentModifier;
	}

	@Override
	public int hashCode() {
		// The intent modifier is left out of the hash. Equal objects still hash alike, since
		// equals needs the same name and role; for example, two relationships that differ only in
		// intent are unequal but share a hash.
		int result = name != null ? name.hashCode() : 0;
		result = 29 * result + (targetRole != null ? targetRole.hashCode() : 0);
		return result;
	}
}
