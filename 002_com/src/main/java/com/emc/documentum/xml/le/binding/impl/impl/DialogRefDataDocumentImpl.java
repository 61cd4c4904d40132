/*
 * Backs a document whose root is a dialogRefData element in the le/impl namespace, and offers
 * read, replace and append access to it through the XmlBeans store. Each method takes the lock
 * from monitor() and checks that the object is still attached before it touches the store.
 * getDialogRefData returns the first matching element or null. setDialogRefData fills the first
 * element and creates it if none exists, while addNewDialogRefData appends another element on
 * every call.
 */
package com.emc.documentum.xml.le.binding.impl.impl;

/**
 * Implementation of {@link com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument},
 * a document holding the "dialogRefData" element.
 */
public class DialogRefDataDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.emc.documentum.xml.le.binding.impl.DialogRefDataDocument
{
    /**
     * All three methods use this namespace and local name to find or create the element, so
     * changing either makes existing XML invisible to them.
     */
    private static final javax.xml.namespace.QName DIALOGREFDATA$0 = 
        new javax.xml.namespace.QName("http://www.emc.com/documentum/xml/le/impl", "dialogRefData");
    
    
    public DialogRefDataDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Gets the "dialogRefData" element
     */
    public com.emc.documentum.xml.le.binding.impl.DialogRefDataType getDialogRefData()
    {
        synchronized (monitor())
        {
            // Rejects use of an object that has been detached from its store, before any lookup is
            // made.
            check_orphaned();
            com.emc.documentum.xml.le.binding.impl.DialogRefDataType target = null;
            // Index 0 selects only the first match; any later dialogRefData siblings are ignored
            // here.
            target = (com.emc.documentum.xml.le.binding.impl.DialogRefDataType)get_store().find_element_user(DIALOGREFDATA$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "dialogRefData" element
     */
    public void setDialogRefData(com.emc.documentum.xml.le.binding.impl.DialogRefDataType dialogRefData)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.emc.documentum.xml.le.binding.impl.DialogRefDataType target = null;
            target = (com.emc.documentum.xml.le.binding.impl.DialogRefDataType)get_store().find_element_user(DIALOGREFDATA$0, 0);
            if (target == null)
            {
                // Creates the element only when it is missing, so repeated set calls reuse one
                // element instead of stacking copies.
                target = (com.emc.documentum.xml.le.binding.impl.DialogRefDataType)get_store().add_element_user(DIALOGREFDATA$0);
            }
            // Replaces the content of the stored element with that of the argument; the argument
            // object itself is not inserted.
            target.set(dialogRefData);
        }
    }
    
    /**
     * Appends and returns a new empty "dialogRefData" element
     */
    public com.emc.documentum.xml.le.binding.impl.DialogRefDataType addNewDialogRefData()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.emc.documentum.xml.le.binding.impl.DialogRefDataType target = null;
            // Appends without looking for an existing element, so two calls leave two siblings,
            // and getDialogRefData still sees only the first.
            target = (com.emc.documentum.xml.le.binding.impl.DialogRefDataType)get_store().add_element_user(DIALOGREFDATA$0);
            return target;
        }
    }
}
