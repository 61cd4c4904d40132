/*
 * Holds a single string value, which starts as an empty string rather than null. It supplies the
 * quoting rule that StringArrayProperty also uses: single quotes inside are doubled and the whole
 * is wrapped in quotes, with null written as ''. Before JAXB marshals it, beforeMarshal strips
 * characters that are not valid in XML from the stored value itself.
 */
package com.emc.documentum.fs.datamodel.core.properties;

import com.emc.documentum.fs.rt.impl.XMLUtils;

import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.StringUtils;

/**
 * Property for scalar string value.
 * 
 *
 */
@XmlType(name = "StringProperty", namespace = "http://properties.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class StringProperty extends Property {
	/**
	 * default constructor
	 */
	public StringProperty() {
	}

	/**
	 * constructor
	 * 
	 * @param name
	 * @param value
	 */
	public StringProperty(String name, String value) {
		super(name);
		this.value = value;
	}

	/**
	 * @return the value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @param value
	 *            the value to set
	 */
	public void setValue(String value) {
		this.value = value;
	}

	public Object getValueAsObject() {
		return value;
	}

	public void accept(IPropertyVisitor propertyVisitor) {
		propertyVisitor.visit(this);
	}

	protected static String getQueryFormattedValue(String value) {
		// For example, O'Brien becomes 'O''Brien'.
		return ((value == null) ? "''" : ("'" + StringUtils.replace(value, "'", "''") + "'"));
	}

	public String getValueAsString() {
		// A null value gives the text "null" here, while the query form gives ''.
		return String.valueOf(value);
	}

	@Override
	public String getQueryFormattedProperty(){
		return getName() + "=" + getQueryFormattedValue(value);
	}

	@Override
	public StringProperty clone() {
		StringProperty property = new StringProperty(getName(), getValue());
		property.setTransient(isTransient());
		return property;
	}

	@Override
	public boolean equals(Object o) {
		if (!super.equals(o)) {
			return false;
		}

		StringProperty that = (StringProperty) o;
		return value != null ? value.equals(that.value) : that.value == null;
	}

	@Override
	public int hashCode() {
		// Uses only the value, which keeps it consistent with equals, since equal objects always
		// have equal values.
		return value != null ? value.hashCode() : 0;
	}

	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder(32);
		buffer.append(getName());
		buffer.append("=");
		// Strips invalid XML characters only in the returned text; the field is left unchanged.
		buffer.append(XMLUtils.stripNonValidXMLCharacters(value));
		return buffer.toString();
	}

	public void beforeMarshal(Marshaller jaxbMarshaller) {
		value = XMLUtils.stripNonValidXMLCharacters(value);
	}

	@XmlElement(name = "Value")
	private String value = "";
}
