package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.xpath.gwt.client.dom.NamespaceNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class NameSpaceNodeAxis extends NodeSetImpl
{

    /**
     * Set by getFirst; getNext must not run before it.
     */
    Iterator<NamespaceNode> iterator;

    public NameSpaceNodeAxis()
    {

    }

    @Override
    public NodeSetImpl copy()
    {
        // A copy carries no state; it gets its context through setContext.
        return new NameSpaceNodeAxis();
    }

    @Override
    public Node getFirst()
    {
        currentPosition = 0;
        List<NamespaceNode> nodes = generateUniqueNamespaceNodes();
        iterator = nodes.iterator();
        return getNext();
    }

    @Override
    public Node getNext()
    {
        if (iterator.hasNext())
        {
            currentNode = iterator.next();
            context.registerReferencedNode(currentNode);
            currentPosition++;
            return currentNode;
        }

        currentNode = null;
        return currentNode;
    }

    @Override
    public int getSize()
    {
        // The size is cached until setContext resets it to -1.
        if (size == -1)
        {
            List<NamespaceNode> nodes = generateUniqueNamespaceNodes();
            size = nodes.size();
        }
        return size;
    }

    // Collects the namespace nodes of the context node and its ancestors,
    // keeping only the first node found for each name.
    List<NamespaceNode> generateUniqueNamespaceNodes()
    {
        List<NamespaceNode> nsList = new ArrayList<NamespaceNode>();
        List<NamespaceNode> nodes = new ArrayList<NamespaceNode>();
        Node node = context.getNode();

        // We want to go up and collect namespace nodes on the way
        for (; node != null; node = node.getParentNode())
        {
            // Stops at the document node; only elements contribute declarations.
            if (node.getNodeType() == Node.DOCUMENT_NODE)
                break;
            if (node.getNodeType() == Node.ELEMENT_NODE)
            {
                Iterator<NamespaceNode> iter = new NamespaceNodesIterator(
                        (Element) node);
                while (iter.hasNext())
                {
                    // The nodes returned by the iterator appear in the natural
                    // order.
                    NamespaceNode nsNode = iter.next();
                    // We are going up, so inner declarations come before outer
                    // ones.
                    nodes.add(nsNode);
                }
            }
        }
        // Inner declarations come first, so the first entry for each name, the one in scope, is
        // the one kept. Each kept node is inserted at the front.
        for (NamespaceNode node2 : nodes)
        {
            if (!containsName(node2, nsList))
                nsList.add(0, node2);
        }
        return nsList;
    }

    private boolean containsName(NamespaceNode node, List<NamespaceNode> nsNodes)
    {
        for (NamespaceNode nsNode : nsNodes)
        {
            // Null names count as equal to each other. A null never equals a non-null name.
            if (nsNode.getNodeName() == null)
            {
                if (node.getNodeName() == null)
                    return true;
            }
            else
            {
                if (nsNode.getNodeName().equals(node.getNodeName()))
                    return true;
            }
        }
        return false;
    }
}
