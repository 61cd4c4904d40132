/*
 * Backs a document whose root is a locatorData element in the le/impl namespace, with get, replace
 * and append access through the XmlBeans store. Each method locks on monitor() and checks that the
 * object is still attached before it works on the store. getLocatorData gives the first such
 * element or null. setLocatorData fills that element and creates it if it is missing, and
 * addNewLocatorData appends a fresh element on every call.
 */
package com.emc.documentum.xml.le.binding.impl.impl;

/**
 * Implementation of {@link com.emc.documentum.xml.le.binding.impl.LocatorDataDocument},
 * a document holding the "locatorData" element.
 */
public class LocatorDataDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.emc.documentum.xml.le.binding.impl.LocatorDataDocument
{
    /**
     * Every method finds or creates the element under this name, so the namespace and local name
     * must match the XML exactly.
     */
    private static final javax.xml.namespace.QName LOCATORDATA$0 = 
        new javax.xml.namespace.QName("http://www.emc.com/documentum/xml/le/impl", "locatorData");
    
    
    public LocatorDataDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Gets the "locatorData" element
     */
    public com.emc.documentum.xml.le.binding.impl.LocatorDataType getLocatorData()
    {
        synchronized (monitor())
        {
            // Stops with an error before the lookup if the object is no longer attached to a
            // store.
            check_orphaned();
            com.emc.documentum.xml.le.binding.impl.LocatorDataType target = null;
            // Index 0 picks the first locatorData child; later duplicates cannot be reached
            // through this getter.
            target = (com.emc.documentum.xml.le.binding.impl.LocatorDataType)get_store().find_element_user(LOCATORDATA$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "locatorData" element
     */
    public void setLocatorData(com.emc.documentum.xml.le.binding.impl.LocatorDataType locatorData)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.emc.documentum.xml.le.binding.impl.LocatorDataType target = null;
            target = (com.emc.documentum.xml.le.binding.impl.LocatorDataType)get_store().find_element_user(LOCATORDATA$0, 0);
            if (target == null)
            {
                // Adds the element only when none exists, so repeated setLocatorData calls keep a
                // single element.
                target = (com.emc.documentum.xml.le.binding.impl.LocatorDataType)get_store().add_element_user(LOCATORDATA$0);
            }
            target.set(locatorData);
        }
    }
    
    /**
     * Appends and returns a new empty "locatorData" element
     */
    public com.emc.documentum.xml.le.binding.impl.LocatorDataType addNewLocatorData()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.emc.documentum.xml.le.binding.impl.LocatorDataType target = null;
            // Appends regardless of existing children, so duplicates are possible, and
            // getLocatorData returns only the first.
            target = (com.emc.documentum.xml.le.binding.impl.LocatorDataType)get_store().add_element_user(LOCATORDATA$0);
            return target;
        }
    }
}
