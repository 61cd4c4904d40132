package com.emc.documentum.fs.datamodel.core;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.EqualsBuilder;

/**
 * The Class Qualification.
 */
@XmlType(namespace = "http://core.datamodel.fs.documentum.emc.com/", name = "Qualification")
@XmlAccessorType(XmlAccessType.FIELD)
public class Qualification<T> {

	/** The value type. */
	@XmlAttribute
	QualificationValueType qualificationValueType;

	/** The object type. */
	@XmlAttribute
	String objectType;

	/** The value. */
	@XmlElements(value = { @XmlElement(name = "String", type = String.class) })
	private T value;

	/**
	 * Null, so a new qualification has no object type unless one is set.
	 */
	private static final String IMPLIED = null;

	/**
	 * Instantiates a new qualification.
	 */
	public Qualification() {
		this.value = null;
		this.qualificationValueType = QualificationValueType.UNDEFINED;
		this.objectType = IMPLIED;
	}

	/**
	 * Instantiates a new qualification.
	 * 
	 * @param value
	 *            the value of one of the {@code QualificationValueType} types
	 */

	public Qualification(T value) {
		this.value = value;
		// Only a String value gives STRING; every other value, including null, gives UNDEFINED.
		this.qualificationValueType = computeType(value);
		this.objectType = IMPLIED;
	}

	/**
	 * Gets the value of Qualification object as String type.
	 * 
	 * @return the value as a string, or an empty string if the value is not a string
	 */
	public String getValueAsString() {
		// JAXB sets the fields directly, bypassing setValue, so after unmarshalling the type comes
		// from the XML attribute rather than from computeType. If that attribute is absent the
		// default from the constructor remains.
		switch (qualificationValueType) {
		case STRING:
			return (String) value;
		default:
			return "";
		}
	}

	/**
	 * Get value.
	 * 
	 * @return the value
	 */
	public T getValue() {
		return value;
	}

	/**
	 * Sets the value.
	 * 
	 * @param value
	 *            the new value
	 */
	public void setValue(T value) {
		this.value = value;
		qualificationValueType = computeType(value);
	}

	/**
	 * Returns the object type this Qualification is attached to.
	 * 
	 * @return the object type
	 */
	public String getObjectType() {
		return objectType;
	}

	/**
	 * Sets the object type.
	 * 
	 * @param objectType
	 *            the new object type
	 */
	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}

	/**
	 * Helper method to determine qualification value type 
	 * 
	 * @param value
	 *            the Qualification typed value 
	 * @return the computed {@code QualificationValueType}.
	 */
	private QualificationValueType computeType(T value) {
		if (value instanceof String) {
			return QualificationValueType.STRING;
		}
		return QualificationValueType.UNDEFINED;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// instanceof, so subclasses can compare equal. The value type is ignored; only object type
		// and value count.
		if (!(obj instanceof Qualification<?>)) {
			return false;
		}
		Qualification<?> q = (Qualification<?>) obj;
		return new EqualsBuilder().append(objectType, q.objectType).append(value, q.value).isEquals();
	}

	@Override
	public int hashCode() {
		// Built from the same two fields as equals, e.g. both null gives 0, keeping equal objects'
		// hashes equal.
		int result = objectType != null ? objectType.hashCode() : 0;
		result = 31 * result + (value != null ? value.hashCode() : 0);
		return result;
	}
}
