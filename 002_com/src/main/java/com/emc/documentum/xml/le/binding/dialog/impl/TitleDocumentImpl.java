/*
 * Binds a document whose root is the title element of the dialog namespace. Its accessors return,
 * overwrite or append that root through the XmlBeans store. Each call locks the object's monitor
 * and checks with check_orphaned that the object is still attached.
 */
package com.emc.documentum.xml.le.binding.dialog.impl;

import com.emc.documentum.xml.le.binding.dialog.TitleDocument;
import com.emc.documentum.xml.le.binding.dialog.TitleType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class TitleDocumentImpl extends XmlComplexContentImpl implements TitleDocument {
    private static final javax.xml.namespace.QName TITLE$0 = new javax.xml.namespace.QName("http://www.emc.com/documentum/xml/le/dialog", "title");

    public TitleDocumentImpl(SchemaType sType) {
        super(sType);
    }


    /**
     * Returns the first title element, or null when the document has none yet.
     */
    public TitleType getTitle() {
        synchronized (monitor()) {
            check_orphaned();
            TitleType target = null;
            target = (TitleType) get_store().find_element_user(TITLE$0, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }


    /**
     * Reuses the first title when one exists and otherwise appends an empty one, then overwrites
     * its content with the argument.
     */
    public void setTitle(TitleType title) {
        synchronized (monitor()) {
            check_orphaned();
            TitleType target = null;
            target = (TitleType) get_store().find_element_user(TITLE$0, 0);
            if (target == null) {
                target = (TitleType) get_store().add_element_user(TITLE$0);
            }
            target.set(title);
        }
    }


    /**
     * Appends a new title even when one already exists and returns the live child for filling in
     * place.
     */
    public TitleType addNewTitle() {
        synchronized (monitor()) {
            check_orphaned();
            TitleType target = null;
            target = (TitleType) get_store().add_element_user(TITLE$0);
            return target;
        }
    }
}
