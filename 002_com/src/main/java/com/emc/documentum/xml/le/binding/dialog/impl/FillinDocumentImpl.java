/*
 * Exposes the single fillin root element of a document as a typed XmlBeans object. Each accessor
 * takes the store's monitor lock and calls check_orphaned before touching the store, so a detached
 * object fails before any read or write. getFillin and setFillin work only on the first fillin
 * child, while addNewFillin appends a fresh empty one.
 */
package com.emc.documentum.xml.le.binding.dialog.impl;

import com.emc.documentum.xml.le.binding.dialog.FillinDocument;
import com.emc.documentum.xml.le.binding.dialog.FillinType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one fillin element.
 *
 * This is a complex type.
 */
public class FillinDocumentImpl extends XmlComplexContentImpl implements FillinDocument
{
    /**
     * Qualified in the dialog namespace, so a fillin element with the same local name in any other
     * namespace is not matched.
     */
    private static final QName FILLIN$0 = 
        new QName("http://www.emc.com/documentum/xml/le/dialog", "fillin");
    
    public FillinDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    public FillinType getFillin()
    {
        synchronized (monitor())
        {
            check_orphaned();
            FillinType target = null;
            // Index 0 selects the first fillin child; when there is none the store yields null,
            // which reaches the caller unchanged.
            target = (FillinType)get_store().find_element_user(FILLIN$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    public void setFillin(FillinType fillin)
    {
        synchronized (monitor())
        {
            check_orphaned();
            FillinType target = null;
            target = (FillinType)get_store().find_element_user(FILLIN$0, 0);
            if (target == null)
            {
                target = (FillinType)get_store().add_element_user(FILLIN$0);
            }
            // set copies the given content into the existing or newly added element, so a second
            // call overwrites rather than adding a second fillin.
            target.set(fillin);
        }
    }
    
    public FillinType addNewFillin()
    {
        synchronized (monitor())
        {
            check_orphaned();
            FillinType target = null;
            // Appends without looking for an existing fillin; if one is already there, getFillin
            // keeps returning the earlier one.
            target = (FillinType)get_store().add_element_user(FILLIN$0);
            return target;
        }
    }
}
