/*
 * Binds a document holding one "container" element in the util namespace to XmlBeans' backing
 * store. Each accessor locks the shared monitor and calls check_orphaned before it touches the
 * store. getContainer reads the first matching element. setContainer overwrites that element or
 * creates it when absent, and addNewContainer always appends a fresh one.
 */
package com.emc.documentum.xml.le.binding.util.impl;

import com.emc.documentum.xml.le.binding.util.ContainerDocument;
import com.emc.documentum.xml.le.binding.util.ContainerType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class ContainerDocumentImpl extends XmlComplexContentImpl
    implements ContainerDocument {
    /**
     * All three accessors use this QName as their lookup key, so if the namespace or local name
     * changes, elements in parsed documents are no longer found.
     */
    private static final QName CONTAINER = new QName(
        "http://www.emc.com/documentum/xml/le/util",
        "container"
    );

    public ContainerDocumentImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Gets the "container" element
     */
    public ContainerType getContainer() {
        synchronized (monitor()) {
            check_orphaned();
            ContainerType target = null;

            // Index 0 selects the first "container" child, so any later duplicates are ignored.
            target = (ContainerType) get_store().find_element_user(
                CONTAINER,
                0
            );

            // A document with no container element yet yields null here, so callers must check for
            // it.
            if (target == null) {
                return null;
            }

            return target;
        }
    }

    /**
     * Sets the "container" element
     */
    public void setContainer(ContainerType container) {
        synchronized (monitor()) {
            check_orphaned();
            ContainerType target = null;

            target = (ContainerType) get_store().find_element_user(
                CONTAINER,
                0
            );

            // The element is created only when it is missing, so target.set always has somewhere
            // to write. Calling setContainer twice therefore replaces the first element's content
            // instead of adding a second element.
            if (target == null) {
                target = (ContainerType) get_store().add_element_user(
                    CONTAINER
                );
            }

            target.set(container);
        }
    }

    /**
     * Appends and returns a new empty "container" element
     */
    public ContainerType addNewContainer() {
        synchronized (monitor()) {
            check_orphaned();
            ContainerType target = null;
            // This call does not look for an existing element, so calling it after setContainer
            // leaves two "container" children.
            target = (ContainerType) get_store()
                .add_element_user(CONTAINER);

            return target;
        }
    }
}
