/*
 * Gives typed access to a menu choice: one prompt, a repeatable button list, optional extAppInfo
 * and dialogInfo children, and the unqualified boolean attributes default and selected. Every
 * method locks the store's monitor and calls check_orphaned first, so callers sharing a document
 * see whole updates and a detached object fails before touching the store. Setters find the
 * existing node or add one, then copy the value in, so they never create duplicates, whereas
 * addNew methods always append. Optional children are tested by counting elements, attributes by
 * looking them up; boolean getters fall back to the schema default and then to false.
 */
package com.emc.documentum.xml.le.binding.dialog.impl;

import com.emc.documentum.xml.le.binding.dialog.ButtonType;
import com.emc.documentum.xml.le.binding.dialog.DialogInfoType;
import com.emc.documentum.xml.le.binding.dialog.ExtAppInfoType;
import com.emc.documentum.xml.le.binding.dialog.MenuChoiceType;
import com.emc.documentum.xml.le.binding.dialog.PromptType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;

/**
 * An XML menuChoice.
 *
 * This is a complex type.
 */
public class MenuChoiceTypeImpl extends DialogItemTypeImpl implements MenuChoiceType
{
    /**
     * Child element names share the dialog namespace; default and selected below use the empty
     * namespace and so match only unprefixed attributes.
     */
    private static final QName PROMPT$0 = 
        new QName("http://www.emc.com/documentum/xml/le/dialog", "prompt");
    private static final QName BUTTON$2 = 
        new QName("http://www.emc.com/documentum/xml/le/dialog", "button");
    private static final QName EXTAPPINFO$4 = 
        new QName("http://www.emc.com/documentum/xml/le/dialog", "extAppInfo");
    private static final QName DIALOGINFO$6 = 
        new QName("http://www.emc.com/documentum/xml/le/dialog", "dialogInfo");
    private static final QName DEFAULT$8 = 
        new QName("", "default");
    private static final QName SELECTED$10 = 
        new QName("", "selected");
    
    public MenuChoiceTypeImpl(SchemaType sType)
    {
        super(sType);
    }
    
    public PromptType getPrompt()
    {
        synchronized (monitor())
        {
            check_orphaned();
            PromptType target = null;
            // Reads only the first prompt child; with none the method returns null and setPrompt
            // will create one.
            target = (PromptType)get_store().find_element_user(PROMPT$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    public void setPrompt(PromptType prompt)
    {
        synchronized (monitor())
        {
            check_orphaned();
            PromptType target = null;
            target = (PromptType)get_store().find_element_user(PROMPT$0, 0);
            if (target == null)
            {
                target = (PromptType)get_store().add_element_user(PROMPT$0);
            }
            // The passed prompt's content is copied into the located or new node, so later changes
            // to the argument do not reach this element.
            target.set(prompt);
        }
    }
    
    public PromptType addNewPrompt()
    {
        synchronized (monitor())
        {
            check_orphaned();
            PromptType target = null;
            // Appends even when a prompt exists, after which getPrompt still returns the first
            // one.
            target = (PromptType)get_store().add_element_user(PROMPT$0);
            return target;
        }
    }
    
    public ButtonType[] getButtonArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            List targetList = new ArrayList();
            // Gathers every button child in document order into the list; no buttons yield an
            // empty array, not null.
            get_store().find_all_element_users(BUTTON$2, targetList);
            ButtonType[] result = new ButtonType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    public ButtonType getButtonArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ButtonType target = null;
            // A null from the store means no button at index i and becomes
            // IndexOutOfBoundsException; with two buttons, index 2 fails this way.
            target = (ButtonType)get_store().find_element_user(BUTTON$2, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    public int sizeOfButtonArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counted live from the store, so it reflects every insert, add and remove made before
            // the call.
            return get_store().count_elements(BUTTON$2);
        }
    }
    
    public void setButtonArray(ButtonType[] buttonArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Replaces the full button list with the array's entries in order, so afterwards the
            // child count equals the array length.
            arraySetterHelper(buttonArray, BUTTON$2);
        }
    }
    
    public void setButtonArray(int i, ButtonType button)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ButtonType target = null;
            // Writes only into an existing button at index i and never creates one, unlike the
            // single-element setters.
            target = (ButtonType)get_store().find_element_user(BUTTON$2, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.set(button);
        }
    }
    
    public ButtonType insertNewButton(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ButtonType target = null;
            // Inserts before the button now at index i; with buttons at 0 and 1,
            // insertNewButton(0) moves both up to indexes 1 and 2.
            target = (ButtonType)get_store().insert_element_user(BUTTON$2, i);
            return target;
        }
    }
    
    public ButtonType addNewButton()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ButtonType target = null;
            // Appends after the last button, so the new one's index equals the previous
            // sizeOfButtonArray result.
            target = (ButtonType)get_store().add_element_user(BUTTON$2);
            return target;
        }
    }
    
    public void removeButton(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the i-th button; those after it shift down one index.
            get_store().remove_element(BUTTON$2, i);
        }
    }
    
    public ExtAppInfoType getExtAppInfo()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ExtAppInfoType target = null;
            // The extAppInfo child is optional, so null here simply means it is absent.
            target = (ExtAppInfoType)get_store().find_element_user(EXTAPPINFO$4, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    public boolean isSetExtAppInfo()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Presence is decided by counting extAppInfo children, so any count above zero reads
            // as set.
            return get_store().count_elements(EXTAPPINFO$4) != 0;
        }
    }
    
    public void setExtAppInfo(ExtAppInfoType extAppInfo)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ExtAppInfoType target = null;
            target = (ExtAppInfoType)get_store().find_element_user(EXTAPPINFO$4, 0);
            if (target == null)
            {
                target = (ExtAppInfoType)get_store().add_element_user(EXTAPPINFO$4);
            }
            // Copies the given content into the first extAppInfo, created just above when none
            // exists.
            target.set(extAppInfo);
        }
    }
    
    public ExtAppInfoType addNewExtAppInfo()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ExtAppInfoType target = null;
            // Appends a new extAppInfo whether or not one is present; the getter and setter keep
            // using the first.
            target = (ExtAppInfoType)get_store().add_element_user(EXTAPPINFO$4);
            return target;
        }
    }
    
    public void unsetExtAppInfo()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes only the first extAppInfo child.
            get_store().remove_element(EXTAPPINFO$4, 0);
        }
    }
    
    public DialogInfoType getDialogInfo()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DialogInfoType target = null;
            // Like extAppInfo, dialogInfo is optional and an absent child reads as null.
            target = (DialogInfoType)get_store().find_element_user(DIALOGINFO$6, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    public boolean isSetDialogInfo()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Any dialogInfo child at all makes this true, since it compares the element count
            // with zero.
            return get_store().count_elements(DIALOGINFO$6) != 0;
        }
    }
    
    public void setDialogInfo(DialogInfoType dialogInfo)
    {
        synchronized (monitor())
        {
            check_orphaned();
            DialogInfoType target = null;
            target = (DialogInfoType)get_store().find_element_user(DIALOGINFO$6, 0);
            if (target == null)
            {
                target = (DialogInfoType)get_store().add_element_user(DIALOGINFO$6);
            }
            // Copies into the first dialogInfo, added just above when missing, so repeated calls
            // keep a single child.
            target.set(dialogInfo);
        }
    }
    
    public DialogInfoType addNewDialogInfo()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DialogInfoType target = null;
            // Appends unconditionally; with one dialogInfo present this creates a second after it.
            target = (DialogInfoType)get_store().add_element_user(DIALOGINFO$6);
            return target;
        }
    }
    
    public void unsetDialogInfo()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes only the first dialogInfo child, which makes isSetDialogInfo false when it
            // was the only one.
            get_store().remove_element(DIALOGINFO$6, 0);
        }
    }
    
    public boolean getDefault()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Lookup order: the default attribute on this element, then the schema default for it,
            // then false when neither exists.
            target = (SimpleValue)get_store().find_attribute_user(DEFAULT$8);
            if (target == null)
            {
                target = (SimpleValue)get_default_attribute_value(DEFAULT$8);
            }
            if (target == null)
            {
                return false;
            }
            return target.getBooleanValue();
        }
    }
    
    public XmlBoolean xgetDefault()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            // Same fallback as getDefault, but with neither an attribute nor a schema default this
            // returns null rather than false.
            target = (XmlBoolean)get_store().find_attribute_user(DEFAULT$8);
            if (target == null)
            {
                target = (XmlBoolean)get_default_attribute_value(DEFAULT$8);
            }
            return target;
        }
    }
    
    public boolean isSetDefault()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // True only for an attribute actually present; a value supplied solely by the schema
            // default counts as unset.
            return get_store().find_attribute_user(DEFAULT$8) != null;
        }
    }
    
    public void setDefault(boolean xdefault)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(DEFAULT$8);
            if (target == null)
            {
                // Adds the attribute only when missing, then writes the boolean, so the element
                // never carries two default attributes.
                target = (SimpleValue)get_store().add_attribute_user(DEFAULT$8);
            }
            target.setBooleanValue(xdefault);
        }
    }
    
    public void xsetDefault(XmlBoolean xdefault)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean)get_store().find_attribute_user(DEFAULT$8);
            if (target == null)
            {
                target = (XmlBoolean)get_store().add_attribute_user(DEFAULT$8);
            }
            // The XmlBoolean's value is copied into this element's own attribute node.
            target.set(xdefault);
        }
    }
    
    public void unsetDefault()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // After removal getDefault falls back to the schema default, or false without one.
            get_store().remove_attribute(DEFAULT$8);
        }
    }
    
    public boolean getSelected()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Resolved the same way as default: attribute on the element, then schema default,
            // then false.
            target = (SimpleValue)get_store().find_attribute_user(SELECTED$10);
            if (target == null)
            {
                target = (SimpleValue)get_default_attribute_value(SELECTED$10);
            }
            if (target == null)
            {
                return false;
            }
            return target.getBooleanValue();
        }
    }
    
    public XmlBoolean xgetSelected()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            // Returns the stored or schema-default node, or null when neither exists.
            target = (XmlBoolean)get_store().find_attribute_user(SELECTED$10);
            if (target == null)
            {
                target = (XmlBoolean)get_default_attribute_value(SELECTED$10);
            }
            return target;
        }
    }
    
    public boolean isSetSelected()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Schema defaults do not count here; only a selected attribute present on the element
            // makes this true.
            return get_store().find_attribute_user(SELECTED$10) != null;
        }
    }
    
    public void setSelected(boolean selected)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(SELECTED$10);
            if (target == null)
            {
                // Created on first write only; later calls overwrite the same attribute.
                target = (SimpleValue)get_store().add_attribute_user(SELECTED$10);
            }
            target.setBooleanValue(selected);
        }
    }
    
    public void xsetSelected(XmlBoolean selected)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean)get_store().find_attribute_user(SELECTED$10);
            if (target == null)
            {
                target = (XmlBoolean)get_store().add_attribute_user(SELECTED$10);
            }
            // Copies the given XmlBoolean's value into the existing or newly added attribute.
            target.set(selected);
        }
    }
    
    public void unsetSelected()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Once removed, getSelected reports the schema default, or false when the schema has
            // none.
            get_store().remove_attribute(SELECTED$10);
        }
    }
}
