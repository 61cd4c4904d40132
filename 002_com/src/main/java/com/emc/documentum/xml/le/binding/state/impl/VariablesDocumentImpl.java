/*
 * Wraps a document whose root is one variables element, the container for the variable list
 * handled by VariablesTypeImpl. The accessors read and write that root in this document's store
 * under its monitor.
 */
package com.emc.documentum.xml.le.binding.state.impl;

import com.emc.documentum.xml.le.binding.state.VariablesDocument;
import com.emc.documentum.xml.le.binding.state.VariablesType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one variables(@http://www.emc.com/documentum/xml/le/state)element.
 *
 * This is a complex type.
 */
public class VariablesDocumentImpl extends XmlComplexContentImpl implements VariablesDocument {

    private static final QName VARIABLES$0 = new QName("http://www.emc.com/documentum/xml/le/state", "variables");

    public VariablesDocumentImpl(SchemaType schemaType) {
        super(schemaType);
    }

    /**
     * Gets the "variables" element.
     */
    @Override
	public VariablesType getVariables() {
        synchronized (monitor()) {
            check_orphaned();

            VariablesType target = null;
            // Reads only the first variables element and returns null before the root exists.
            target = (VariablesType) get_store().find_element_user(VARIABLES$0, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "variables" element.
     */
    @Override
	public void setVariables(VariablesType variables) {
        synchronized (monitor()) {
            check_orphaned();

            VariablesType target = null;
            // Creates the root when it is missing, so a second call overwrites the same variables
            // element instead of adding another.
            target = (VariablesType) get_store().find_element_user(VARIABLES$0, 0);
            if (target == null) {
                target = (VariablesType) get_store().add_element_user(VARIABLES$0);
            }
            target.set(variables);
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "variables" element.
     */
    @Override
	public VariablesType addNewVariables() {
        synchronized (monitor()) {
            check_orphaned();

            VariablesType target = null;
            // Appends unconditionally, so after this getVariables and setVariables keep working on
            // the first variables element.
            target = (VariablesType) get_store().add_element_user(VARIABLES$0);
            return target;
        }
    }
}
