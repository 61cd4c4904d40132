/*
 * Wraps a document whose root is the set element of the state namespace and gives get, replace and
 * create access to that root through the store. getSet reads the first matching child, setSet
 * overwrites it or creates it if missing, and addNewSet always appends a new one without checking
 * for an existing root.
 */
package com.emc.documentum.xml.le.binding.state.impl;

import com.emc.documentum.xml.le.binding.state.SetDocument;
import com.emc.documentum.xml.le.binding.state.SetType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document type.
 * Localname: set
 * Namespace: http://www.emc.com/documentum/xml/le/state
 * Java type: com.emc.documentum.xml.le.binding.state.SetDocument
 */
public class SetDocumentImpl extends XmlComplexContentImpl implements SetDocument
{
    
    /**
     * The schema type passed in decides the content this document accepts; no root element is
     * created here.
     */
    public SetDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    private static final QName SET$0 = 
        new QName("http://www.emc.com/documentum/xml/le/state", "set");
    
    
    /**
     * Gets the "set" element
     */
    public SetType getSet()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SetType target = null;
            // Index 0 takes the first set child; an empty document gives null.
            target = (SetType)get_store().find_element_user(SET$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "set" element
     */
    public void setSet(SetType set)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SetType target = null;
            target = (SetType)get_store().find_element_user(SET$0, 0);
            if (target == null)
            {
                target = (SetType)get_store().add_element_user(SET$0);
            }
            // The root is created first when missing, so the value is always written into an
            // element that exists.
            target.set(set);
        }
    }
    
    /**
     * Appends and returns a new empty "set" element
     */
    public SetType addNewSet()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SetType target = null;
            // Always adds a new set element, even when one is already present, so call it only on
            // a document with no root yet.
            target = (SetType)get_store().add_element_user(SET$0);
            return target;
        }
    }
}
