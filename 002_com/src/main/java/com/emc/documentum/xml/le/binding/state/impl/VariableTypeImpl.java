/*
 * Binds a named variable: a name attribute plus an optional value child and an optional set child,
 * all kept in this object's XMLBeans store and reached through the name constants below. Every
 * accessor locks the monitor and checks that the object is still attached before touching the
 * store. The value and set children follow the same pattern: a getter that returns null when
 * absent, an isSet test, a find-or-create setter, an appender and an unset that removes the first
 * occurrence. The name attribute has both a plain string form and an XmlString form over the same
 * stored attribute.
 */
package com.emc.documentum.xml.le.binding.state.impl;

import com.emc.documentum.xml.le.binding.state.SetType;
import com.emc.documentum.xml.le.binding.state.ValueType;
import com.emc.documentum.xml.le.binding.state.VariableType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * XML-VariableType(@http://www.emc.com/documentum/xml/le/state).
 *
 * This is a complex type.
 */
public class VariableTypeImpl extends XmlComplexContentImpl implements VariableType {

    /**
     * Child element names are qualified with the state namespace.
     */
    private static final QName VALUE$0 = new QName("http://www.emc.com/documentum/xml/le/state", "value");
    private static final QName SET$2 = new QName("http://www.emc.com/documentum/xml/le/state", "set");
    /**
     * The empty namespace makes name an unqualified attribute.
     */
    private static final QName NAME$4 = new QName("", "name");

    public VariableTypeImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Gets the "value" element.
     */
    @Override
	public ValueType getValue() {
        synchronized (monitor()) {
            check_orphaned();

            ValueType target = null;
            target = (ValueType) get_store().find_element_user(VALUE$0, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * True if has "value" element.
     */
    @Override
	public boolean isSetValue() {
        synchronized (monitor()) {
            check_orphaned();
            // Counts the value children, so the result is true for one or more and false only when
            // there are none.
            return get_store().count_elements(VALUE$0) != 0;
        }
    }

    /**
     * Sets the "value" element.
     */
    @Override
	public void setValue(ValueType value) {
        synchronized (monitor()) {
            check_orphaned();

            ValueType target = null;
            target = (ValueType) get_store().find_element_user(VALUE$0, 0);
            if (target == null) {
                // Creates the value child only when it is missing, so repeated calls overwrite one
                // element.
                target = (ValueType) get_store().add_element_user(VALUE$0);
            }
            target.set(value);
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "value" element.
     */
    @Override
	public ValueType addNewValue() {
        synchronized (monitor()) {
            check_orphaned();

            ValueType target = null;
            // Appends even when a value child exists, while getValue, setValue and unsetValue act
            // only on the first.
            target = (ValueType) get_store().add_element_user(VALUE$0);
            return target;
        }
    }

    /**
     * Unsets the "value" element.
     */
    @Override
	public void unsetValue() {
        synchronized (monitor()) {
            check_orphaned();

            // Removes only the first value child, so extra ones added by addNewValue remain and
            // isSetValue can stay true.
            get_store().remove_element(VALUE$0, 0);
        }
    }

    /**
     * Gets the "set" element.
     */
    @Override
	public SetType getSet() {
        synchronized (monitor()) {
            check_orphaned();

            SetType target = null;
            target = (SetType) get_store().find_element_user(SET$2, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * True if has "set" element.
     */
    @Override
	public boolean isSetSet() {
        synchronized (monitor()) {
            check_orphaned();
            // True when at least one set child exists.
            return get_store().count_elements(SET$2) != 0;
        }
    }

    /**
     * Sets the "set" element.
     */
    @Override
	public void setSet(SetType set) {
        synchronized (monitor()) {
            check_orphaned();

            SetType target = null;
            target = (SetType) get_store().find_element_user(SET$2, 0);
            // Find-or-create keeps a single set child across repeated calls, each call overwriting
            // its content.
            if (target == null) {
                target = (SetType) get_store().add_element_user(SET$2);
            }
            target.set(set);
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "set" element.
     */
    @Override
	public SetType addNewSet() {
        synchronized (monitor()) {
            check_orphaned();

            SetType target = null;
            // Appends unconditionally; getSet and setSet keep using the first set child.
            target = (SetType) get_store().add_element_user(SET$2);
            return target;
        }
    }

    /**
     * Unsets the "set" element.
     */
    @Override
	public void unsetSet() {
        synchronized (monitor()) {
            check_orphaned();

            // Like unsetValue, this removes only index 0.
            get_store().remove_element(SET$2, 0);
        }
    }

    /**
     * Gets the "name" attribute.
     */
    @Override
	public String getName() {
        synchronized (monitor()) {
            check_orphaned();

            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(NAME$4);
            // An absent attribute yields null, not an empty string; otherwise the attribute's text
            // is returned.
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "name" attribute.
     */
    @Override
	public XmlString xgetName() {
        synchronized (monitor()) {
            check_orphaned();

            XmlString target = null;
            // Returns the stored attribute as an XmlString, or null if it is absent, for callers
            // that need XML-level access.
            target = (XmlString) get_store().find_attribute_user(NAME$4);
            return target;
        }
    }

    /**
     * Sets the "name" attribute.
     */
    @Override
	public void setName(String name) {
        synchronized (monitor()) {
            check_orphaned();

            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(NAME$4);
            if (target == null) {
                // Adds the name attribute on first assignment, and later calls overwrite the same
                // attribute.
                target = (SimpleValue) get_store().add_attribute_user(NAME$4);
            }
            target.setStringValue(name);
        }
    }

    /**
     * Sets (as xml) the "name" attribute.
     */
    @Override
	public void xsetName(XmlString name) {
        synchronized (monitor()) {
            check_orphaned();

            XmlString target = null;
            target = (XmlString) get_store().find_attribute_user(NAME$4);
            if (target == null) {
                target = (XmlString) get_store().add_attribute_user(NAME$4);
            }
            // Overwrites the stored attribute's content with that of the given XmlString instead
            // of attaching the argument object.
            target.set(name);
        }
    }
}
