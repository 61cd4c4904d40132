/*
 * Models a scalar date property. It offers three text forms: a locale-dependent display string, a
 * fixed repository layout and a DQL condition built from that layout. A null value stands for no
 * date and becomes an "is nulldate" test in queries. equals and hashCode add Date equality to
 * Property's class-and-name check.
 */
package com.emc.documentum.fs.datamodel.core.properties;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Property for a scalar date.
 */
@XmlType(name = "DateProperty", namespace = "http://properties.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class DateProperty extends Property {
	/**
	 * The same layouts as DateArrayProperty: Java pattern and the matching DQL pattern.
	 */
	private static final String DATE_FORMAT_PATTERN = "yyyy/MM/dd HH:mm:ss";
	/**
	 * The DQL layout given to date(), quoted as DQL needs it; it must stay in step with
	 * DATE_FORMAT_PATTERN, since the text parsed by date() comes from that pattern.
	 */
	private static final String DQL_DATE_FORMAT_PATTERN = "'yyyy/mm/dd hh:mi:ss'";

	/**
	 * Null means the property holds no date.
	 */
	@XmlElement(name = "Value")
	private Date value;

	public DateProperty() {
	}

	public DateProperty(String name, Date value) {
		super(name);
		this.value = value;
	}

	public Date getValue() {
		return value;
	}

	public void setValue(Date value) {
		this.value = value;
	}

	@Override
	public Object getValueAsObject() {
		return value;
	}

	@Override
	public String getValueAsString() {
		// Uses the default locale's date-time layout, for display only; queries use
		// toDfcFormattedString instead.
		return value == null ? null : DateFormat.getDateTimeInstance().format(value);
	}

	/**
	 * The value in the repository's date layout, or null for no date.
	 */
	public String toDfcFormattedString() {
		// Creates a new SimpleDateFormat on each call, since instances are not thread-safe. It
		// formats in the default time zone, with zero-padded fields and a 24-hour clock.
		return value == null ? null : new SimpleDateFormat(DATE_FORMAT_PATTERN).format(value);
	}

	@Override
	public void accept(IPropertyVisitor propertyVisitor) {
		propertyVisitor.visit(this);
	}

	@Override
	public String getQueryFormattedProperty() {
		String date = toDfcFormattedString();
		if (date == null) {
			// A null date yields a condition such as "d is nulldate" instead of calling date().
			return getName() + " is nulldate";
		}
		// For name d and formatted text t this yields d=date('t','yyyy/mm/dd hh:mi:ss').
		return getName() + "=date('" + date + "'," + DQL_DATE_FORMAT_PATTERN + ")";
	}

	@Override
	public DateProperty clone() {
		// The copy shares the same mutable Date instance, so changing that Date through one
		// property changes the other.
		DateProperty property = new DateProperty(getName(), value);
		property.setTransient(isTransient());
		return property;
	}

	@Override
	public boolean equals(Object o) {
		if (!super.equals(o)) {
			return false;
		}
		DateProperty that = (DateProperty) o;
		// Null-safe value comparison; two properties with null dates and the same name are equal.
		return value != null ? value.equals(that.value) : that.value == null;
	}

	@Override
	public int hashCode() {
		return 31 * super.hashCode() + (value != null ? value.hashCode() : 0);
	}
}
