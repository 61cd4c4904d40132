/*
 * Binds a document whose root is the prompt element of the dialog namespace. Its accessors return,
 * overwrite or append that root through the XmlBeans store. Each call locks the object's monitor
 * and calls check_orphaned before reading or editing the store.
 */
package com.emc.documentum.xml.le.binding.dialog.impl;

import com.emc.documentum.xml.le.binding.dialog.PromptDocument;
import com.emc.documentum.xml.le.binding.dialog.PromptType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class PromptDocumentImpl extends XmlComplexContentImpl implements PromptDocument {
    private static final javax.xml.namespace.QName PROMPT$0 = new javax.xml.namespace.QName("http://www.emc.com/documentum/xml/le/dialog", "prompt");

    public PromptDocumentImpl(SchemaType sType) {
        super(sType);
    }


    /**
     * Returns the first prompt element, or null when the document has none yet.
     */
    public PromptType getPrompt() {
        synchronized (monitor()) {
            check_orphaned();
            PromptType target = null;
            target = (PromptType) get_store().find_element_user(PROMPT$0, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }


    /**
     * Reuses the first prompt when one exists and otherwise appends an empty one, then overwrites
     * its content with the argument.
     */
    public void setPrompt(PromptType prompt) {
        synchronized (monitor()) {
            check_orphaned();
            PromptType target = null;
            target = (PromptType) get_store().find_element_user(PROMPT$0, 0);
            if (target == null) {
                target = (PromptType) get_store().add_element_user(PROMPT$0);
            }
            target.set(prompt);
        }
    }


    /**
     * Appends a new prompt without checking for an existing one and returns the live child for
     * filling in place.
     */
    public PromptType addNewPrompt() {
        synchronized (monitor()) {
            check_orphaned();
            PromptType target = null;
            target = (PromptType) get_store().add_element_user(PROMPT$0);
            return target;
        }
    }
}
