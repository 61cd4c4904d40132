/*
 * Boolean-valued array property. It keeps its values in a nillable list bound by JAXB and supplies
 * the iterators, query formatting and visitor hook that ArrayProperty relies on. Values come in
 * through the varargs constructor, setValues, makeProperty or the inherited add...Sequence
 * methods, and all of them end up in the same mutable list. clone, equals and hashCode treat a
 * null list and an empty list as different states.
 */
package com.emc.documentum.fs.datamodel.core.properties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "BooleanArrayProperty", namespace = "http://properties.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class BooleanArrayProperty	extends ArrayProperty<Boolean> {
	@XmlElement(name = "Values", nillable = true)
	private List<Boolean> values;

	public BooleanArrayProperty() {
		super();
	}
	
	public BooleanArrayProperty(String name, Boolean ... values) {
		super(name);
		// Copied into an ArrayList so the inherited add...Sequence methods can append; a list from
		// Arrays.asList alone would reject add.
		this.values = new ArrayList<Boolean>(Arrays.asList(values));
	}

	public Boolean[] getValues() {
		return values == null ? new Boolean [0] : values.toArray(new Boolean[0]);
	}
	
	@Override
	public List<Boolean> getValuesAsList() {
		// Creates the list on first use, so callers that add values always get a live, growable
		// list rather than null.
		if(values == null)
			values = new ArrayList<Boolean>();
		return values;
	}

	public void setValues(Boolean[] values) {
		this.values = new ArrayList<Boolean>(Arrays.asList(values));
	}

	public static BooleanArrayProperty makeProperty(String name, boolean ... values){
		// Boxes each primitive in order, so true, false becomes Boolean.TRUE, Boolean.FALSE, and
		// then hands them to the varargs constructor.
		Boolean[] booleans = new Boolean[values.length];
		for (int i=0; i<values.length; i++){
		booleans[i]= values[i];
		}
		return new BooleanArrayProperty(name, booleans);
		
	}
	
	public void accept(IPropertyVisitor propertyVisitor) {
		propertyVisitor.visit(this);
	}
	
	@Override
	protected String getQueryFormattedValue(Boolean value) {
		// Delegates to BooleanProperty so that single and array boolean values are written into
		// queries the same way.
		return BooleanProperty.getQueryFormattedValue(value);
	}
	
	@Override
	public void addInsertPropertySequence(Boolean value, int index) {
		super.addInsertPropertySequence(value, index);
		
	}

	@Override
	public void addSetPropertySequence(Boolean value, int index) {
		super.addSetPropertySequence(value, index);
	}

	@Override
	public void addAppendPropertySequence(Boolean value) {
		super.addAppendPropertySequence(value);
	}

	public Object getValueAsObject() {
		// Returns the live list itself, or null if none has been created yet, so changes made
		// through it alter the property.
		return values;
	}

	public Iterator iterateValuesAsObjects() {
		return this.getValuesAsList().iterator();
	}

	public Iterator iterateValuesAsStrings() {
		// Built from a snapshot array; String.valueOf turns a null element into the text null.
		ArrayList<String> stringList = new ArrayList<String>(this.getValuesAsList().size());

		for ( Boolean value : this.getValues()) {
			stringList.add(getValueAsString(value));
		}

		return stringList.iterator();
	}

	private String getValueAsString(Boolean value) {
		return String.valueOf(value);
	}
	
	public BooleanArrayProperty clone() {
		// The constructor always creates a list, even from the zero-length array returned for null
		// values, so the next step sets it back to null to keep the clone equal to its source.
		BooleanArrayProperty property = new BooleanArrayProperty(this.getName(), this.getValues());
		if (this.values == null) {
			property.values = null;
		}
		
		property.setTransient(this.isTransient());
		// Actions are copied only when there is at least one, and setValueActions builds a
		// separate list, so later edits to the clone's actions do not touch the source.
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
		BooleanArrayProperty that = (BooleanArrayProperty) o;

		// Compares the value lists element by element, in order.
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
