/*
 * Holds a repeating string value as a list that JAXB writes under Values. A null list reads as an
 * empty array from getValues, and getValuesAsList replaces it with a new live list. Each element
 * is quoted for queries by StringProperty's rule. Just before marshalling, JAXB calls
 * beforeMarshal, which strips characters that are not valid in XML from every stored element.
 */
package com.emc.documentum.fs.datamodel.core.properties;

import com.emc.documentum.fs.rt.impl.XMLUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Property for repeatable scalar string value.
 * 
 *
 */
@XmlType(name = "StringArrayProperty", namespace = "http://properties.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class StringArrayProperty extends ArrayProperty<String> {
	public StringArrayProperty() {
	}

	public StringArrayProperty(String name, String[] values) {
		super(name);
		// The values are copied into a growable ArrayList so that elements can later be added
		// through getValuesAsList.
		this.values = new ArrayList<String>(Arrays.asList(values));
	}

	public String[] getValues() {
		return values == null ? new String[0] : values.toArray(new String[0]);
	}
	
	@Override
    public List<String> getValuesAsList()
    {
        if (values==null){ values = new ArrayList<String>(); }
        return values;
    }

	public void setValues(String[] values) {
		this.values = new ArrayList<String>(Arrays.asList(values));
	}

	public void accept(IPropertyVisitor propertyVisitor) {
		propertyVisitor.visit(this);
	}

	@Override
	protected String getQueryFormattedValue(String value) {
		// A null element becomes '' and quotes inside are doubled, so a'b becomes 'a''b'.
		return StringProperty.getQueryFormattedValue(value);

	}
	
	@Override
	public Object getValueAsObject() {
		return getValues();
	}

    @Override
    public void addInsertPropertySequence(String value, int index) {
    	super.addInsertPropertySequence(value, index);
    }

    @Override
    public void addSetPropertySequence(String value, int index) {
    	super.addSetPropertySequence(value, index);
    }
    
    @Override
    public void addAppendPropertySequence(String value) {
    	super.addAppendPropertySequence(value);
    }

	public Iterator iterateValuesAsObjects() {
		// Unlike getValues, this iterates the live list, so removing through the iterator changes
		// the property, and a null list is first replaced with an empty one.
		return getValuesAsList().iterator();
	}

	@Override
    public Iterator iterateValuesAsStrings()
    {
        // The copy keeps null elements as null, not as the text "null".
        List<String> stringList = new ArrayList<String>(getValuesAsList().size());
        for(String value:getValues()){
        	stringList.add(value);
        }
        return stringList.iterator();
    }

	public StringArrayProperty clone() {
		StringArrayProperty property = new StringArrayProperty(getName(),
				getValues());
		// Keeps null apart from an empty list, so the copy still equals this object.
		if (values == null) {
			property.values = null;
		}
		property.setTransient(isTransient());
		if (getValueActions().length > 0) {
			property.setValueActions(getValueActions());
		}
		return property;
	}

	@Override
	public boolean equals(Object o) {
		if (!super.equals(o)) {
			return false;
		}

		StringArrayProperty that = (StringArrayProperty) o;
		if (values != null ? !values.equals(that.values) : that.values != null) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		result = 31 * result + (values != null ? values.hashCode() : 0);
		return result;
	}

	/**
	 * Strips the stored elements in place, so the property keeps the cleaned strings after it has
	 * been marshalled.
	 */
	public void beforeMarshal(Marshaller jaxbMarshaller) {
		if (values == null)
			return;
		for (int i = 0; i < values.size(); i++){
			values.set(i, XMLUtils.stripNonValidXMLCharacters(values.get(i)));		
		}
	}

	@XmlElement(name = "Values", nillable = true)
	private List<String> values;
}
