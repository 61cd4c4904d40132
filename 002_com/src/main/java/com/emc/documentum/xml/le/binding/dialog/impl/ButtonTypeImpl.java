/*
 * Binds the ButtonType element and adds the prompt, extAppInfo and dialogInfo children to what
 * DialogItemTypeImpl provides. Each child is reached through the XmlBeans store by qualified name.
 * Get returns the first match or null, set overwrites the first match or appends one when absent,
 * and addNew always appends. The two optional children also have isSet and unset. All accessors
 * lock the shared store monitor and call check_orphaned before touching the store.
 */
package com.emc.documentum.xml.le.binding.dialog.impl;

import com.emc.documentum.xml.le.binding.dialog.ButtonType;
import com.emc.documentum.xml.le.binding.dialog.DialogInfoType;
import com.emc.documentum.xml.le.binding.dialog.ExtAppInfoType;
import com.emc.documentum.xml.le.binding.dialog.PromptType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;

/**
 * XML Type: ButtonType
 * Element-only content.
 */
public class ButtonTypeImpl extends DialogItemTypeImpl implements ButtonType {

    /**
     * These three names pick out the child elements; a name that differs from the schema makes
     * every lookup return null.
     */
    private static final QName PROMPT$0 = new QName("http://www.emc.com/documentum/xml/le/dialog", "prompt");
    private static final QName EXTAPPINFO$2 = new QName("http://www.emc.com/documentum/xml/le/dialog", "extAppInfo");
    private static final QName DIALOGINFO$4 = new QName("http://www.emc.com/documentum/xml/le/dialog", "dialogInfo");

    public ButtonTypeImpl(final SchemaType sType) {
        super(sType);
    }

    public PromptType getPrompt() {
        synchronized (monitor()) {
            check_orphaned();
            PromptType target = null;
            // Index 0 takes the first prompt child; prompt has no isSet or unset here, yet
            // getPrompt still returns null when it is missing.
            target = (PromptType) get_store().find_element_user(PROMPT$0, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    public void setPrompt(final PromptType prompt) {
        synchronized (monitor()) {
            check_orphaned();
            PromptType target = null;
            target = (PromptType) get_store().find_element_user(PROMPT$0, 0);
            if (target == null) {
                target = (PromptType) get_store().add_element_user(PROMPT$0);
            }
            // Copies the argument's contents into the existing or newly appended child, so later
            // changes to the argument do not show up here.
            target.set(prompt);
        }
    }

    public PromptType addNewPrompt() {
        synchronized (monitor()) {
            check_orphaned();
            PromptType target = null;
            // Appends a fresh, empty prompt child without checking for an existing one, so
            // repeated calls give several children.
            target = (PromptType) get_store().add_element_user(PROMPT$0);
            return target;
        }
    }

    public ExtAppInfoType getExtAppInfo() {
        synchronized (monitor()) {
            check_orphaned();
            ExtAppInfoType target = null;
            target = (ExtAppInfoType) get_store().find_element_user(EXTAPPINFO$2, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    public boolean isSetExtAppInfo() {
        synchronized (monitor()) {
            check_orphaned();
            // Tests presence by count, so this is true for one or more extAppInfo children.
            return get_store().count_elements(EXTAPPINFO$2) != 0;
        }
    }

    public void setExtAppInfo(final ExtAppInfoType extAppInfo) {
        synchronized (monitor()) {
            check_orphaned();
            ExtAppInfoType target = null;
            target = (ExtAppInfoType) get_store().find_element_user(EXTAPPINFO$2, 0);
            if (target == null) {
                target = (ExtAppInfoType) get_store().add_element_user(EXTAPPINFO$2);
            }
            target.set(extAppInfo);
        }
    }

    public ExtAppInfoType addNewExtAppInfo() {
        synchronized (monitor()) {
            check_orphaned();
            ExtAppInfoType target = null;
            target = (ExtAppInfoType) get_store().add_element_user(EXTAPPINFO$2);
            return target;
        }
    }

    public void unsetExtAppInfo() {
        synchronized (monitor()) {
            check_orphaned();
            // Removes only the first extAppInfo child, at index 0, and leaves any later ones.
            get_store().remove_element(EXTAPPINFO$2, 0);
        }
    }

    public DialogInfoType getDialogInfo() {
        synchronized (monitor()) {
            check_orphaned();
            DialogInfoType target = null;
            target = (DialogInfoType) get_store().find_element_user(DIALOGINFO$4, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    public boolean isSetDialogInfo() {
        synchronized (monitor()) {
            check_orphaned();
            // Uses the same count test as isSetExtAppInfo, applied to dialogInfo.
            return get_store().count_elements(DIALOGINFO$4) != 0;
        }
    }

    public void setDialogInfo(final DialogInfoType dialogInfo) {
        synchronized (monitor()) {
            check_orphaned();
            DialogInfoType target = null;
            target = (DialogInfoType) get_store().find_element_user(DIALOGINFO$4, 0);
            if (target == null) {
                target = (DialogInfoType) get_store().add_element_user(DIALOGINFO$4);
            }
            // Overwrites the first dialogInfo child in place, so a button holding one keeps one
            // rather than gaining a second.
            target.set(dialogInfo);
        }
    }

    public DialogInfoType addNewDialogInfo() {
        synchronized (monitor()) {
            check_orphaned();
            DialogInfoType target = null;
            target = (DialogInfoType) get_store().add_element_user(DIALOGINFO$4);
            return target;
        }
    }

    public void unsetDialogInfo() {
        synchronized (monitor()) {
            check_orphaned();
            // Removes only the first dialogInfo child.
            get_store().remove_element(DIALOGINFO$4, 0);
        }
    }
}
