/*
 * Acts as a JAXB registry with one no-arg factory method for each concrete property class, plus
 * PropertySet and ValueAction. Each method returns a new, empty instance made by that class's
 * no-arg constructor, which JAXB then fills from the XML.
 */
package com.emc.documentum.fs.datamodel.core.properties;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Registry of the property types for JAXB.
 */
@XmlRegistry
public class ObjectFactory {
	/**
	 * JAXB needs a public no-arg constructor to create the registry.
	 */
	public ObjectFactory() {
	}

	public PropertySet createPropertySet() {
		return new PropertySet();
	}

	public StringProperty createStringProperty() {
		return new StringProperty();
	}

	public NumberProperty createNumberProperty() {
		return new NumberProperty();
	}

	public BooleanProperty createBooleanProperty() {
		return new BooleanProperty();
	}

	public DateProperty createDateProperty() {
		return new DateProperty();
	}

	public ObjectIdProperty createObjectIdProperty() {
		return new ObjectIdProperty();
	}

	public RichTextProperty createRichTextProperty() {
		return new RichTextProperty();
	}

	public StringArrayProperty createStringArrayProperty() {
		return new StringArrayProperty();
	}

	/**
	 * The new instance holds a null value list until it is set or read.
	 */
	public NumberArrayProperty createNumberArrayProperty() {
		return new NumberArrayProperty();
	}

	public BooleanArrayProperty createBooleanArrayProperty() {
		return new BooleanArrayProperty();
	}

	public DateArrayProperty createDateArrayProperty() {
		return new DateArrayProperty();
	}

	public ObjectIdArrayProperty createObjectIdArrayProperty() {
		return new ObjectIdArrayProperty();
	}

	/**
	 * The new action has a null type and an index of 0 until set.
	 */
	public ValueAction createValueAction() {
		return new ValueAction();
	}
}
