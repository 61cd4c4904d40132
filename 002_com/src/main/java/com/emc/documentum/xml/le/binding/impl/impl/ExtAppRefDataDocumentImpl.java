/*
 * Backs a document whose root is an extAppRefData element in the le/impl namespace, and gives get,
 * set and append access to it through the XmlBeans store. Each method takes the monitor() lock and
 * checks that the object is still attached before it reads or writes. The getter returns the first
 * matching element or null. The setter fills that first element and creates it only when it is
 * missing, while the append method always adds a new element.
 */
package com.emc.documentum.xml.le.binding.impl.impl;

/**
 * Implementation of {@link com.emc.documentum.xml.le.binding.impl.ExtAppRefDataDocument},
 * a document holding the "extAppRefData" element.
 */
public class ExtAppRefDataDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.emc.documentum.xml.le.binding.impl.ExtAppRefDataDocument
{
    /**
     * Get, set and add all use this one name, so the namespace URI and local name must match the
     * XML exactly.
     */
    private static final javax.xml.namespace.QName EXTAPPREFDATA$0 = 
        new javax.xml.namespace.QName("http://www.emc.com/documentum/xml/le/impl", "extAppRefData");
    
    
    public ExtAppRefDataDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Gets the "extAppRefData" element
     */
    public com.emc.documentum.xml.le.binding.impl.ExtAppRefDataType getExtAppRefData()
    {
        synchronized (monitor())
        {
            // Fails before any lookup if this object has been detached from its store.
            check_orphaned();
            com.emc.documentum.xml.le.binding.impl.ExtAppRefDataType target = null;
            // Index 0 means only the first extAppRefData child is returned, even if the document
            // holds several.
            target = (com.emc.documentum.xml.le.binding.impl.ExtAppRefDataType)get_store().find_element_user(EXTAPPREFDATA$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "extAppRefData" element
     */
    public void setExtAppRefData(com.emc.documentum.xml.le.binding.impl.ExtAppRefDataType extAppRefData)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.emc.documentum.xml.le.binding.impl.ExtAppRefDataType target = null;
            target = (com.emc.documentum.xml.le.binding.impl.ExtAppRefDataType)get_store().find_element_user(EXTAPPREFDATA$0, 0);
            if (target == null)
            {
                // Creating the element only when it is absent keeps repeated setExtAppRefData
                // calls on a single element.
                target = (com.emc.documentum.xml.le.binding.impl.ExtAppRefDataType)get_store().add_element_user(EXTAPPREFDATA$0);
            }
            // Overwrites the content of the stored element with the argument's content; the
            // argument is not linked in itself.
            target.set(extAppRefData);
        }
    }
    
    /**
     * Appends and returns a new empty "extAppRefData" element
     */
    public com.emc.documentum.xml.le.binding.impl.ExtAppRefDataType addNewExtAppRefData()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.emc.documentum.xml.le.binding.impl.ExtAppRefDataType target = null;
            // Always appends, so a set followed by this call leaves two elements, and the getter
            // keeps returning the first.
            target = (com.emc.documentum.xml.le.binding.impl.ExtAppRefDataType)get_store().add_element_user(EXTAPPREFDATA$0);
            return target;
        }
    }
}
