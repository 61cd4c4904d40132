/*
 * Base for node sets that also act as XPath expressions. Subclasses supply getFirst, getNext,
 * getSize and copy. This class keeps the cursor state (current node, 1-based position, cached
 * size), which setContext clears. go wraps the set once in a cached XPathNodeSetResult, and
 * iterator adapts the getFirst/getNext cursor to java.util.Iterator. getMin, getStringValue and
 * getBooleanValue all read through that same cursor. getBase and getNext(Node, Node) step through
 * the document in order, bounded by the absolute root.
 */
package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.xpath.gwt.client.NodeSet;
import com.emc.documentum.xml.xpath.gwt.client.XPathContext;
import com.emc.documentum.xml.xpath.gwt.client.dom.NamespaceNode;

import java.util.Iterator;

import org.w3c.dom.Node;

public abstract class NodeSetImpl extends XPathEvaluator implements NodeSet
{
    static final short ORDERED = 0;
    static final short UNORDERED = 1;
    static final short REVERSE = 2;

    // Order of the nodes in this set: ORDERED, UNORDERED or REVERSE.
    short order;
    /**
     * Node most recently returned by the cursor.
     */
    Node currentNode;
    /**
     * 1-based index of currentNode; it is 0 before the first node.
     */
    int currentPosition;
    // -1 until the size has been computed.
    int size = -1;
    /**
     * Created on the first call to go and reused afterwards; setContext does not clear it.
     */
    private XPathNodeSetResult nodeSetResult;

    public abstract NodeSetImpl copy();

    public boolean getBooleanValue()
    {
        // A set is true when it is non-empty. Calling getFirst restarts the cursor.
        return (getFirst() != null);
    }

    @Override
    public final Node getCurrent()
    {
        return currentNode;
    }

    @Override
    public int getPosition()
    {
        return currentPosition;
    }

    public Node getMin()
    {
        if (order != REVERSE)
        {
            // Sets in any other order return the first node the cursor yields, without a scan.
            return getFirst();
        }
        // A reverse set climbs, so the first node in document order is the last one it meets.
        Node min = null;
        for (Node node = getFirst(); node != null; node = getNext())
        {
            min = node;
        }
        return min;
    }

    public String getStringValue()
    {
        // Converts the node first in document order; an empty set gives "".
        Node node = getMin();
        if (node == null)
        {
            return "";
        }
        else
        {
            return XPathUtils.getStringValue(node);
        }

    }

    @Override
    public AbstractXPathResult go()
    {
        if (nodeSetResult == null)
            nodeSetResult = new XPathNodeSetResult(this);
        return nodeSetResult;
    }

    @Override
    public Iterator<Node> iterator()
    {
        // The iterator drives this set's shared cursor, so getFirst or a second iterator restarts
        // it.
        return new NodeSetIterator(this);
    }

    @Override
    public void setContext(XPathContext context)
    {
        super.setContext(context);
        // Clearing the cursor and the cached size makes the set recompute against the new context
        // node.
        currentNode = null;
        currentPosition = 0;
        size = -1;
    }

    /**
     * Returns the first node after the context node's subtree: the next sibling of that node or of
     * its nearest ancestor that has one. Returns null when the context node is the absolute root
     * or nothing follows. For example, for an attribute of b in <a><b/><c/></a>, the search starts
     * at b and returns c.
     */
    Node getBase()
    {
        Node node = context.getNode();
        Node absRoot = context.getAbsoluteRoot();
        if (node.equals(absRoot))
            return null;

        // attribute and namespace (202) nodes start from their parent
        short type = node.getNodeType();
        if (type == Node.ATTRIBUTE_NODE || type == NamespaceNode.NAMESPACE_NODE)
            node = node.getParentNode();

        while (!node.equals(absRoot))
        {

            if (node.getNextSibling() != null)
                return node.getNextSibling();

            // go up
            node = XPathUtils.oneUp(node, absRoot);
        }

        return null;
    }

    /**
     * Returns the node after base in document order within root: its first child if it has one,
     * otherwise the next sibling of base or of its nearest ancestor below root. Returns null once
     * root's subtree is exhausted.
     */
    Node getNext(Node base, Node root)
    {
        Node curr = base;
        if (curr.hasChildNodes())
        {
            return curr.getFirstChild();
        }
        else
        {
            while (curr != null && !curr.equals(root))
            {
                if (curr.getNextSibling() != null)
                {
                    return curr.getNextSibling();
                }
                else
                {
                    curr = XPathUtils.oneUp(curr, root);
                }
            }
            return null;
        }
    }

    private static class NodeSetIterator implements Iterator<Node>
    {
        /**
         * Makes the first fetch call getFirst, so iteration starts from the beginning of the set.
         */
        private boolean first = true;
        /**
         * Node prefetched by hasNext and not yet handed out.
         */
        private Node pending;
        private final NodeSetImpl nodeSet;

        NodeSetIterator(NodeSetImpl nodeSet)
        {
            this.nodeSet = nodeSet;
        }

        @Override
        public boolean hasNext()
        {
            // Fetching only when nothing is pending lets hasNext be called repeatedly without
            // skipping nodes.
            if (pending == null)
            {
                pending = fetch();
                return pending != null;
            }
            return true;
        }

        @Override
        public Node next()
        {
            // Without a preceding hasNext, next fetches directly. At the end it returns null
            // instead of throwing.
            if (pending == null)
                return fetch();

            Node result = pending;
            pending = null;
            return result;
        }

        @Override
        public void remove()
        {
            throw new UnsupportedOperationException();
        }

        private Node fetch()
        {
            // An XPathException during traversal is passed on to the caller.
            if (first)
            {
                first = false;
                return nodeSet.getFirst();
            }
            return nodeSet.getNext();
        }
    }
}
