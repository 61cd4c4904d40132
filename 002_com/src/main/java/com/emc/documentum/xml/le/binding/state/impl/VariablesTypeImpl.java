/*
 * Binds the variables container as an ordered list of variable children in the state namespace,
 * kept in this object's store. Reads return live bound objects or snapshot arrays, and indexed
 * writes replace existing positions only. Growing or shrinking the list goes through
 * insertNewVariable, addNewVariable and removeVariable, and each call runs under the object's
 * monitor after an attachment check.
 */
package com.emc.documentum.xml.le.binding.state.impl;

import com.emc.documentum.xml.le.binding.state.VariableType;
import com.emc.documentum.xml.le.binding.state.VariablesType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML variables(@http://www.emc.com/documentum/xml/le/state).
 *
 * This is a complex type.
 */
public class VariablesTypeImpl extends XmlComplexContentImpl implements VariablesType {

    private static final QName VARIABLE$0 = new QName("http://www.emc.com/documentum/xml/le/state", "variable");

    public VariablesTypeImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Gets array of all "variable" elements.
     */
    @Override
	public VariableType[] getVariableArray() {
        synchronized (monitor()) {
            check_orphaned();

            // Copies the live elements into a new array in document order; the array is empty when
            // there are no variable children.
            final List targetList = new ArrayList<>();
            get_store().find_all_element_users(VARIABLE$0, targetList);
            final VariableType[] result = new VariableType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "variable" element.
     */
    @Override
	public VariableType getVariableArray(int i) {
        synchronized (monitor()) {
            check_orphaned();

            VariableType target = null;
            // A null for an index outside 0 to count minus one becomes IndexOutOfBoundsException;
            // with three variables, index 3 throws.
            target = (VariableType) get_store().find_element_user(VARIABLE$0, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "variable" element.
     */
    @Override
	public int sizeOfVariableArray() {
        synchronized (monitor()) {
            check_orphaned();

            return get_store().count_elements(VARIABLE$0);
        }
    }

    /**
     * Sets array of all "variable" element.
     */
    @Override
	public void setVariableArray(VariableType[] variableArray) {
        synchronized (monitor()) {
            check_orphaned();

            // Makes the variable children match the array, element for element.
            arraySetterHelper(variableArray, VARIABLE$0);
        }
    }

    /**
     * Sets ith "variable" element.
     */
    @Override
	public void setVariableArray(int i, VariableType variable) {
        synchronized (monitor()) {
            check_orphaned();

            VariableType target = null;
            // Only existing positions can be set: an index equal to the count throws instead of
            // appending.
            target = (VariableType) get_store().find_element_user(VARIABLE$0, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(variable);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "variable" element.
     */
    @Override
	public VariableType insertNewVariable(int i) {
        synchronized (monitor()) {
            check_orphaned();

            VariableType target = null;
            // Inserting at i shifts the variable at i and every later one up by one.
            target = (VariableType) get_store().insert_element_user(VARIABLE$0, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "variable" element.
     */
    @Override
	public VariableType addNewVariable() {
        synchronized (monitor()) {
            check_orphaned();

            VariableType target = null;
            target = (VariableType) get_store().add_element_user(VARIABLE$0);
            return target;
        }
    }

    /**
     * Removes the ith "variable" element.
     */
    @Override
	public void removeVariable(int i) {
        synchronized (monitor()) {
            check_orphaned();

            // Later variables shift down one position, so any index held past i becomes stale.
            get_store().remove_element(VARIABLE$0, i);
        }
    }
}
