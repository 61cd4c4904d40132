/*
 * Binds a document whose single root is the dialog element, so callers can read, replace or append
 * that root through the XmlBeans store. Each accessor takes the store monitor, calls
 * check_orphaned to reject a detached object, then looks up the root by the DIALOG$0 qualified
 * name.
 */
package com.emc.documentum.xml.le.binding.dialog.impl;

import com.emc.documentum.xml.le.binding.dialog.DialogDocument;
import com.emc.documentum.xml.le.binding.dialog.DialogType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document.
 * This is a document type whose content model is a single element.
 */
public class DialogDocumentImpl extends XmlComplexContentImpl implements DialogDocument {

    private static final QName DIALOG$0 = new QName("http://www.emc.com/documentum/xml/le/dialog", "dialog");

    public DialogDocumentImpl(final SchemaType sType) {
        super(sType);
    }

    public DialogType getDialog() {
        synchronized (monitor()) {
            check_orphaned();
            DialogType target = null;
            // Index 0 selects the first dialog child; null means the document has no root yet.
            target = (DialogType) get_store().find_element_user(DIALOG$0, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    public void setDialog(final DialogType dialog) {
        synchronized (monitor()) {
            check_orphaned();
            DialogType target = null;
            target = (DialogType) get_store().find_element_user(DIALOG$0, 0);
            if (target == null) {
                target = (DialogType) get_store().add_element_user(DIALOG$0);
            }
            // Copies the argument into the found or newly appended root, so a call on an empty
            // document creates exactly one root.
            target.set(dialog);
        }
    }

    public DialogType addNewDialog() {
        synchronized (monitor()) {
            check_orphaned();
            DialogType target = null;
            target = (DialogType) get_store().add_element_user(DIALOG$0);
            return target;
        }
    }
}
