/*
 * Binds the value element's type: a string held as the element's text together with an optional
 * type attribute whose allowed values come from ValueTypeType's enumeration. The attribute
 * accessors look up the unqualified type attribute in this object's store, each under the object's
 * monitor.
 */
package com.emc.documentum.xml.le.binding.state.impl;

import com.emc.documentum.xml.le.binding.state.ValueType;
import com.emc.documentum.xml.le.binding.state.ValueTypeType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;

/**
 * XML-Value(@http://www.emc.com/documentum/xml/le/state).
 *
 * A string value with a "type" attribute.
 */
public class ValueTypeImpl extends JavaStringHolderEx implements ValueType {

    /**
     * The empty namespace makes this an unqualified attribute, matched as a plain type attribute
     * on the element.
     */
    private static final QName TYPE$0 = new QName("", "type");

    public ValueTypeImpl(SchemaType sType) {
        // Passes true as the parent's flag, while ValueTypeTypeImpl passes false; the protected
        // constructor lets a subtype choose the flag itself.
        super(sType, true);
    }

    protected ValueTypeImpl(SchemaType sType, boolean b) {
        super(sType, b);
    }

    /**
     * Gets the "type" attribute
     */
    @Override
	public ValueTypeType.Enum getType() {
        synchronized (monitor()) {
            check_orphaned();

            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(TYPE$0);
            // An absent attribute gives null rather than a default enum constant; otherwise the
            // stored text is mapped to its ValueTypeType.Enum constant.
            if (target == null) {
                return null;
            }
            return (ValueTypeType.Enum) target.getEnumValue();
        }
    }

    /**
     * Gets (as xml) the "type" attribute
     */
    @Override
	public ValueTypeType xgetType() {
        synchronized (monitor()) {
            check_orphaned();

            ValueTypeType target = null;
            // Returns the attribute as a bound XML object, or null when it is absent, so callers
            // can work with it at the XML level.
            target = (ValueTypeType) get_store().find_attribute_user(TYPE$0);
            return target;
        }
    }

    /**
     * Sets the "type" attribute
     */
    @Override
	public void setType(ValueTypeType.Enum x) {
        synchronized (monitor()) {
            check_orphaned();

            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(TYPE$0);
            // The attribute is created the first time it is set, so it exists in the XML only once
            // a value has been assigned.
            if (target == null) {
                target = (SimpleValue) get_store().add_attribute_user(TYPE$0);
            }
            target.setEnumValue(x);
        }
    }

    /**
     * Sets (as xml) the "type" attribute
     */
    @Override
	public void xsetType(ValueTypeType x) {
        synchronized (monitor()) {
            check_orphaned();

            ValueTypeType target = null;
            target = (ValueTypeType) get_store().find_attribute_user(TYPE$0);
            if (target == null) {
                // Creates the attribute on first use, then overwrites its content with that of the
                // given ValueTypeType.
                target = (ValueTypeType) get_store().add_attribute_user(TYPE$0);
            }
            target.set(x);
        }
    }
}
