/*
 * Models a scalar number property. The XML element name records the boxed Java type of the value.
 * The string and query forms use plain string conversion, so a null value prints as null. equals
 * is type-sensitive, because Number subclasses only equal their own kind.
 */
package com.emc.documentum.fs.datamodel.core.properties;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * Property for a scalar number. The element name on the wire tells the number's Java type.
 */
@XmlType(name = "NumberProperty", namespace = "http://properties.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class NumberProperty extends Property {
	/**
	 * Each possible type has its own element name, so an Integer is written as an Integer element
	 * and reads back as an Integer.
	 */
	@XmlElements({ @XmlElement(name = "Short", type = Short.class),
			@XmlElement(name = "Integer", type = Integer.class),
			@XmlElement(name = "Long", type = Long.class),
			@XmlElement(name = "Double", type = Double.class),
			@XmlElement(name = "Float", type = Float.class),
			@XmlElement(name = "Byte", type = Byte.class) })
	private Number value;

	public NumberProperty() {
	}

	public NumberProperty(String name, Number value) {
		super(name);
		this.value = value;
	}

	public Number getValue() {
		return value;
	}

	public void setValue(Number value) {
		this.value = value;
	}

	@Override
	public Object getValueAsObject() {
		return value;
	}

	@Override
	public String getValueAsString() {
		// String.valueOf(Object) turns a null value into the text "null", whereas DateProperty
		// returns null in that case.
		return String.valueOf(value);
	}

	@Override
	public void accept(IPropertyVisitor propertyVisitor) {
		propertyVisitor.visit(this);
	}

	@Override
	public String getQueryFormattedProperty() {
		// Plain concatenation: size 42 gives "size=42", 1.5 gives "size=1.5", and null gives
		// "size=null".
		return getName() + "=" + value;
	}

	@Override
	public NumberProperty clone() {
		// The copy shares the same value reference; Number wrappers such as Integer are immutable.
		NumberProperty property = new NumberProperty(getName(), value);
		property.setTransient(isTransient());
		return property;
	}

	@Override
	public boolean equals(Object o) {
		if (!super.equals(o)) {
			return false;
		}
		NumberProperty that = (NumberProperty) o;
		// Integer 1 and Long 1 are not equal here, because the equals method of each wrapper
		// checks the type.
		return value != null ? value.equals(that.value) : that.value == null;
	}

	@Override
	public int hashCode() {
		return 31 * super.hashCode() + (value != null ? value.hashCode() : 0);
	}
}
