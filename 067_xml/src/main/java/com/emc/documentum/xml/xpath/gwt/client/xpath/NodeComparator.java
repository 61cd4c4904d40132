package com.emc.documentum.xml.xpath.gwt.client.xpath;

import com.emc.documentum.xml.xpath.gwt.client.dom.NamespaceNode;

import java.util.Comparator;
import java.util.Iterator;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Class for comparing nodes in document order. Implements the Singleton
 * pattern.
 */
public final class NodeComparator implements Comparator<Node>
{
    /**
     * BEFORE means the first argument precedes the second in document order.
     */
    private static final int BEFORE = -1;
    private static final int EQUALS = 0;
    private static final int AFTER = 1;

    /**
     * Created lazily. getInstance is synchronized and the constructor private, so only one
     * instance is ever made.
     */
    private static NodeComparator instance = null;

    /**
     * Returns the instance.
     *
     * @return the instance.
     */
    public static synchronized NodeComparator getInstance()
    {
        if (null == instance)
        {
            instance = new NodeComparator();
        }
        return instance;
    }

    /**
     * Compares two attribute nodes.
     *
     * @param attr1
     *            The first attribute
     * @param attr2
     *            The second attribute
     * @return one of {BEFORE, AFTER}
     */
    private static int compareAttrs(Attr attr1, Attr attr2)
    {
        Element first = attr1.getOwnerElement();
        Element second = attr2.getOwnerElement();
        if (first == second)
        {
            // On one element, whichever attribute occurs first in the attribute map is earlier.
            NamedNodeMap attrs = first.getAttributes();
            int length = attrs.getLength();
            for (int i = 0; i < length; i++)
            {
                Attr attr = (Attr) attrs.item(i);
                if (attr1.equals(attr))
                {
                    return BEFORE;
                }
                else if (attr2.equals(attr))
                {
                    return AFTER;
                }
            }
        } // else not attrs of the same element
        // Also reached if neither attribute is found in the map; the owner elements then decide.
        return compareNodeToNodeOrder(first, second);
    }

    /**
     * Compares an attribute and a namespace node. On the same element an
     * attribute node is always after a namespace node; otherwise the owning
     * elements are compared in document order.
     *
     * @param attr
     *            The attribute to compare.
     * @param other
     *            The namespace node.
     * @return one of {BEFORE, AFTER}
     */
    private static int compareAttrToNamespace(Attr attr, NamespaceNode other)
    {
        Element element = (Element) attr.getParentNode();
        Node owner = other.getParentNode();
        if (element.equals(owner))
        {
            return AFTER;
        }
        else
        {
            return compareNodeToNodeOrder(element, owner);
        }

    }

    /**
     * Compares two namespaces nodes.
     *
     * @param first
     *            The first node to compare.
     * @param second
     *            The second node to compare.
     * @return one of {BEFORE, EQUALS, AFTER} If both the nodes are not on the
     *         same element then it employs the compareNodeToNodeOrder(Node,
     *         Node) function to place them in order. If the nodes are on the
     *         same element then then iterate through the namespaces iterator to
     *         check wehre they appear.
     */
    private static int compareNamespaces(NamespaceNode first,
            NamespaceNode second)
    {
        Node firstParent = first.getParentNode();
        Node secondParent = second.getParentNode();
        // On one element, the declaration met first by NamespaceNodesIterator is earlier.
        // Otherwise the owner elements decide.
        if (firstParent.equals(secondParent))
        {
            NamespaceNodesIterator iterator = new NamespaceNodesIterator(
                    (Element) firstParent);
            while (iterator.hasNext())
            {
                NamespaceNode current = iterator.next();
                if (first.getNodeName().equals(current.getNodeName()))
                {
                    return BEFORE;
                }
                if (second.getNodeName().equals(current.getNodeName()))
                {
                    return AFTER;
                }
            }
        }
        return compareNodeToNodeOrder(firstParent, secondParent);
    }

    /**
     * Compare two nodes that are siblings.
     *
     * @param first
     *            The first node to compare.
     * @param second
     *            The second node to compare.
     * @return <code>BEFORE</code> if first is before second, <code>AFTER</code>
     *         otherwise.
     */
    private static int compareSiblings(Node first, Node second)
    {
        // Scans forward only. If second is not a following sibling, it is taken to come before
        // first.
        Node current = first.getNextSibling();
        while (current != null)
        {
            if (current.equals(second))
            {
                return BEFORE;
            }
            current = current.getNextSibling();
        }
        // cannot be EQUALS as we don't check it before hand
        return AFTER;
    }

    /**
     * Determines the order between an attribute node and the parent. A node is
     * always after its parent element.
     *
     * @param parent
     *            The parent to compare.
     * @param attrNode
     *            The attribute node to be compared.
     * @return one of {BEFORE, EQUALS, AFTER}
     */
    private static int compareWithParent(Node parent, Node attrNode)
    {
        Node attrParent = attrNode.getParentNode();
        if (attrParent.equals(parent)) // parent comes before its attr
        {
            return BEFORE;
        }
        else
        {
            // The attribute's owner is the parent of the element compared, so the attribute
            // precedes that child: @id on <a> comes before <a>'s child <b>.
            if (attrParent.equals(parent.getParentNode()))
            {
                return AFTER;
            }
            // the parent is not direct, so we can compare in
            // document order to find the order.
            return compareNodeToNodeOrder(parent, attrParent);
        }
    }

    private static int compareNodeToNodeOrder(Node first, Node second)
    {
        Node node1 = first, node2 = second;
        Node firstParent = node1.getParentNode();
        Node secondParent = node2.getParentNode();
        // Nodes with the same parent, including two parentless nodes, go straight to the sibling
        // comparison.
        if (firstParent == null ? secondParent != null : !firstParent.equals(secondParent))
        {
            // if not siblings, adjust to be at the same level.
            int depth1 = depth(node1);
            int depth2 = depth(node2);
            if (depth2 > depth1)
            {
                Node bigger = ancestorAtDepth(node2, depth1, depth2);
                if (node1.equals(bigger))
                {
                    return BEFORE;
                }
                node2 = bigger;
            }
            else if (depth1 > depth2)
            {
                Node bigger = ancestorAtDepth(node1, depth2, depth1);
                if (node2.equals(bigger))
                {
                    return AFTER;
                }
                node1 = bigger;
            }

            // siblings
            Node parent1 = node1.getParentNode();
            Node parent2 = node2.getParentNode();
            // Climbs both nodes in step until they share a parent; their order as siblings then
            // decides.
            while (parent1 != null && !parent1.equals(parent2))
            {
                node1 = parent1;
                node2 = parent2;
                parent1 = node1.getParentNode();
                parent2 = node2.getParentNode();
            }
        }
        return compareSiblings(node1, node2);
    }

    /**
     * Counts ancestors, so a parentless node has depth 0.
     */
    private static int depth(Node node)
    {
        int i = 0;
        Node parent = node.getParentNode();
        while (parent != null)
        {
            i++;
            parent = parent.getParentNode();
        }
        return i;
    }

    private static Node ancestorAtDepth(Node node, int depth,
            int currentDepth)
    {
        // Takes currentDepth - depth steps up; going from depth 4 to depth 2 is two steps.
        for (int i = currentDepth - 1; i >= depth; i--)
        {
            node = node.getParentNode();
        }
        return node;
    }

    /**
     * Determines the order between two nodes.
     *
     * @param first
     *            The first node to compare.
     * @param second
     *            The second node to compare.
     * @return one of {BEFORE, EQUALS, AFTER}
     */
    static int compareOrder(Node first, Node second)
    {
        int comp = 0;

        // null nodes are always seen as greater.
        if (first == null)
            return AFTER;
        if (second == null)
            return BEFORE;

        if (first.equals(second))
        {
            return EQUALS;
        }
        else
        {
            // The document node precedes every other node.
            if (first instanceof Document)
            {
                return BEFORE;
            }
            else if (second instanceof Document)
            {
                return AFTER;
            }
            else if (first instanceof Attr)
            {
                Attr attr1 = (Attr) first;
                if (second instanceof Attr)
                {
                    // both attrs.
                    comp = compareAttrs(attr1, (Attr) second);
                }
                else if (second instanceof NamespaceNode)
                {
                    comp = compareAttrToNamespace(attr1, (NamespaceNode) second);
                }
                else
                {
                    // second is neither an attribute nor a namespace node.
                    comp = -1 * compareWithParent(second, attr1);
                }
            }
            else if (first instanceof NamespaceNode)
            {
                NamespaceNode namespace1 = (NamespaceNode) first;
                if (second instanceof Attr)
                {
                    // Negated because compareAttrToNamespace orders the attribute against the
                    // namespace node, the reverse of the argument order here.
                    comp = -1 * compareAttrToNamespace((Attr) second,
                            namespace1);
                }
                else if (second instanceof NamespaceNode)
                {
                    comp = compareNamespaces(namespace1, (NamespaceNode) second);
                }
                else
                {
                    // Negated because compareWithParent returns the element's order relative to
                    // the namespace node.
                    comp = -1 * compareWithParent(second, namespace1);
                }
            }
            else
            {
                if (second instanceof Attr
                        || second instanceof NamespaceNode)
                {
                    // Here first is the element and second the attribute or namespace node, which
                    // matches compareWithParent's argument order.
                    comp = compareWithParent(first, second);
                }
                else
                {
                    // neither node is an attribute or namespace node.
                    comp = compareNodeToNodeOrder(first, second);
                }
            }
        }
        return comp;
    }

    @Override
    public int compare(Node first, Node second)
    {
        // Static callers and Comparator users share this one ordering.
        return compareOrder(first, second);
    }

    private NodeComparator()
    {
    }

}
