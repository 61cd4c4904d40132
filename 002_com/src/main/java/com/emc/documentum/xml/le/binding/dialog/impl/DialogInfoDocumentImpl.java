/*
 * Binds the document-level wrapper whose single root element is dialogInfo, kept in the XMLBeans
 * store. The getter returns the existing root or null. setDialogInfo fills the existing root or
 * creates one. addNewDialogInfo appends a fresh one. Each call holds the tree's shared lock and
 * first checks that the object is still attached.
 */
package com.emc.documentum.xml.le.binding.dialog.impl;

public class DialogInfoDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements com.emc.documentum.xml.le.binding.dialog.DialogInfoDocument
{
    /**
     * The schema type is supplied by the XMLBeans type system and passed straight to the base
     * class.
     */
    public DialogInfoDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Root element name in the dialog namespace.
     */
    private static final javax.xml.namespace.QName DIALOGINFO$0 = 
        new javax.xml.namespace.QName("http://www.emc.com/documentum/xml/le/dialog", "dialogInfo");
    
    /**
     * Gets the "dialogInfo" element
     */
    public com.emc.documentum.xml.le.binding.dialog.DialogInfoType getDialogInfo()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.emc.documentum.xml.le.binding.dialog.DialogInfoType target = null;
            // Index 0 is the first dialogInfo root.
            target = (com.emc.documentum.xml.le.binding.dialog.DialogInfoType)get_store().find_element_user(DIALOGINFO$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "dialogInfo" element
     */
    public void setDialogInfo(com.emc.documentum.xml.le.binding.dialog.DialogInfoType dialogInfo)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.emc.documentum.xml.le.binding.dialog.DialogInfoType target = null;
            // The existing root is reused if present and created only when missing, so repeated
            // calls keep a single root.
            target = (com.emc.documentum.xml.le.binding.dialog.DialogInfoType)get_store().find_element_user(DIALOGINFO$0, 0);
            if (target == null)
            {
                target = (com.emc.documentum.xml.le.binding.dialog.DialogInfoType)get_store().add_element_user(DIALOGINFO$0);
            }
            target.set(dialogInfo);
        }
    }
    
    /**
     * Appends and returns a new empty "dialogInfo" element
     */
    public com.emc.documentum.xml.le.binding.dialog.DialogInfoType addNewDialogInfo()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.emc.documentum.xml.le.binding.dialog.DialogInfoType target = null;
            // This appends without checking for an existing root.
            target = (com.emc.documentum.xml.le.binding.dialog.DialogInfoType)get_store().add_element_user(DIALOGINFO$0);
            return target;
        }
    }
}
