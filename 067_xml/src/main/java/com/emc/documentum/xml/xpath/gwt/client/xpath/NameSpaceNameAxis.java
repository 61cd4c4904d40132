/*
 * Restricts the namespace axis to one name. The in-scope namespace nodes collected by
 * NameSpaceNodeAxis are filtered to those whose local name equals the QName's local part. getFirst
 * rebuilds the list and must run before getNext. getSize counts the matches once and caches the
 * count in size.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.xpath.gwt.client.dom.NamespaceNode;

import java.util.List;

import org.w3c.dom.Node;

public class NameSpaceNameAxis extends NameSpaceNodeAxis
{
    private final QName qName;

    public NameSpaceNameAxis(QName qName)
    {
        this.qName = qName;
    }

    @Override
    public NodeSetImpl copy()
    {
        return new NameSpaceNameAxis(qName);
    }

    @Override
    public Node getFirst()
    {
        currentPosition = 0;
        List<NamespaceNode> nodes = generateUniqueNamespaceNodes();
        iterator = nodes.iterator();

        // The QName is given the context node before any matching; getSize does the same.
        qName.setContextNode(context.getNode());
        return getNext();
    }

    @Override
    public Node getNext()
    {
        while (iterator.hasNext())
        {
            currentNode = iterator.next();
            if (qName.getLocalPart().equals(currentNode.getLocalName()))
            {
                // Only matching nodes are registered and advance the position, so positions count
                // matches alone.
                context.registerReferencedNode(currentNode);
                currentPosition++;
                return currentNode;
            }
        }
        // Clearing currentNode at the end makes getCurrent report null.
        currentNode = null;
        return currentNode;
    }

    @Override
    public int getSize()
    {
        if (size == -1)
        {
            size = 0;
            qName.setContextNode(context.getNode());
            List<NamespaceNode> nodes = generateUniqueNamespaceNodes();
            for (NamespaceNode node : nodes)
            {
                if (qName.getLocalPart().equals(node.getLocalName()))
                    size++;
            }
        }
        return size;
    }

}
