/*
 * Exposes the repeated value children of a set element as an indexed list over the XMLBeans store.
 * Reads return a snapshot array, a single item by position, or a count. Writes replace the whole
 * list, overwrite one slot, insert or append a new empty entry, or remove by position. Every
 * method locks on the instance's monitor and checks that the object is still attached before
 * touching the store.
 */
package com.emc.documentum.xml.le.binding.state.impl;

import com.emc.documentum.xml.le.binding.state.SetType;
import com.emc.documentum.xml.le.binding.state.ValueType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * Java type: com.emc.documentum.xml.le.binding.state.SetType
 */
public class SetTypeImpl extends XmlComplexContentImpl implements SetType
{
    
    public SetTypeImpl(SchemaType sType)
    {
        super(sType);
    }
    
    private static final QName VALUE$0 = 
        new QName("http://www.emc.com/documentum/xml/le/state", "value");
    
    
    /**
     * Gets array of all "value" elements
     */
    public ValueType[] getValueArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            List targetList = new ArrayList();
			// Fills targetList with every value child the store holds for this name.
			get_store().find_all_element_users(VALUE$0, targetList);
            // Sizing the array to the list lets toArray fill it in place; a set with no values
            // yields an empty array, never null.
            ValueType[] result = new ValueType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "value" element
     */
    public ValueType getValueArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ValueType target = null;
            // The store returns null past the last value, and that becomes
            // IndexOutOfBoundsException; for example, with 2 values, i = 2 throws.
            target = (ValueType)get_store().find_element_user(VALUE$0, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "value" element
     */
    public int sizeOfValueArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts only children named value in the state namespace.
            return get_store().count_elements(VALUE$0);
        }
    }
    
    /**
     * Sets array of all "value" element
     */
    public void setValueArray(ValueType[] valueArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The base class's arraySetterHelper makes the value children match the given array,
            // replacing the whole list at once.
            arraySetterHelper(valueArray, VALUE$0);
        }
    }
    
    /**
     * Sets ith "value" element
     */
    public void setValueArray(int i, ValueType value)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ValueType target = null;
            target = (ValueType)get_store().find_element_user(VALUE$0, i);
            if (target == null)
            {
                // Unlike the single-element setters elsewhere, an index past the end throws here
                // instead of adding a new element.
                throw new IndexOutOfBoundsException();
            }
            target.set(value);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "value" element
     */
    public ValueType insertNewValue(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ValueType target = null;
            // The new empty value takes position i, and existing values from i onward each move
            // one place later.
            target = (ValueType)get_store().insert_element_user(VALUE$0, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "value" element
     */
    public ValueType addNewValue()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ValueType target = null;
            // Appends after the last value; the caller fills the returned empty element.
            target = (ValueType)get_store().add_element_user(VALUE$0);
            return target;
        }
    }
    
    /**
     * Removes the ith "value" element
     */
    public void removeValue(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Later values move one place earlier, so indexes held from before the call no longer
            // line up.
            get_store().remove_element(VALUE$0, i);
        }
    }
}
