/*
 * Resolves the store node to its live DOM node through XMLOperations, then sets one attribute on
 * that node or, when the value is null, removes it, and returns TRUE. Two cases throw an
 * OperationException before anything changes: the lookup fails, or the node found is not an
 * element.
 */
package com.emc.documentum.xml.dds.operation.library.xmlpersistence;

import com.emc.documentum.xml.dds.application.Application;
import com.emc.documentum.xml.dds.operation.exception.OperationException;
import com.emc.documentum.xml.dds.operation.framework.Operation;
import com.emc.documentum.xml.dds.persistence.XMLNode;
import com.emc.documentum.xml.dds.user.User;

import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Sets an attribute of an element.
 */
public class SetAttributeOperation implements Operation<Boolean> {

    private final XMLNode node;
    private final String name;
    private final String value;

    /** Sets the attribute; a null value removes it. */
    public SetAttributeOperation(XMLNode node, String name, String value) {
        this.node = node;
        this.name = name;
        this.value = value;
    }

    /**
     * The DOM node is resolved when execute runs, not when the operation is built. A store that is
     * not an XML database store, or a node that cannot be found, throws from XMLOperations.node.
     */
    public Boolean execute(Application application, User user) throws OperationException {
        Node element = XMLOperations.node(node);
        if (!(element instanceof Element)) {
            // getNodeName gives the DOM name, for example "#text" for a text node or "#document"
            // for a document node, so the message shows what kind of node was hit.
            throw new OperationException("Only elements have attributes: " + element.getNodeName());
        }
        if (value == null) {
            ((Element) element).removeAttribute(name);
        } else {
            ((Element) element).setAttribute(name, value);
        }
        return Boolean.TRUE;
    }
}
