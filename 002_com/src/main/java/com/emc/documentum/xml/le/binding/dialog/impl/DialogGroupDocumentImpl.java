/*
 * Binds a document whose single root is the dialogGroup element and exposes get, set and addNew
 * for it over the XmlBeans store. All three methods lock the store monitor and run check_orphaned
 * before any store call. Concurrent calls on one document therefore take turns, and use after
 * disconnection fails early.
 */
package com.emc.documentum.xml.le.binding.dialog.impl;

import com.emc.documentum.xml.le.binding.dialog.DialogGroupDocument;
import com.emc.documentum.xml.le.binding.dialog.DialogGroupType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document.
 * This is a document type whose content model is a single element.
 */
public class DialogGroupDocumentImpl extends XmlComplexContentImpl implements DialogGroupDocument {

    private static final QName DIALOGGROUP$0 = new QName("http://www.emc.com/documentum/xml/le/dialog", "dialogGroup");

    public DialogGroupDocumentImpl(final SchemaType sType) {
        super(sType);
    }

    public DialogGroupType getDialogGroup() {
        synchronized (monitor()) {
            check_orphaned();
            DialogGroupType target = null;
            // Returns the first dialogGroup child, or null when the document is empty.
            target = (DialogGroupType) get_store().find_element_user(DIALOGGROUP$0, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    public void setDialogGroup(final DialogGroupType dialogGroup) {
        synchronized (monitor()) {
            check_orphaned();
            DialogGroupType target = null;
            target = (DialogGroupType) get_store().find_element_user(DIALOGGROUP$0, 0);
            if (target == null) {
                target = (DialogGroupType) get_store().add_element_user(DIALOGGROUP$0);
            }
            target.set(dialogGroup);
        }
    }

    public DialogGroupType addNewDialogGroup() {
        synchronized (monitor()) {
            check_orphaned();
            DialogGroupType target = null;
            // Always appends, so on a document that already has a root this adds a second
            // dialogGroup instead of replacing it as setDialogGroup would.
            target = (DialogGroupType) get_store().add_element_user(DIALOGGROUP$0);
            return target;
        }
    }
}
