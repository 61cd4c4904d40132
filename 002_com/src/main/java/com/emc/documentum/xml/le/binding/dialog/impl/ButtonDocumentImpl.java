/*
 * Binds a document whose single root element is the dialog namespace's button element, and reads,
 * replaces or appends that root through the XmlBeans store. Every accessor holds the store monitor
 * and calls check_orphaned first, so a detached object fails before the store is read or changed.
 */
package com.emc.documentum.xml.le.binding.dialog.impl;

import com.emc.documentum.xml.le.binding.dialog.ButtonDocument;
import com.emc.documentum.xml.le.binding.dialog.ButtonType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document.
 * This is a document type whose content model is a single element.
 */
public class ButtonDocumentImpl extends XmlComplexContentImpl implements ButtonDocument {

    /**
     * Qualified name used for every store lookup; the namespace and local name must match the
     * schema exactly or no element is found.
     */
    private static final QName BUTTON$0 = new QName("http://www.emc.com/documentum/xml/le/dialog", "button");

    public ButtonDocumentImpl(final SchemaType sType) {
        super(sType);
    }

    public ButtonType getButton() {
        synchronized (monitor()) {
            check_orphaned();
            ButtonType target = null;
            target = (ButtonType) get_store().find_element_user(BUTTON$0, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    public void setButton(final ButtonType button) {
        synchronized (monitor()) {
            check_orphaned();
            ButtonType target = null;
            target = (ButtonType) get_store().find_element_user(BUTTON$0, 0);
            // No root exists yet, so one is appended before copying; set copies the argument's
            // contents rather than linking the argument itself.
            if (target == null) {
                target = (ButtonType) get_store().add_element_user(BUTTON$0);
            }
            target.set(button);
        }
    }

    public ButtonType addNewButton() {
        synchronized (monitor()) {
            check_orphaned();
            ButtonType target = null;
            // Appends whether or not a root already exists.
            target = (ButtonType) get_store().add_element_user(BUTTON$0);
            return target;
        }
    }
}
