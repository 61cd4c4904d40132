/*
 * Exposes the single menuChoice root element of a document as a typed XmlBeans object. Every
 * accessor locks the store's monitor and calls check_orphaned before any store access.
 * getMenuChoice and setMenuChoice act only on the first menuChoice child, creating it on first
 * write, while addNewMenuChoice always appends a fresh empty one.
 */
package com.emc.documentum.xml.le.binding.dialog.impl;

import com.emc.documentum.xml.le.binding.dialog.MenuChoiceDocument;
import com.emc.documentum.xml.le.binding.dialog.MenuChoiceType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one menuChoice element.
 *
 * This is a complex type.
 */
public class MenuChoiceDocumentImpl extends XmlComplexContentImpl implements MenuChoiceDocument
{
    /**
     * Qualified in the dialog namespace, so only a menuChoice element in that namespace is found
     * or created.
     */
    private static final QName MENUCHOICE$0 = 
        new QName("http://www.emc.com/documentum/xml/le/dialog", "menuChoice");
    
    public MenuChoiceDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    public MenuChoiceType getMenuChoice()
    {
        synchronized (monitor())
        {
            check_orphaned();
            MenuChoiceType target = null;
            // Index 0 picks the first menuChoice child; when there is none the null from the store
            // is returned as is.
            target = (MenuChoiceType)get_store().find_element_user(MENUCHOICE$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    public void setMenuChoice(MenuChoiceType menuChoice)
    {
        synchronized (monitor())
        {
            check_orphaned();
            MenuChoiceType target = null;
            target = (MenuChoiceType)get_store().find_element_user(MENUCHOICE$0, 0);
            if (target == null)
            {
                target = (MenuChoiceType)get_store().add_element_user(MENUCHOICE$0);
            }
            // Copies the given content into the first menuChoice, created just above when absent,
            // so repeated calls overwrite instead of adding.
            target.set(menuChoice);
        }
    }
    
    public MenuChoiceType addNewMenuChoice()
    {
        synchronized (monitor())
        {
            check_orphaned();
            MenuChoiceType target = null;
            // Appends without checking for an existing menuChoice; the getter still returns the
            // earliest one.
            target = (MenuChoiceType)get_store().add_element_user(MENUCHOICE$0);
            return target;
        }
    }
}
