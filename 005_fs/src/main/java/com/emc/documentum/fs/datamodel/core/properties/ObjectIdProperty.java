/*
 * Models a scalar object-id property that wraps an ObjectId. The string form is the bare id, or
 * null when there is no value. The query form quotes the id, and a missing value becomes ''. clone
 * shares the ObjectId reference, and equals delegates to ObjectId.equals.
 */
package com.emc.documentum.fs.datamodel.core.properties;

import com.emc.documentum.fs.datamodel.core.ObjectId;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Property for a scalar object id.
 */
@XmlType(name = "ObjectIdProperty", namespace = "http://properties.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class ObjectIdProperty extends Property {
	/**
	 * Null means the property holds no id.
	 */
	@XmlElement(name = "Value")
	private ObjectId value;

	public ObjectIdProperty() {
	}

	public ObjectIdProperty(String name, ObjectId value) {
		super(name);
		this.value = value;
	}

	public ObjectId getValue() {
		return value;
	}

	public void setValue(ObjectId value) {
		this.value = value;
	}

	@Override
	public Object getValueAsObject() {
		return value;
	}

	@Override
	public String getValueAsString() {
		// The bare id string, or null when no ObjectId is set.
		return value == null ? null : value.getId();
	}

	@Override
	public void accept(IPropertyVisitor propertyVisitor) {
		propertyVisitor.visit(this);
	}

	/**
	 * Wraps the id in single quotes; a null value gives an empty quoted string ''.
	 */
	protected static String getQueryFormattedValue(ObjectId value) {
		return "'" + (value == null ? "" : value.getId()) + "'";
	}

	@Override
	public String getQueryFormattedProperty() {
		// For name ref holding id X this yields ref='X'.
		return getName() + "=" + getQueryFormattedValue(value);
	}

	@Override
	public ObjectIdProperty clone() {
		// The copy shares the same ObjectId instance with the original.
		ObjectIdProperty property = new ObjectIdProperty(getName(), value);
		property.setTransient(isTransient());
		return property;
	}

	@Override
	public boolean equals(Object o) {
		if (!super.equals(o)) {
			return false;
		}
		ObjectIdProperty that = (ObjectIdProperty) o;
		// Null-safe comparison that relies on ObjectId.equals.
		return value != null ? value.equals(that.value) : that.value == null;
	}

	@Override
	public int hashCode() {
		return 31 * super.hashCode() + (value != null ? value.hashCode() : 0);
	}
}
