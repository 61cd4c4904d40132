/*
 * Wraps a document whose root is a single value element in the state namespace. The getter, setter
 * and appender each work on this document's store under its monitor.
 */
package com.emc.documentum.xml.le.binding.state.impl;

import com.emc.documentum.xml.le.binding.state.ValueDocument;
import com.emc.documentum.xml.le.binding.state.ValueType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one value(@http://www.emc.com/documentum/xml/le/state)element.
 *
 * This is a complex type.
 */
public class ValueDocumentImpl extends XmlComplexContentImpl implements ValueDocument {

    private static final QName VALUE$0 = new QName("http://www.emc.com/documentum/xml/le/state", "value");

    public ValueDocumentImpl(SchemaType schemaType) {
        super(schemaType);
    }

    /**
     * Gets the "value" element.
     */
    @Override
	public ValueType getValue() {
        synchronized (monitor()) {
            check_orphaned();

            ValueType target = null;
            // Looks up only the first value element and returns null when the document has no root
            // value yet.
            target = (ValueType) get_store().find_element_user(VALUE$0, 0);
            if (target == null) {
                return null;
            }
            return target;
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
            // Reuses an existing root element and creates one only when missing, so setting twice
            // overwrites the root rather than producing two.
            target = (ValueType) get_store().find_element_user(VALUE$0, 0);
            if (target == null) {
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
            // Appends without checking for an existing value element, and getValue still returns
            // the first one.
            target = (ValueType) get_store().add_element_user(VALUE$0);
            return target;
        }
    }
}
