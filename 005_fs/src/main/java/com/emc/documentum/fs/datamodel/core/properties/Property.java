package com.emc.documentum.fs.datamodel.core.properties;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * A named value of a repository object. The concrete type (xsi:type on the wire) tells the value's
 * type; visitors dispatch on it through accept. A transient property is carried but never written to
 * the repository.
 */
@XmlType(name = "Property", namespace = "http://properties.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso({StringProperty.class, NumberProperty.class, BooleanProperty.class, DateProperty.class,
		ObjectIdProperty.class, RichTextProperty.class, StringArrayProperty.class, NumberArrayProperty.class,
		BooleanArrayProperty.class, DateArrayProperty.class, ObjectIdArrayProperty.class})
public abstract class Property implements Cloneable {
	@XmlAttribute
	private String name;

	@XmlAttribute
	private boolean isTransient;

	protected Property() {
	}

	public Property(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isTransient() {
		return isTransient;
	}

	public void setTransient(boolean isTransient) {
		this.isTransient = isTransient;
	}

	public abstract void accept(IPropertyVisitor propertyVisitor);

	public abstract Object getValueAsObject();

	public abstract String getValueAsString();

	/**
	 * The property as a DQL condition, e.g. <code>title='a''b'</code>.
	 */
	public abstract String getQueryFormattedProperty();

	@Override
	public abstract Property clone();

	/**
	 * Same class and same name; subclasses add their value.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		Property that = (Property) o;
		return name != null ? name.equals(that.name) : that.name == null;
	}

	@Override
	public int hashCode() {
		return name != null ? name.hashCode() : 0;
	}

	@Override
	public String toString() {
		return name + "=" + getValueAsString();
	}
}
