/*
 * Holds the options for a schema request: four include flags, a scope string and a property
 * filter. With field access the flags and scope become XML attributes and the filter becomes a
 * PropertyFilter child element. A profile made with the no-arg constructor has all flags off and a
 * null scope and filter. clone casts the superclass copy and adds no copying, so this class does
 * not duplicate the PropertyInfoFilter reference.
 */
package com.emc.documentum.fs.datamodel.core.profiles;

import com.emc.documentum.fs.datamodel.core.schema.PropertyInfoFilter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * What the schema service returns: types, properties (filtered), relationships, value assistance,
 * and the display scope.
 */
@XmlType(name = "SchemaProfile", namespace = "http://profiles.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class SchemaProfile extends Profile {
	/**
	 * Primitive flags default to false when their attributes are missing, and the same holds for
	 * the three flags below.
	 */
	@XmlAttribute
	private boolean includeProperties;

	@XmlAttribute
	private boolean includeValues;

	@XmlAttribute
	private boolean includeRelationships;

	@XmlAttribute
	private boolean includeTypes;

	/**
	 * A plain string passed through as given; null when unset.
	 */
	@XmlAttribute
	private String scope;

	/**
	 * Written as a child element named PropertyFilter rather than an attribute because it is a
	 * structured type.
	 */
	@XmlElement(name = "PropertyFilter")
	private PropertyInfoFilter propertyFilter;

	public SchemaProfile() {
	}

	public boolean isIncludeProperties() {
		return includeProperties;
	}

	public void setIncludeProperties(boolean includeProperties) {
		this.includeProperties = includeProperties;
	}

	public boolean isIncludeValues() {
		return includeValues;
	}

	public void setIncludeValues(boolean includeValues) {
		this.includeValues = includeValues;
	}

	public boolean isIncludeRelationships() {
		return includeRelationships;
	}

	public void setIncludeRelationships(boolean includeRelationships) {
		this.includeRelationships = includeRelationships;
	}

	public boolean isIncludeTypes() {
		return includeTypes;
	}

	public void setIncludeTypes(boolean includeTypes) {
		this.includeTypes = includeTypes;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public PropertyInfoFilter getPropertyFilter() {
		return propertyFilter;
	}

	public void setPropertyFilter(PropertyInfoFilter propertyFilter) {
		this.propertyFilter = propertyFilter;
	}

	/**
	 * Covariant override; the cast fails if Profile.clone does not yield a SchemaProfile.
	 */
	@Override
	public SchemaProfile clone() {
		return (SchemaProfile) super.clone();
	}
}
