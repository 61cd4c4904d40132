/*
 * Wraps an XML document whose root is one validationMessages element in the dialog namespace; that
 * root's content is the list type bound in ValidationMessagesTypeImpl. Each accessor locks the
 * monitor, calls check_orphaned, and then reads, replaces or appends the root through the
 * inherited store using VALIDATIONMESSAGES$0.
 */
package com.emc.documentum.xml.le.binding.dialog.impl;

import com.emc.documentum.xml.le.binding.dialog.ValidationMessagesDocument;
import com.emc.documentum.xml.le.binding.dialog.ValidationMessagesType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one validationMessages(@http://www.emc.com/documentum/xml/le/dialog) element.
 *
 * This is a complex type.
 */
public class ValidationMessagesDocumentImpl extends XmlComplexContentImpl implements ValidationMessagesDocument
{
    /**
     * The plural local name differs from the singular validationMessage used for the list entries,
     * so the two names must not be swapped.
     */
    private static final javax.xml.namespace.QName VALIDATIONMESSAGES$0 = new javax.xml.namespace.QName("http://www.emc.com/documentum/xml/le/dialog", "validationMessages");

    public ValidationMessagesDocumentImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Gets the "validationMessages" element
     */
    public ValidationMessagesType getValidationMessages()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ValidationMessagesType target = null;
            // Position 0 is the first validationMessages child; a document without one returns
            // null from both branches below.
            target = (ValidationMessagesType)get_store().find_element_user(VALIDATIONMESSAGES$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "validationMessages" element
     */
    public void setValidationMessages(ValidationMessagesType validationMessages)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ValidationMessagesType target = null;
            target = (ValidationMessagesType)get_store().find_element_user(VALIDATIONMESSAGES$0, 0);
            // An existing root is reused, so a second call replaces its content rather than adding
            // another root.
            if (target == null)
            {
                target = (ValidationMessagesType)get_store().add_element_user(VALIDATIONMESSAGES$0);
            }
            target.set(validationMessages);
        }
    }

    /**
     * Appends and returns a new empty "validationMessages" element
     */
    public ValidationMessagesType addNewValidationMessages()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ValidationMessagesType target = null;
            // Appends unconditionally and returns the fresh empty element for the caller to
            // populate.
            target = (ValidationMessagesType)get_store().add_element_user(VALIDATIONMESSAGES$0);
            return target;
        }
    }
}
