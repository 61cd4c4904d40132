/*
 * Gives typed read and write access to a fillin item: one prompt child, a repeatable list of
 * button children, and the unqualified attributes mandatory, value and fieldSize. Every method
 * locks the store's monitor and calls check_orphaned first, so callers sharing one document see
 * whole updates and a detached object fails before any store access. Setters follow a
 * find-then-add pattern: they reuse the existing node or create it, then write, so repeated calls
 * never add duplicates. Plain getters convert to Java values, while the x-prefixed methods read
 * and write the schema-typed XmlBeans values.
 */
package com.emc.documentum.xml.le.binding.dialog.impl;

import com.emc.documentum.xml.le.binding.dialog.ButtonType;
import com.emc.documentum.xml.le.binding.dialog.FillinType;
import com.emc.documentum.xml.le.binding.dialog.PromptType;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlInteger;
import org.apache.xmlbeans.XmlString;

/**
 * An XML fillin.
 *
 * This is a complex type.
 */
public class FillinTypeImpl extends DialogItemTypeImpl implements FillinType
{
    /**
     * Child element names are qualified in the dialog namespace, while the three attribute names
     * below use the empty namespace and so match only unprefixed attributes.
     */
    private static final QName PROMPT$0 = 
        new QName("http://www.emc.com/documentum/xml/le/dialog", "prompt");
    private static final QName BUTTON$2 = 
        new QName("http://www.emc.com/documentum/xml/le/dialog", "button");
    private static final QName MANDATORY$4 = 
        new QName("", "mandatory");
    private static final QName VALUE$6 = 
        new QName("", "value");
    private static final QName FIELDSIZE$8 = 
        new QName("", "fieldSize");
    
    public FillinTypeImpl(SchemaType sType)
    {
        super(sType);
    }
    
    public PromptType getPrompt()
    {
        synchronized (monitor())
        {
            check_orphaned();
            PromptType target = null;
            // Only the first prompt is looked at; with none present the result is null, and a
            // later setPrompt creates it.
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
            // The prompt's content is copied into the node found or just added, so calling
            // setPrompt twice leaves one prompt holding the second value.
            target.set(prompt);
        }
    }
    
    public PromptType addNewPrompt()
    {
        synchronized (monitor())
        {
            check_orphaned();
            PromptType target = null;
            // Appends unconditionally: if a prompt already exists the new one follows it, and
            // getPrompt still returns the first.
            target = (PromptType)get_store().add_element_user(PROMPT$0);
            return target;
        }
    }
    
    public ButtonType[] getButtonArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Collects every button child in document order; with no buttons the result is an
            // empty array, not null.
            List targetList = new ArrayList();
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
            // When the store has no button at index i it returns null, which is turned into
            // IndexOutOfBoundsException below; with three buttons, index 3 takes that path.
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
            // Counts button children live from the store, so the value changes after any insert,
            // add or remove.
            return get_store().count_elements(BUTTON$2);
        }
    }
    
    public void setButtonArray(ButtonType[] buttonArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Replaces the whole button list with the array's contents in order, so the child
            // count afterwards equals the array length.
            arraySetterHelper(buttonArray, BUTTON$2);
        }
    }
    
    public void setButtonArray(int i, ButtonType button)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ButtonType target = null;
            // Unlike setPrompt, this never creates a node: writing index i needs an existing
            // button there, otherwise IndexOutOfBoundsException is thrown.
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
            // Inserts before the button currently at index i and shifts later ones up; with
            // buttons at 0 and 1, insertNewButton(1) moves the old second button to index 2.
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
            // Adds an empty button after all existing ones; its index is the previous
            // sizeOfButtonArray value.
            target = (ButtonType)get_store().add_element_user(BUTTON$2);
            return target;
        }
    }
    
    public void removeButton(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes only the i-th button; the buttons after it move down by one index.
            get_store().remove_element(BUTTON$2, i);
        }
    }
    
    public boolean getMandatory()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Lookup order for mandatory: the attribute present on this element, then the schema
            // default for it, then false when neither exists.
            target = (SimpleValue)get_store().find_attribute_user(MANDATORY$4);
            if (target == null)
            {
                target = (SimpleValue)get_default_attribute_value(MANDATORY$4);
            }
            if (target == null)
            {
                return false;
            }
            return target.getBooleanValue();
        }
    }
    
    public XmlBoolean xgetMandatory()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            // Falls back to the schema default like getMandatory, but returns null instead of
            // false when there is neither.
            target = (XmlBoolean)get_store().find_attribute_user(MANDATORY$4);
            if (target == null)
            {
                target = (XmlBoolean)get_default_attribute_value(MANDATORY$4);
            }
            return target;
        }
    }
    
    public boolean isSetMandatory()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts only an attribute physically present; a value that comes solely from the
            // schema default reads as unset.
            return get_store().find_attribute_user(MANDATORY$4) != null;
        }
    }
    
    public void setMandatory(boolean mandatory)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(MANDATORY$4);
            if (target == null)
            {
                // The attribute is created on first write only, so setMandatory never leaves two
                // mandatory attributes.
                target = (SimpleValue)get_store().add_attribute_user(MANDATORY$4);
            }
            target.setBooleanValue(mandatory);
        }
    }
    
    public void xsetMandatory(XmlBoolean mandatory)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean)get_store().find_attribute_user(MANDATORY$4);
            if (target == null)
            {
                target = (XmlBoolean)get_store().add_attribute_user(MANDATORY$4);
            }
            target.set(mandatory);
        }
    }
    
    public void unsetMandatory()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // After removal getMandatory reverts to the schema default, or to false when the
            // schema gives none.
            get_store().remove_attribute(MANDATORY$4);
        }
    }
    
    public String getValue()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // No default lookup here, unlike mandatory: an absent value attribute reads as null.
            target = (SimpleValue)get_store().find_attribute_user(VALUE$6);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    public XmlString xgetValue()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            // Returns the stored attribute node itself, or null when the attribute is absent.
            target = (XmlString)get_store().find_attribute_user(VALUE$6);
            return target;
        }
    }
    
    public void setValue(String value)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(VALUE$6);
            if (target == null)
            {
                // Creates the value attribute on first write, then stores the string into it.
                target = (SimpleValue)get_store().add_attribute_user(VALUE$6);
            }
            target.setStringValue(value);
        }
    }
    
    public void xsetValue(XmlString value)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(VALUE$6);
            if (target == null)
            {
                target = (XmlString)get_store().add_attribute_user(VALUE$6);
            }
            target.set(value);
        }
    }
    
    public BigInteger getFieldSize()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // An absent fieldSize gives null rather than zero, so callers can tell a missing size
            // from an explicit 0.
            target = (SimpleValue)get_store().find_attribute_user(FIELDSIZE$8);
            if (target == null)
            {
                return null;
            }
            return target.getBigIntegerValue();
        }
    }
    
    public XmlInteger xgetFieldSize()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlInteger target = null;
            // Returns the attribute node as found, with no default lookup, so it is null when
            // fieldSize is absent.
            target = (XmlInteger)get_store().find_attribute_user(FIELDSIZE$8);
            return target;
        }
    }
    
    public boolean isSetFieldSize()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // True only while the attribute exists on the element; unsetFieldSize makes it false
            // again.
            return get_store().find_attribute_user(FIELDSIZE$8) != null;
        }
    }
    
    public void setFieldSize(BigInteger fieldSize)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(FIELDSIZE$8);
            if (target == null)
            {
                // Created only when missing, so writing the size twice keeps a single attribute
                // holding the latest value.
                target = (SimpleValue)get_store().add_attribute_user(FIELDSIZE$8);
            }
            target.setBigIntegerValue(fieldSize);
        }
    }
    
    public void xsetFieldSize(XmlInteger fieldSize)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlInteger target = null;
            target = (XmlInteger)get_store().find_attribute_user(FIELDSIZE$8);
            if (target == null)
            {
                target = (XmlInteger)get_store().add_attribute_user(FIELDSIZE$8);
            }
            // The given XmlInteger's value is copied into the attribute node; the argument itself
            // is not attached to this element.
            target.set(fieldSize);
        }
    }
    
    public void unsetFieldSize()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Leaves the element with no fieldSize, so getFieldSize returns null afterwards.
            get_store().remove_attribute(FIELDSIZE$8);
        }
    }
}
