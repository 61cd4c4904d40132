/*
 * Binds the base dialog item type that groups and other items extend, storing an optional
 * validationMessages child and the id and enabled attributes directly in the XMLBeans store. Every
 * accessor locks the tree's shared monitor and checks that the object is still attached before it
 * reads or writes. The enabled accessors fall back to the schema default, while the id accessors
 * do not.
 */
package com.emc.documentum.xml.le.binding.dialog.impl;

public class DialogItemTypeImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.emc.documentum.xml.le.binding.dialog.DialogItemType
{
    /**
     * The schema type is supplied by the type system, including when a subclass such as
     * DialogGroupTypeImpl passes its own type up.
     */
    public DialogItemTypeImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * The child element is namespace-qualified, while id and enabled below are unqualified
     * attributes.
     */
    private static final javax.xml.namespace.QName VALIDATIONMESSAGES$0 = 
        new javax.xml.namespace.QName("http://www.emc.com/documentum/xml/le/dialog", "validationMessages");
    private static final javax.xml.namespace.QName ID$2 = 
        new javax.xml.namespace.QName("", "id");
    private static final javax.xml.namespace.QName ENABLED$4 = 
        new javax.xml.namespace.QName("", "enabled");
    
    /**
     * Gets the "validationMessages" element
     */
    public com.emc.documentum.xml.le.binding.dialog.ValidationMessagesType getValidationMessages()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.emc.documentum.xml.le.binding.dialog.ValidationMessagesType target = null;
            // Index 0 is the first validationMessages child; none gives null.
            target = (com.emc.documentum.xml.le.binding.dialog.ValidationMessagesType)get_store().find_element_user(VALIDATIONMESSAGES$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * True if has "validationMessages" element
     */
    public boolean isSetValidationMessages()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The element counts as present whenever at least one such child exists.
            return get_store().count_elements(VALIDATIONMESSAGES$0) != 0;
        }
    }
    
    /**
     * Sets the "validationMessages" element
     */
    public void setValidationMessages(com.emc.documentum.xml.le.binding.dialog.ValidationMessagesType validationMessages)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.emc.documentum.xml.le.binding.dialog.ValidationMessagesType target = null;
            // Reuses the existing element when there is one, so a single child stays in place and
            // is overwritten.
            target = (com.emc.documentum.xml.le.binding.dialog.ValidationMessagesType)get_store().find_element_user(VALIDATIONMESSAGES$0, 0);
            if (target == null)
            {
                target = (com.emc.documentum.xml.le.binding.dialog.ValidationMessagesType)get_store().add_element_user(VALIDATIONMESSAGES$0);
            }
            target.set(validationMessages);
        }
    }
    
    /**
     * Appends and returns a new empty "validationMessages" element
     */
    public com.emc.documentum.xml.le.binding.dialog.ValidationMessagesType addNewValidationMessages()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.emc.documentum.xml.le.binding.dialog.ValidationMessagesType target = null;
            // This appends without checking, so an existing element is not replaced.
            target = (com.emc.documentum.xml.le.binding.dialog.ValidationMessagesType)get_store().add_element_user(VALIDATIONMESSAGES$0);
            return target;
        }
    }
    
    /**
     * Unsets the "validationMessages" element
     */
    public void unsetValidationMessages()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes only the first validationMessages child.
            get_store().remove_element(VALIDATIONMESSAGES$0, 0);
        }
    }
    
    /**
     * Gets the "id" attribute
     */
    public java.lang.String getId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // No default fallback applies to id, so a missing attribute yields null.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(ID$2);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "id" attribute
     */
    public org.apache.xmlbeans.XmlID xgetId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlID target = null;
            // Returns the stored typed value, or null when the attribute is missing.
            target = (org.apache.xmlbeans.XmlID)get_store().find_attribute_user(ID$2);
            return target;
        }
    }
    
    /**
     * Sets the "id" attribute
     */
    public void setId(java.lang.String id)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // The id attribute is created on first write and updated in place afterwards.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(ID$2);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(ID$2);
            }
            target.setStringValue(id);
        }
    }
    
    /**
     * Sets (as xml) the "id" attribute
     */
    public void xsetId(org.apache.xmlbeans.XmlID id)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlID target = null;
            // The typed value is copied into the attribute, which is created first if it is
            // missing.
            target = (org.apache.xmlbeans.XmlID)get_store().find_attribute_user(ID$2);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlID)get_store().add_attribute_user(ID$2);
            }
            target.set(id);
        }
    }
    
    /**
     * Gets the "enabled" attribute
     */
    public boolean getEnabled()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // The fallback runs from attribute to schema default to false: with the attribute
            // absent and a schema default present, that default is returned; with neither, the
            // result is false.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(ENABLED$4);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_default_attribute_value(ENABLED$4);
            }
            if (target == null)
            {
                return false;
            }
            return target.getBooleanValue();
        }
    }
    
    /**
     * Gets (as xml) the "enabled" attribute
     */
    public org.apache.xmlbeans.XmlBoolean xgetEnabled()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(ENABLED$4);
            if (target == null)
            {
                // Without a schema default, a missing attribute makes this return null.
                target = (org.apache.xmlbeans.XmlBoolean)get_default_attribute_value(ENABLED$4);
            }
            return target;
        }
    }
    
    /**
     * True if has "enabled" attribute
     */
    public boolean isSetEnabled()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // True only when the attribute is written on the element; a default alone does not
            // count.
            return get_store().find_attribute_user(ENABLED$4) != null;
        }
    }
    
    /**
     * Sets the "enabled" attribute
     */
    public void setEnabled(boolean enabled)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(ENABLED$4);
            if (target == null)
            {
                // Created only when missing, so setting it twice leaves one attribute.
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(ENABLED$4);
            }
            target.setBooleanValue(enabled);
        }
    }
    
    /**
     * Sets (as xml) the "enabled" attribute
     */
    public void xsetEnabled(org.apache.xmlbeans.XmlBoolean enabled)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(ENABLED$4);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlBoolean)get_store().add_attribute_user(ENABLED$4);
            }
            target.set(enabled);
        }
    }
    
    /**
     * Unsets the "enabled" attribute
     */
    public void unsetEnabled()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Once removed, getEnabled falls back to the schema default or to false.
            get_store().remove_attribute(ENABLED$4);
        }
    }
}
