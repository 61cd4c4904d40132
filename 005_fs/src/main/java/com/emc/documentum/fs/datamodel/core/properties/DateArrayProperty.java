/*
 * Date-valued array property that renders its values three ways: locale-dependent text for
 * display, fixed yyyy/MM/dd HH:mm:ss text through iterateToDfcFormattedStrings, and a date() call
 * inside the query fragments built by ArrayProperty. Values live in a nillable list bound by JAXB,
 * which the inherited add...Sequence methods append to. clone, equals and hashCode keep a null
 * value list distinct from an empty one.
 */
package com.emc.documentum.fs.datamodel.core.properties;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "DateArrayProperty", namespace = "http://properties.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class DateArrayProperty extends ArrayProperty<Date> {
	@XmlElement(name = "Values", nillable = true)
	private List<Date> values;

	/**
	 * Java pattern used both for the DFC-format strings and for the text inside query date()
	 * calls. DQL_DATE_FORMAT_PATTERN must describe the same layout in its own notation, so change
	 * the two together.
	 */
	private static final String DATE_FORMAT_PATTERN = "yyyy/MM/dd HH:mm:ss";
	private static final String DQL_DATE_FORMAT_PATTERN = "'yyyy/mm/dd hh:mi:ss'";

	public DateArrayProperty() {
		super();
	}

	public DateArrayProperty(String name, Date... values) {
		super(name);
		// Copied into an ArrayList so that later appends by the add...Sequence methods succeed.
		this.values = new ArrayList<Date>(Arrays.asList(values));
	}

	public Date[] getValues() {
		return values == null ? new Date[0] : this.values.toArray(new Date[0]);
	}
	
	@Override
	public List<Date> getValuesAsList() {
		if(values == null)
			values = new ArrayList<Date>();
		return values;
	}
	

	public void setValues(Date[] values) {
		this.values = new ArrayList<Date>(Arrays.asList(values));
	}
	
	public void addInsertPropertySequence(Date value, int index) {
		super.addInsertPropertySequence(value, index);
	}
	
	public void addSetPropertySequence(Date value, int index) {
		super.addSetPropertySequence(value, index);
	}
	
	public void addAppendPropertySequence(Date value) {
		super.addAppendPropertySequence(value);
	}

	public void accept(IPropertyVisitor propertyVisitor) {
		propertyVisitor.visit(this);
	}

	@Override
	protected String getQueryFormattedValue(Date value) {
		String date = toDfcFormattedString(value);
		if (date == null) {
			return "";
		}	
		return new StringBuilder("date('").append(date).append("',")
				.append(DQL_DATE_FORMAT_PATTERN).append(")").toString();
	}

	@Override
	public Object getValueAsObject() {
		// Returns a fresh array copy, unlike the live list that getValuesAsList returns.
		return this.getValues();
	}

	@Override
	public Iterator iterateValuesAsObjects() {
		// Iterates a snapshot, so later changes to the property are not seen, and removing through
		// the iterator throws UnsupportedOperationException.
		return Arrays.asList(this.getValues()).iterator();
	}

	@Override
	public Iterator iterateValuesAsStrings() {
		ArrayList<String> stringList = new ArrayList<String>(this.getValuesAsList().size());

		for (Date value : this.getValues()) {
			stringList.add(this.getValueAsString(value));
		}

		return stringList.iterator();
	}

	/**
	 * Uses the JVM's default locale and time zone, so the display text differs between
	 * environments. A null date stays null, which ArrayProperty.getValueAsString then prints as
	 * null.
	 */
	private String getValueAsString(Date value) {
		if (value == null) {
			return null;
		}
		return DateFormat.getDateTimeInstance().format(value);
	}

	public Iterator<String> iterateToDfcFormattedStrings() {
		ArrayList<String> stringList = new ArrayList<String>(
				this.getValuesAsList().size());
		for (Date value : this.getValues()) {
			stringList.add(toDfcFormattedString(value));
		}
		return stringList.iterator();
	}
	
	private String toDfcFormattedString(Date value){
		if (value == null) {
			return null;
		}
		// Makes a new formatter on each call because SimpleDateFormat keeps internal state and
		// must not be shared across threads; the default time zone applies.
		SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT_PATTERN);
		return formatter.format(value);		
	}

	public DateArrayProperty clone() {
		// Sets the list back to null after construction when the source had none, so equals still
		// matches the source; actions are copied only when there is at least one.
		DateArrayProperty property = new DateArrayProperty(this.getName(), this.getValues());
		if (this.values == null) {
			property.values = null;
		}

		property.setTransient(this.isTransient());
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

		DateArrayProperty that = (DateArrayProperty) o;

		if (this.values != null ? !this.values.equals(that.values) : that.values != null) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		result = 31 * result + (this.values != null ? this.values.hashCode() : 0);
		return result;
	}
}
