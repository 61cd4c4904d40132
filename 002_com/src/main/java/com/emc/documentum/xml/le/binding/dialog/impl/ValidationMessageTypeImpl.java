/*
 * Binds the validationMessageType complex type, whose content handled here is one unqualified text
 * attribute. The plain accessors convert between a Java String and the stored value through
 * SimpleValue, while the x-prefixed pair return or accept the attribute itself as an XmlString.
 * All four lock the monitor, run check_orphaned and find the attribute by TEXT$0, and the two
 * setters add the attribute when it is absent.
 */
package com.emc.documentum.xml.le.binding.dialog.impl;

import com.emc.documentum.xml.le.binding.dialog.ValidationMessageType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML validationMessageType.
 *
 * This is a complex type.
 */
public class ValidationMessageTypeImpl extends XmlComplexContentImpl implements ValidationMessageType
{
    /**
     * The empty namespace URI makes this match an attribute written as plain text with no prefix.
     */
    private static final javax.xml.namespace.QName TEXT$0 = new javax.xml.namespace.QName("", "text");

    public ValidationMessageTypeImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Gets the "text" attribute
     */
    public String getText()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(TEXT$0);
            // A missing attribute gives null, not an empty string, so callers can tell an absent
            // text from a blank one.
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "text" attribute
     */
    public org.apache.xmlbeans.XmlString xgetText()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(TEXT$0);
            // Reading never creates the attribute, so this returns null as well when it is absent.
            return target;
        }
    }

    /**
     * Sets the "text" attribute
     */
    public void setText(String text)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(TEXT$0);
            // Creating only on a miss keeps a single text attribute no matter how often either
            // setter runs.
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(TEXT$0);
            }
            target.setStringValue(text);
        }
    }

    /**
     * Sets (as xml) the "text" attribute
     */
    public void xsetText(org.apache.xmlbeans.XmlString text)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(TEXT$0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(TEXT$0);
            }
            // set copies the value of the given XmlString into the stored attribute instead of
            // keeping the argument object.
            target.set(text);
        }
    }
}
