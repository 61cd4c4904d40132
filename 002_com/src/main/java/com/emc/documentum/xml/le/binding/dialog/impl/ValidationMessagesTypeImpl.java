/*
 * Binds validationMessagesType, a repeating sequence of validationMessage children addressed by
 * zero-based position. Reads return every entry, one entry or the count; writes replace the whole
 * list, replace one entry, insert at a position, append or remove. Each method holds the monitor
 * and runs check_orphaned before it touches the store. The indexed getter and setter report a
 * missing position with IndexOutOfBoundsException, while insert and remove leave range handling to
 * the store.
 */
package com.emc.documentum.xml.le.binding.dialog.impl;

import com.emc.documentum.xml.le.binding.dialog.ValidationMessagesType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML validationMessagesType.
 *
 * This is a complex type.
 */
public class ValidationMessagesTypeImpl extends XmlComplexContentImpl implements ValidationMessagesType
{
    /**
     * Same qualified name the singular document uses for its root, used here for each entry in the
     * list.
     */
    private static final javax.xml.namespace.QName VALIDATIONMESSAGE$0 = new javax.xml.namespace.QName("http://www.emc.com/documentum/xml/le/dialog", "validationMessage");

    public ValidationMessagesTypeImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Gets array of all "validationMessage" elements
     */
    public com.emc.documentum.xml.le.binding.dialog.ValidationMessageType[] getValidationMessageArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // find_all_element_users fills the list in document order; with no entries the result
            // is a zero-length array, never null.
            get_store().find_all_element_users(VALIDATIONMESSAGE$0, targetList);
            com.emc.documentum.xml.le.binding.dialog.ValidationMessageType[] result = new com.emc.documentum.xml.le.binding.dialog.ValidationMessageType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "validationMessage" element
     */
    public com.emc.documentum.xml.le.binding.dialog.ValidationMessageType getValidationMessageArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.emc.documentum.xml.le.binding.dialog.ValidationMessageType target = null;
            target = (com.emc.documentum.xml.le.binding.dialog.ValidationMessageType)get_store().find_element_user(VALIDATIONMESSAGE$0, i);
            // Example: with three entries, i = 3 finds nothing, so the null is turned into
            // IndexOutOfBoundsException instead of being returned.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "validationMessage" element
     */
    public int sizeOfValidationMessageArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts in the store without building an array; this is the upper bound for the
            // indexed methods.
            return get_store().count_elements(VALIDATIONMESSAGE$0);
        }
    }

    /**
     * Sets array of all "validationMessage" element
     */
    public void setValidationMessageArray(com.emc.documentum.xml.le.binding.dialog.ValidationMessageType[] validationMessageArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // arraySetterHelper makes the stored entries match the given array as a whole, under
            // the same lock as every other accessor.
            arraySetterHelper(validationMessageArray, VALIDATIONMESSAGE$0);
        }
    }

    /**
     * Sets ith "validationMessage" element
     */
    public void setValidationMessageArray(int i, com.emc.documentum.xml.le.binding.dialog.ValidationMessageType validationMessage)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.emc.documentum.xml.le.binding.dialog.ValidationMessageType target = null;
            target = (com.emc.documentum.xml.le.binding.dialog.ValidationMessageType)get_store().find_element_user(VALIDATIONMESSAGE$0, i);
            // Only an existing position can be overwritten: setting index 2 in a two-entry list
            // throws instead of appending.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.set(validationMessage);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "validationMessage" element
     */
    public com.emc.documentum.xml.le.binding.dialog.ValidationMessageType insertNewValidationMessage(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.emc.documentum.xml.le.binding.dialog.ValidationMessageType target = null;
            // Example: inserting at 0 puts an empty entry first and shifts the former first entry
            // to index 1.
            target = (com.emc.documentum.xml.le.binding.dialog.ValidationMessageType)get_store().insert_element_user(VALIDATIONMESSAGE$0, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "validationMessage" element
     */
    public com.emc.documentum.xml.le.binding.dialog.ValidationMessageType addNewValidationMessage()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.emc.documentum.xml.le.binding.dialog.ValidationMessageType target = null;
            // Appends after the current last entry, so the new entry's index equals the count
            // taken just before the call.
            target = (com.emc.documentum.xml.le.binding.dialog.ValidationMessageType)get_store().add_element_user(VALIDATIONMESSAGE$0);
            return target;
        }
    }

    /**
     * Removes the ith "validationMessage" element
     */
    public void removeValidationMessage(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Later entries move down one place, so indexes taken before the call point at
            // different entries afterwards.
            get_store().remove_element(VALIDATIONMESSAGE$0, i);
        }
    }
}
