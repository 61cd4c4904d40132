/*
 * Wraps a document whose root is the stateStack element of the state namespace. getStateStack
 * reads the first such child, setStateStack overwrites that root or creates it first, and
 * addNewStateStack always appends one. Every method locks on the instance's monitor and checks
 * that the object is still attached.
 */
package com.emc.documentum.xml.le.binding.state.impl;

import com.emc.documentum.xml.le.binding.state.StateStackDocument;
import com.emc.documentum.xml.le.binding.state.StateStackType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document type.
 * Localname: stateStack
 * Namespace: http://www.emc.com/documentum/xml/le/state
 * Java type: com.emc.documentum.xml.le.binding.state.StateStackDocument
 */
public class StateStackDocumentImpl extends XmlComplexContentImpl implements StateStackDocument
{
    
    /**
     * Takes the schema type from the type system; the document starts with no stateStack root.
     */
    public StateStackDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    private static final QName STATESTACK$0 = 
        new QName("http://www.emc.com/documentum/xml/le/state", "stateStack");
    
    
    /**
     * Gets the "stateStack" element
     */
    public StateStackType getStateStack()
    {
        synchronized (monitor())
        {
            check_orphaned();
            StateStackType target = null;
            // Looks only at the first stateStack child, so an empty document gives null.
            target = (StateStackType)get_store().find_element_user(STATESTACK$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "stateStack" element
     */
    public void setStateStack(StateStackType stateStack)
    {
        synchronized (monitor())
        {
            check_orphaned();
            StateStackType target = null;
            target = (StateStackType)get_store().find_element_user(STATESTACK$0, 0);
            if (target == null)
            {
                target = (StateStackType)get_store().add_element_user(STATESTACK$0);
            }
            // By this point the root exists, either found or just added, so the value is never
            // written into nothing.
            target.set(stateStack);
        }
    }
    
    /**
     * Appends and returns a new empty "stateStack" element
     */
    public StateStackType addNewStateStack()
    {
        synchronized (monitor())
        {
            check_orphaned();
            StateStackType target = null;
            // Does not check for an existing root, so calling it twice leaves two stateStack
            // elements in the document.
            target = (StateStackType)get_store().add_element_user(STATESTACK$0);
            return target;
        }
    }
}
