/*
 * Base for multi-valued properties of element type T. Subclasses supply the value list and the
 * iterators, and this class builds the display string, the query fragment and a list of
 * ValueAction entries that records per-index edits. The add...PropertySequence methods write
 * through getValuesAsList, so they need subclasses to return their live, growable list. Equality
 * and hashing extend those of Property with the action list.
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

@XmlType(name = "ArrayProperty", namespace = "http://properties.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class ArrayProperty<T> extends Property {
	/**
	 * Created lazily by getActionsList; for equals, null and an empty list are different states.
	 */
	@XmlElement(name = "ValueActions")
	private List<ValueAction> valueActions;
	
	protected ArrayProperty() {
		super();
	}
	
	public ArrayProperty(String propertyName) {
		super(propertyName);
	}
	
	@Override
	public String getValueAsString() {
		StringBuilder buffer = new StringBuilder(1024);
		Iterator iterator = this.iterateValuesAsStrings();
		
		boolean isFirst = true;
		while (iterator.hasNext()) {
			if (!isFirst) {
				buffer.append("; ");
			} else {
				isFirst = false;
			}

			String value = (String) iterator.next();
			buffer.append(value);
		}
		
		buffer.trimToSize();
		return buffer.toString();
	}
	
	public abstract Iterator iterateValuesAsObjects();
	public abstract Iterator iterateValuesAsStrings();
	public abstract List<T> getValuesAsList();
	
	/**
	 * By default uses String.valueOf, so a null element becomes the text null; subclasses override
	 * this to produce type-specific syntax.
	 */
	protected String getQueryFormattedValue(T value) {
		return String.valueOf(value);
	}
	
	@Override
	public String getQueryFormattedProperty() {
		List<T> values = this.getValuesAsList();
		if (values.size() > 0) {
			StringBuilder buffer = new StringBuilder(256);
			
			buffer.append(" ANY (")
				.append(this.getName())
				.append("=")
				.append(this.getQueryFormattedValue(values.get(0)))
				.append(" and i_position=-")
				.append(1)
				.append(")");
			
			for (int i = 1; i < values.size(); i ++) {
				buffer.append(" and ANY (")
					.append(this.getName())
					.append("=")
					.append(this.getQueryFormattedValue(values.get(i)))
					.append(" and i_position=-")
					.append( i  + 1)
					.append(")");
			}
			
			buffer.trimToSize();
			return buffer.toString();
		} 
		
		return "";
	}
	
	/**
	 * Each add...Sequence call appends one value and one action together, so the action added in a
	 * call pairs with the value added in that same call. Delete appends null as a placeholder
	 * value to keep that pairing, and append always records index 0.
	 */
	public void addDeletePropertySequence(int index) {
		this.getValuesAsList().add(null);
		this.getActionsList().add(new ValueAction(ValueActionType.DELETE, index));
	}
	
	public void addInsertPropertySequence(T value, int index) {
		this.getValuesAsList().add(value);
		this.getActionsList().add(new ValueAction(ValueActionType.INSERT, index));
	}
	
	public void addSetPropertySequence(T value, int index) {
		this.getValuesAsList().add(value);
		this.getActionsList().add(new ValueAction(ValueActionType.SET, index));
	}
	
	public void addAppendPropertySequence(T value) {
		this.getValuesAsList().add(value);
		this.getActionsList().add(new ValueAction(ValueActionType.APPEND, 0));
	}
	
	public ValueAction[] getValueActions() {
		// Returns a new array on each call, so edits to it do not reach the property; a null list
		// gives a zero-length array.
		return valueActions == null ? new ValueAction[0] : valueActions.toArray(new ValueAction[0]);
	}

	public void setValueActions(ValueAction... valueActions) {
		// Copies into an ArrayList because Arrays.asList is fixed-size, and the add...Sequence
		// methods later append to this list.
		this.valueActions = new ArrayList<ValueAction>(Arrays.asList(valueActions));
	}
	
	private List<ValueAction> getActionsList() {
		if(valueActions == null) {
			valueActions = new ArrayList<ValueAction>();
		}
		
		return valueActions;
	}
	
	@Override
	public boolean equals(Object o) {
		if (!super.equals(o)) {
			return false;
		}
		ArrayProperty that = (ArrayProperty) o;

		// A null action list equals only another null list, not an empty one.
		if (this.valueActions != null ? !this.valueActions.equals(that.valueActions) : that.valueActions != null) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		result = 31 * result + (this.valueActions != null ? this.valueActions.hashCode() : 0);
		return result;
	}
}
