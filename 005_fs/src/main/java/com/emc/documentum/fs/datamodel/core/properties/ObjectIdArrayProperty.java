/*
 * Holds a repeating ObjectId value as a list that JAXB writes field by field under the Values
 * element. The list may be null: getValues turns null into an empty array, while getValuesAsList
 * replaces null with a new empty list and returns the live list for changes. Query formatting of
 * each element comes from ObjectIdProperty. The sequence methods only forward to ArrayProperty.
 */
package com.emc.documentum.fs.datamodel.core.properties;

import com.emc.documentum.fs.datamodel.core.ObjectId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Property for ObjectId-array value.
 */
@XmlType(name="ObjectIdArrayProperty", namespace = "http://properties.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class ObjectIdArrayProperty extends ArrayProperty<ObjectId>
{
    public ObjectIdArrayProperty()
    {}

    /**
     * The values are copied into an ArrayList because the list that Arrays.asList returns has a
     * fixed size, and callers of getValuesAsList may add to it.
     */
    public ObjectIdArrayProperty( String name, ObjectId ... ids )
    {
        super(name);
        values = new ArrayList<ObjectId>(Arrays.asList(ids));
    }

    public ObjectId[] getValues()
    {
        // Returns a new array each time, so writing into it does not change the property.
        return (values == null) ? new ObjectId[0] : values.toArray(new ObjectId[0]);
    }
    
    @Override
    public List<ObjectId> getValuesAsList()
    {
        // After this call the field is no longer null, so equals against a copy whose list is
        // still null now returns false.
        if (values==null){ values = new ArrayList<ObjectId>(); }
        return values;
    }

    public void setValues(ObjectId[] values)
    {
        this.values = new ArrayList<ObjectId>(Arrays.asList(values));
    }

    @Override
    public void addInsertPropertySequence(ObjectId value, int index) {
    	super.addInsertPropertySequence(value, index);
    }

    @Override
    public void addSetPropertySequence(ObjectId value, int index) {
    	super.addSetPropertySequence(value, index);
    }

    @Override
    public void addAppendPropertySequence(ObjectId value) {
    	super.addAppendPropertySequence(value);
    }
    
    @Override
    protected String getQueryFormattedValue(ObjectId value){
        return ObjectIdProperty.getQueryFormattedValue(value);
    }

    @Override
    public Object getValueAsObject() {
        return getValues();
    }

    public Iterator iterateValuesAsObjects() {
        // Iterates over a snapshot array, so the iterator cannot change the property.
        return Arrays.asList(getValues()).iterator();
    }
    
    @Override
    public Iterator iterateValuesAsStrings() {
        List<String> stringList = new ArrayList<String>(getValuesAsList().size());
        for(ObjectId value:getValues()){
            stringList.add(getValueAsString(value));
        }
        return stringList.iterator();
    }
    
    private String getValueAsString(ObjectId value){
        // String.valueOf writes a null element as the text "null".
        return String.valueOf(value);
    }
       
    @XmlElement(name="Values", nillable=true)
    private List<ObjectId> values;

    public void accept(IPropertyVisitor propertyVisitor)
    {
        propertyVisitor.visit(this);
    }
    
    public ObjectIdArrayProperty clone()
    {
        // getValues yields an empty array for a null list, so the copy starts with an empty list;
        // the check below puts null back so the copy still equals this object. The ObjectId
        // elements themselves are shared, not cloned.
        ObjectIdArrayProperty property = new ObjectIdArrayProperty(getName(), getValues());
        if ( values == null )
        {
            property.values = null;
        }
        property.setTransient( isTransient() );
        if ( getValueActions().length > 0 )
        {
            property.setValueActions(getValueActions());
        }
        return property;
    }
    
    public boolean equals( Object o )
    {
        if ( !super.equals(o) ) 
        {
            return false;
        }
        ObjectIdArrayProperty that = (ObjectIdArrayProperty) o;
        if ( values != null ? !values.equals( that.values ) : that.values != null )
        {
            return false;
        }
        return true;
    }

    public int hashCode()
    {
        int result = super.hashCode();
        // Combines the parent hash with the list's hash; a null list and an empty list hash alike
        // but are not equal.
        result = 31 * result + ( values != null ? values.hashCode() : 0 );
        return result;
    }
}
