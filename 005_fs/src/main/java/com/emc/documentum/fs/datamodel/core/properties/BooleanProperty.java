/*
 * Models a scalar boolean property whose value is a primitive Value element, so it is never null.
 * accept sends a visitor to its BooleanProperty overload. The query form writes the value as 1 or
 * 0. equals and hashCode extend Property's class-and-name comparison with the value.
 */
package com.emc.documentum.fs.datamodel.core.properties;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Property for a scalar boolean.
 */
@XmlType(name = "BooleanProperty", namespace = "http://properties.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class BooleanProperty extends Property {
	/**
	 * Reads false when the Value element is absent.
	 */
	@XmlElement(name = "Value")
	private boolean value;

	public BooleanProperty() {
	}

	public BooleanProperty(String name, boolean value) {
		super(name);
		this.value = value;
	}

	public boolean getValue() {
		return value;
	}

	public void setValue(boolean value) {
		this.value = value;
	}

	@Override
	public Object getValueAsObject() {
		// Boxes the primitive value for generic callers.
		return Boolean.valueOf(value);
	}

	@Override
	public String getValueAsString() {
		return String.valueOf(value);
	}

	@Override
	public void accept(IPropertyVisitor propertyVisitor) {
		propertyVisitor.visit(this);
	}

	/**
	 * DQL writes booleans as 1 and 0; a null reads as false.
	 */
	protected static String getQueryFormattedValue(Boolean value) {
		// Boolean.TRUE gives "1", while FALSE and null both give "0".
		return Boolean.TRUE.equals(value) ? "1" : "0";
	}

	@Override
	public String getQueryFormattedProperty() {
		// A property named flag holding true yields "flag=1".
		return getName() + "=" + getQueryFormattedValue(value);
	}

	@Override
	public BooleanProperty clone() {
		// Builds a new instance rather than calling Object.clone, copying the name, the value and
		// the transient flag.
		BooleanProperty property = new BooleanProperty(getName(), value);
		property.setTransient(isTransient());
		return property;
	}

	@Override
	public boolean equals(Object o) {
		if (!super.equals(o)) {
			return false;
		}
		// The cast is safe because super.equals has already checked that both objects have the
		// same class.
		return value == ((BooleanProperty) o).value;
	}

	@Override
	public int hashCode() {
		// Adds 1 or 0 for the value, so equal objects still hash alike.
		return 31 * super.hashCode() + (value ? 1 : 0);
	}
}
