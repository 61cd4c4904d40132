/*
 * Wraps a document whose root is one variable element. Each accessor locks this object's monitor,
 * checks that it is still attached, and works on the variable child in its store.
 */
package com.emc.documentum.xml.le.binding.state.impl;

import com.emc.documentum.xml.le.binding.state.VariableDocument;
import com.emc.documentum.xml.le.binding.state.VariableType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one variable(@http://www.emc.com/documentum/xml/le/state)element.
 *
 * This is a complex type.
 */
public class VariableDocumentImpl extends XmlComplexContentImpl implements VariableDocument {

    private static final QName VARIABLE$0 = new QName("http://www.emc.com/documentum/xml/le/state", "variable");

    public VariableDocumentImpl(SchemaType schemaType) {
        super(schemaType);
    }

    /**
     * Gets the "variable" element.
     */
    @Override
	public VariableType getVariable() {
        synchronized (monitor()) {
            check_orphaned();

            VariableType target = null;
            // Index 0 is the only root position read, and null means the document has no variable
            // element yet.
            target = (VariableType) get_store().find_element_user(VARIABLE$0, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "variable" element.
     */
    @Override
	public void setVariable(VariableType variable) {
        synchronized (monitor()) {
            check_orphaned();

            VariableType target = null;
            // Find-or-create: the first call adds the root element, and later calls overwrite its
            // content instead of adding a second root.
            target = (VariableType) get_store().find_element_user(VARIABLE$0, 0);
            if (target == null) {
                target = (VariableType) get_store().add_element_user(VARIABLE$0);
            }
            target.set(variable);
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "variable" element.
     */
    @Override
	public VariableType addNewVariable() {
        synchronized (monitor()) {
            check_orphaned();

            VariableType target = null;
            // Always appends, so calling this after setVariable leaves two variable elements while
            // getVariable still returns the first.
            target = (VariableType) get_store().add_element_user(VARIABLE$0);
            return target;
        }
    }
}
