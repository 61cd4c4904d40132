/*
 * Wraps a document whose root is the state element of the state namespace, giving get, replace and
 * create access to that single root. getState reads the first matching child, setState overwrites
 * it or creates it first, and addNewState appends a new root every time it is called.
 */
package com.emc.documentum.xml.le.binding.state.impl;

import com.emc.documentum.xml.le.binding.state.StateDocument;
import com.emc.documentum.xml.le.binding.state.StateType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document type.
 * Localname: state
 * Namespace: http://www.emc.com/documentum/xml/le/state
 * Java type: com.emc.documentum.xml.le.binding.state.StateDocument
 */
public class StateDocumentImpl extends XmlComplexContentImpl implements StateDocument
{
    
    /**
     * The given schema type fixes what this document may contain; the constructor adds no
     * elements.
     */
    public StateDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    private static final QName STATE$0 = 
        new QName("http://www.emc.com/documentum/xml/le/state", "state");
    
    
    /**
     * Gets the "state" element
     */
    public StateType getState()
    {
        synchronized (monitor())
        {
            check_orphaned();
            StateType target = null;
            // Reads the first state child at index 0; an empty document gives null.
            target = (StateType)get_store().find_element_user(STATE$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "state" element
     */
    public void setState(StateType state)
    {
        synchronized (monitor())
        {
            check_orphaned();
            StateType target = null;
            target = (StateType)get_store().find_element_user(STATE$0, 0);
            if (target == null)
            {
                // Adds the root only when none exists, so setState on an empty document creates it
                // before writing the value.
                target = (StateType)get_store().add_element_user(STATE$0);
            }
            target.set(state);
        }
    }
    
    /**
     * Appends and returns a new empty "state" element
     */
    public StateType addNewState()
    {
        synchronized (monitor())
        {
            check_orphaned();
            StateType target = null;
            // Adds another state element even when one is already present, so use it only while
            // the document is empty.
            target = (StateType)get_store().add_element_user(STATE$0);
            return target;
        }
    }
}
