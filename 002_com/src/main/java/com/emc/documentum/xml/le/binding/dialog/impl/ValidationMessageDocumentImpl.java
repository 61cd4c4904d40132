/*
 * Wraps an XML document whose root is one validationMessage element in the dialog namespace,
 * stored in the node store inherited from XmlComplexContentImpl. Each accessor first takes the
 * store's monitor and runs check_orphaned, then finds or appends the root child by the one
 * qualified name below. The getter and setter work on the first such child, while
 * addNewValidationMessage appends without looking for one.
 */
package com.emc.documentum.xml.le.binding.dialog.impl;

import com.emc.documentum.xml.le.binding.dialog.ValidationMessageDocument;
import com.emc.documentum.xml.le.binding.dialog.ValidationMessageType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one validationMessage(@http://www.emc.com/documentum/xml/le/dialog) element.
 *
 * This is a complex type.
 */
public class ValidationMessageDocumentImpl extends XmlComplexContentImpl implements ValidationMessageDocument
{
    /**
     * Namespace plus local name that all three accessors key on; if either part changes, lookups
     * no longer find content written under the old name.
     */
    private static final javax.xml.namespace.QName VALIDATIONMESSAGE$0 = new javax.xml.namespace.QName("http://www.emc.com/documentum/xml/le/dialog", "validationMessage");

    public ValidationMessageDocumentImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Gets the "validationMessage" element
     */
    public ValidationMessageType getValidationMessage()
    {
        // Locking on monitor() rather than on this object serialises access with other objects
        // that share the store's monitor.
        synchronized (monitor())
        {
            check_orphaned();
            ValidationMessageType target = null;
            // Index 0 selects the first match; a document with no validationMessage yet yields
            // null here.
            target = (ValidationMessageType)get_store().find_element_user(VALIDATIONMESSAGE$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "validationMessage" element
     */
    public void setValidationMessage(ValidationMessageType validationMessage)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ValidationMessageType target = null;
            target = (ValidationMessageType)get_store().find_element_user(VALIDATIONMESSAGE$0, 0);
            // A child is created only when none exists, so repeated calls overwrite one root
            // element instead of stacking new ones.
            if (target == null)
            {
                target = (ValidationMessageType)get_store().add_element_user(VALIDATIONMESSAGE$0);
            }
            target.set(validationMessage);
        }
    }

    /**
     * Appends and returns a new empty "validationMessage" element
     */
    public ValidationMessageType addNewValidationMessage()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ValidationMessageType target = null;
            // Skips the lookup the setter does and hands back the newly appended empty child for
            // the caller to fill in.
            target = (ValidationMessageType)get_store().add_element_user(VALIDATIONMESSAGE$0);
            return target;
        }
    }
}
