package com.emc.documentum.xml.xpath.impl.xpath;

import com.emc.documentum.xml.xpath.impl.XPathContext;
import com.emc.documentum.xml.xpath.impl.dom.ElementsByTagNameWalker;
import com.emc.documentum.xml.xpath.impl.dom.NamespaceNode;
import com.emc.documentum.xml.xpath.impl.dom.NotOptimizedElementsByTagNameWalker;
import com.emc.documentum.xml.xpath.impl.dom.WildcardElementsByTagNameWalker;

import org.w3c.dom.Attr;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Comment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;

/**
 * Various XPath utility methods.
 *
 */
public final class XPathUtils {

    /**
     * Default constructor.
     */
    private XPathUtils() {
    }

    /**
     * Gets the node preceding the given node in document order, staying
     * within the subtree of the context node. Returns null when the context
     * node is reached.
     */
    public static Node getPreviousNodeInDocOrder(Node node, Node contextNode) {
        // Checked first so the backward walk never steps out of the context node's subtree.
        if (node.equals(contextNode)) {
            return null;
        }
        if (node.getPreviousSibling() != null) {
            // The deepest last descendant of the previous sibling is the node just before this one
            // in document order.
            Node spn = node.getPreviousSibling();
            while (spn.getLastChild() != null) {
                spn = spn.getLastChild();
            }
            return spn;
        }
        // With no previous sibling the parent comes first. node must lie inside contextNode's
        // subtree, or p can be null here.
        final Node p = node.getParentNode();
        // The context node itself is never returned; reaching it ends the walk.
        if (p.equals(contextNode)) {
            return null;
        }
        return p;
    }

    /**
     * Gets the node following the given node in document order, staying
     * within the subtree of the root node.
     */
    public static Node getNextNodeInDocOrder(Node node, Node rootNode) {
        final Node firstChild = node.getFirstChild();
        if (firstChild != null) {
            return firstChild;
        }
        return getNextNodeInDocOrderSkipDescendants(node, rootNode);
    }

    /**
     * Gets the node following the given node in document order, skipping
     * its descendants and staying within the subtree of the root node.
     */
    private static Node getNextNodeInDocOrderSkipDescendants(Node node,
                                                             Node rootNode) {
        // The root has no following node inside its own subtree. Stopping here also keeps the
        // root's siblings out.
        if (node.equals(rootNode)) {
            return null;
        }
        if (node.getNextSibling() != null) {
            return node.getNextSibling();
        }
        // Climb until an ancestor has a next sibling. That sibling is the next node after the
        // whole finished subtree.
        for (Node pn = node.getParentNode(); pn != null; pn = pn
                .getParentNode()) {
            if (pn.equals(rootNode)) {
                // Got to root without finding a sibling
                return null;
            }
            if (pn.getNextSibling() != null) {
                return pn.getNextSibling();
            }
        }
        // Reached only when node is not under rootNode and the climb runs off the top of the tree.
        return null;
    }

    /**
     * Gets the first Element child of a node.
     */
    public static Element getFirstChildElement(Node node) {
        Node childNode = node.getFirstChild();
        if (childNode == null) {
            return null;
        } else if (childNode instanceof Element) {
            return (Element)childNode;
        } else {
            return XPathUtils.getNextSiblingElement(childNode);
        }
    }

    /**
     * Gets the first Element child of a node named as specified.
     */
    public static Element getFirstChildElement(Node node, final String namespaceURI, final String localName) {
        Node childNode = node.getFirstChild();
        if (childNode == null) {
            return null;
        } else if ((childNode instanceof Element) && hasName(childNode, namespaceURI, localName)) {
            return (Element)childNode;
        } else {
            return XPathUtils.getNextSiblingElement(childNode, namespaceURI, localName);
        }
    }

    /**
     * Gets the next Element sibling of a node.
     */
    public static Element getNextSiblingElement(Node node) {
        Node siblingNode = node.getNextSibling();
        while (siblingNode != null) {
            if (siblingNode instanceof Element) {
                return (Element)siblingNode;
            }
            siblingNode = siblingNode.getNextSibling();
        }
        return null;
    }

    /**
     * Gets the next Element sibling of a node named as specified.
     */
    public static Element getNextSiblingElement(Node node, final String namespaceURI, final String localName) {
        Node siblingNode = node.getNextSibling();
        while (siblingNode != null) {
            if ((siblingNode instanceof Element) &&
                hasName(siblingNode, namespaceURI, localName)) {
                return (Element)siblingNode;
            }
            siblingNode = siblingNode.getNextSibling();
        }
        return null;
    }

    /**
     * Gets the next Element sibling of a node with the same name.
     */
    public static Element getNextSiblingElementWithSameName(Element element) {
        return getNextSiblingElement(element, element.getNamespaceURI(), element.getLocalName());
    }

    /**
     * Return true if node matches namespaceURI and localName.
     */
    private static boolean hasName(Node node, final String namespaceURI, final String localName) {
        // Matches the qualified node name against localName. For example, "x:item" with localName
        // "item" gives index 2, the char before it is ':' and 4 + 2 == 6, so it matches.
        final String nodeName = node.getNodeName();
        int nodeNameLength = nodeName.length();
        int localNameLength = localName.length();
        if (nodeNameLength == localNameLength) {
            // It doesn't have a prefix since length is equal
            return (nodeName.equals(localName)) && hasNamespaceURI(node, namespaceURI);
        } else if (nodeNameLength > localNameLength) {
            // It may have a prefix
            if (hasNamespaceURI(node, namespaceURI)) {
                final int index = nodeName.lastIndexOf(localName);
                return (((index > 0) && (nodeName.charAt(index-1) == ':')) && ((localNameLength + index) == nodeNameLength));
            }
        }
        return false;
    }

    /**
     * Return true if node matches namespaceURI.
     */
    private static boolean hasNamespaceURI(Node node, final String namespaceURI) {
        final String nodeNamespaceURI = node.getNamespaceURI();
        if (nodeNamespaceURI == null) {
            // A node without a namespace matches a requested URI that is null or empty.
            return (namespaceURI == null || namespaceURI.length() == 0);
        } else {
            return nodeNamespaceURI.equals(namespaceURI);
        }
    }

    static ElementsByTagNameWalker getElementsByTagNameWalkerNS(Node node, String namespaceURI, String localName) {
        // A "*" in either the URI or the local name needs the wildcard walker.
        if ("*".equals(namespaceURI) || "*".equals(localName)) {
            return new WildcardElementsByTagNameWalker(node, localName, namespaceURI);
        } else {
            return new NotOptimizedElementsByTagNameWalker(node, localName, namespaceURI);
        }
    }

    /**
     * Gets the string-value of a node according to its node type.
     */
    public static String getStringValue(Node node) {
        // Attributes, namespace nodes and processing instructions use their node value. Character
        // data uses its data, and other nodes concatenate their descendants' text.
        if ((node instanceof Attr) || (node instanceof NamespaceNode) || (node instanceof ProcessingInstruction)) {
            return node.getNodeValue();
        } else if (node instanceof CharacterData) {
            CharacterData text = (CharacterData)node;
            return text.getData();
        } else {
            return getTextValue(node);
        }
    }

    /**
     * Maps raw evaluation values to results. Only Iterable, Boolean, String and Double are
     * recognised; null, other Number types and anything else return null.
     */
    static AbstractXPathResult createXPathResult(XPathContext context, Object object) {
        if (object instanceof AbstractXPathResult) {
            return (AbstractXPathResult)object;
        } else {
            if (object instanceof Iterable) {
                return new XPathNodeSetResult(new IterableNodeSet(context, (Iterable)object));
            } else {
                if (object instanceof Boolean) {
                    Boolean bResult = (Boolean)object;
                    return XPathBooleanResult.valueOf(bResult);
                } else {
                    if (object instanceof String) {
                        return new XPathStringResult((String)object);
                    } else {
                        if (object instanceof Double) {
                            Double dResult = (Double)object;
                            return new XPathNumberResult(dResult);
                        } else {
                            return null;
                        }
                    }
                }
            }
        }
    }

    /**
     * Gets the parent of a node, or null when the node is the given root.
     * A parentless node owned by the root document yields the root.
     */
    static Node oneUp(Node node, Node absoluteRoot) {
        // If asking to go up from a root, return null.
        if (node.equals(absoluteRoot)) {
            return null;
        }
        Node parentNode = node.getParentNode();

        // A parentless node, such as an attribute, whose owner document is the root moves up to
        // the root instead of ending the walk.
        if ((parentNode == null) && absoluteRoot.equals(node.getOwnerDocument())) {
            return absoluteRoot;
        } else {
            return parentNode;
        }
    }

    /**
     * Strips the first and last character (the quotes) from a literal.
     * Literals of two characters or fewer yield the empty string.
     */
    static String stripLiteral(String literal) {
        // Assumes surrounding quotes. "''" and any one-character literal give "", and "'ab'" gives
        // "ab".
        if (literal.length() <= 2)
            return "";
        return literal.substring(1, literal.length() - 1);
    }

    /**
     * Returns the concatenated character data of all descendants of the given node.
     */
    private static String getTextValue(Node node) {
        // Iterative depth-first walk; depth stops it from climbing above node.
        Node cNode = node.getFirstChild();

        if (cNode == null) {
            return "";
        } else {
            StringBuilder result = new StringBuilder();
            // depth counts levels below node's direct children. At zero the walk may only move
            // sideways or end.
            int depth = 0;
            while (cNode != null && !node.equals(cNode)) {
                if ((cNode instanceof CharacterData) && !(cNode instanceof Comment)) {
                    CharacterData charData = (CharacterData)cNode;
                    result.append(charData.getData());
                } else if (cNode.hasChildNodes()) {
                    depth++;
                    cNode = cNode.getFirstChild();
                    continue;
                }

                // Climbs parents until one has a next sibling. With depth at zero and no sibling,
                // the walk ends.
                findNextNode:
                while (cNode != null && !node.equals(cNode)) {
                    if (cNode.getNextSibling() != null) {
                        cNode = cNode.getNextSibling();
                        break findNextNode;
                    } else if (depth > 0) {
                        depth--;
                        cNode = cNode.getParentNode();
                    } else {
                        cNode = null;
                    }
                }
            }
            return result.toString();
        }
    }

    public static boolean isEqual(final String str1, final String str2) {
        // null and "" are treated as the same value, so isEqual(null, "") is true.
        final String string1 = (str1 == null || str1.length() == 0) ? null : str1;
        final String string2 = (str2 == null || str2.length() == 0) ? null : str2;
        return ((string1 == null && string2 == null) ||
                (string1 != null && string2 != null && string1.equals(string2)));
    }
}
