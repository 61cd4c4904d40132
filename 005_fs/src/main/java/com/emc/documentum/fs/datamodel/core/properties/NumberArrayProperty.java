/*
 * Models a repeating number property as a list of Number. The list stays null until it is set or
 * read through getValuesAsList. getValues and the object views work on copies, while
 * getValuesAsList exposes the live list. clone and equals keep a null list apart from an empty
 * one, and clone also carries over the value actions when there are any.
 */
package com.emc.documentum.fs.datamodel.core.properties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * Property for a repeating number; as in NumberProperty the element name of each value tells its
 * Java type.
 */
@XmlType(name = "NumberArrayProperty", namespace = "http://properties.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class NumberArrayProperty extends ArrayProperty<Number> {
	/**
	 * XmlElements records each entry's boxed type in its element name, so for example a Long value
	 * is written as a Long element and reads back as a Long.
	 */
	@XmlElements({ @XmlElement(name = "Short", type = Short.class),
			@XmlElement(name = "Integer", type = Integer.class),
			@XmlElement(name = "Long", type = Long.class),
			@XmlElement(name = "Double", type = Double.class),
			@XmlElement(name = "Float", type = Float.class),
			@XmlElement(name = "Byte", type = Byte.class) })
	private List<Number> values;

	public NumberArrayProperty() {
		super();
	}

	/**
	 * Copies the varargs into a new ArrayList so that the list can grow and is not tied to the
	 * caller's array; passing a null array throws NullPointerException.
	 */
	public NumberArrayProperty(String name, Number... values) {
		super(name);
		this.values = new ArrayList<Number>(Arrays.asList(values));
	}

	/**
	 * Returns a new array on each call, so writing to it does not change the property; a null list
	 * gives an empty array.
	 */
	public Number[] getValues() {
		return values == null ? new Number[0] : values.toArray(new Number[0]);
	}

	@Override
	public List<Number> getValuesAsList() {
		if (values == null)
			values = new ArrayList<Number>();
		return values;
	}

	/**
	 * Copies the array in the same way as the constructor; a null argument throws
	 * NullPointerException.
	 */
	public void setValues(Number[] values) {
		this.values = new ArrayList<Number>(Arrays.asList(values));
	}

	public void accept(IPropertyVisitor propertyVisitor) {
		propertyVisitor.visit(this);
	}

	@Override
	public Object getValueAsObject() {
		// A fresh Number[] copy of the values, not the list itself.
		return this.getValues();
	}

	@Override
	public Iterator iterateValuesAsObjects() {
		// Iterates a snapshot, so later changes to the property do not affect the iterator.
		return Arrays.asList(this.getValues()).iterator();
	}

	@Override
	public Iterator iterateValuesAsStrings() {
		// Calling getValuesAsList here also turns a null list into an empty one.
		List<String> stringList = new ArrayList<String>(this.getValuesAsList().size());
		for (Number value : this.getValues()) {
			// Null entries stay null instead of becoming "null"; for example [1, 2.5, null] gives
			// "1", "2.5", null.
			stringList.add(value == null ? null : value.toString());
		}
		return stringList.iterator();
	}

	public NumberArrayProperty clone() {
		// getValues turns a null list into an empty array, so the constructor always gives the
		// copy a list.
		NumberArrayProperty property = new NumberArrayProperty(this.getName(), this.getValues());
		if (this.values == null) {
			// Puts a null list back to null, because equals treats null and empty as different.
			property.values = null;
		}
		property.setTransient(this.isTransient());
		// Copies the value actions only when there is at least one.
		if (this.getValueActions().length > 0) {
			property.setValueActions(this.getValueActions());
		}
		return property;
	}

	@Override
	public boolean equals(Object o) {
		if (!super.equals(o)) {
			return false;
		}
		NumberArrayProperty that = (NumberArrayProperty) o;
		// List.equals compares the entries with equals, so Integer 1 and Long 1 do not match, and
		// a null list never equals an empty one.
		return this.values != null ? this.values.equals(that.values) : that.values == null;
	}

	@Override
	public int hashCode() {
		return 31 * super.hashCode() + (this.values != null ? this.values.hashCode() : 0);
	}
}
