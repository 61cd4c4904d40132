/*
 * Walks an element's attributes and yields a NamespaceNode for each namespace declaration: an
 * attribute named exactly xmlns, or one with the prefix xmlns. All other attributes are skipped.
 * Each attribute is cast to AttrImpl.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.gwt.client.xml.impl.AttrImpl;
import com.emc.documentum.xml.xpath.gwt.client.dom.NamespaceNode;

import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

class NamespaceNodesIterator implements Iterator<NamespaceNode>
{
    private boolean peeked;
    private NamespaceNode nextNode;
    private final NamedNodeMap attributes;
    private int index;

    NamespaceNodesIterator(Element node)
    {
        this.attributes = node.getAttributes();
    }

    private boolean advance()
    {
        // index only grows, so each attribute is examined once across all calls.
        while (index < attributes.getLength())
        {
            AttrImpl attr = (AttrImpl) attributes.item(index++);
            if ("xmlns".equals(attr.getNodeName()))
            {
                // The flag is true for the plain xmlns attribute and false for prefixed
                // declarations.
                nextNode = new NamespaceNode(attr, true);
                return true;
            }
            else if ("xmlns".equals(attr.getPrefix()))
            {
                nextNode = new NamespaceNode(attr, false);
                return true;
            }
        }
        nextNode = null;
        return false;
    }

    @Override
    public boolean hasNext()
    {
        // Every call moves on to the next declaration, so callers must alternate hasNext and next.
        peeked = true;
        return advance();
    }

    @Override
    public NamespaceNode next()
    {
        // Without a preceding hasNext, next advances by itself. At the end it returns null rather
        // than throwing.
        if (!peeked)
            advance();
        peeked = false;
        return nextNode;
    }

    @Override
    public void remove()
    {
        throw new XPathException(XPathException.INVALID_USE, "Not allowed");
    }
}
