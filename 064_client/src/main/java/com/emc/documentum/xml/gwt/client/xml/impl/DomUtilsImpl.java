/*
 * Static helpers that navigate and query the wrapped DOM tree. Name matching compares the node
 * name against a local name and checks the namespace separately. The traversal helpers walk in
 * document order within a bounding ancestor: getNextElement and getNextNode descend to the first
 * child, and otherwise climb through nextElementOutside or nextNodeOutside. Several helpers cast
 * their arguments to this package's wrappers and read cached fields such as nextSiblingElement
 * directly, so other Node implementations fail with a ClassCastException.
 */
package com.emc.documentum.xml.gwt.client.xml.impl;

import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class DomUtilsImpl {

    /**
     * Namespace URI of namespace declaration attributes; it is looked up in a document's nameBase
     * so those attributes can be found by code.
     */
    static final String NS_XMLNS = "http://www.w3.org/2000/xmlns/";

    public static Element getAncestorElementNS(final Node node,
            final String namespaceUri, final String localName) {
        final Node parent = node.getParentNode();
        // The search stops at the first parent that is not an element, such as the document, and
        // then returns null.
        if (parent instanceof Element) {
            if (matchesName(parent, namespaceUri, localName))
                return (Element)parent;
            else
                return getAncestorElementNS(parent, namespaceUri, localName);
        }
        return null;
    }

    public static Element getFirstChildElement(final Node node) {
        return ((NodeImpl)node).getFirstChildElement();
    }

    public static Element getFirstChildElementNS(final Node node,
            final String namespaceUri, final String localName) {
        final ElementImpl firstChild = ((NodeImpl)node).getFirstChildElement();
        return firstChild == null ? null : firstChild.currentOrNextSiblingElement(namespaceUri, localName);
    }

    public static void getNamespaceBindings(final Element element, final Map<String, String> bindings) {
        // The code is taken from the element's own document, so it matches the attribute codes
        // stored by that document.
        final int attrCode = ((ElementImpl)element).ownerDocument.nameBase.get(NS_XMLNS);
        getNamespaceBindings((ElementImpl)element, bindings, attrCode);
    }

    public static Element getNextElement(final Element element, final Element ancestor) {
        final Element firstChild = getFirstChildElement(element); 
        // A loop such as e = getNextElement(e, root) until null visits the elements under root in
        // document order.
        return firstChild == null ? nextElementOutside(element, ancestor) : firstChild;
    }

    public static Node getNextNode(final Node node, final Node ancestor) {
        final Node firstChild = node.getFirstChild(); 
        return firstChild == null ? nextNodeOutside(node, ancestor) : firstChild;
    }

    public static Element getNextSiblingElement(final Node node) {
        return ((NodeImpl)node).nextSiblingElement;
    }

    public static Element getNextSiblingElementNS(final Node node,
            final String namespaceUri, final String localName) {
        final ElementImpl nextSibling = ((NodeImpl)node).nextSiblingElement;
        return nextSibling == null ? null : nextSibling.currentOrNextSiblingElement(namespaceUri, localName);
    }

    public static Element getNextSiblingElementWithSameName(final Element element) {
        return ((ElementImpl)element).getNextSiblingElementWithSameName();
    }

    public static boolean isOrHasAncestor(final Node candidate, final Node ancestor) {
        // The candidate itself counts, so a node is its own ancestor here.
        for (NodeImpl node = (NodeImpl)candidate; node != null; node = node.getParentNode())
            if (node.equals(ancestor))
                return true;
        return false;
    }

    private static boolean matchesName(final Node node,
            final String namespaceUri, final String localName) {
        final String elementName = node.getNodeName();
        final int elementNameLength = elementName.length();
        final int localNameLength = localName.length();
        // Equal lengths allow only an exact, unprefixed match.
        if (elementNameLength == localNameLength) {
            return elementName.equals(localName) && hasNamespace(node, namespaceUri);
        } else if (elementNameLength > localNameLength && hasNamespace(node, namespaceUri)) {
            // For a prefixed name, the local name must follow a colon and end the string. With
            // "p:item" and "item", pos is 2, charAt(1) is ':' and 4 + 2 == 6, so it matches;
            // "xitem" fails the colon test.
            final int pos = elementName.lastIndexOf(localName);
            return pos > 0 && elementName.charAt(pos-1) == ':' && localNameLength + pos == elementNameLength;
        } else {
            return false;
        }
    }

    private static boolean hasNamespace(final Node node, final String namespaceUri) {
        final String nodeNs = node.getNamespaceURI();
        // A node without a namespace matches when no namespace was requested.
        if (nodeNs == null)
            return namespaceUri == null || namespaceUri.isEmpty();
        // Otherwise the URIs must be exactly equal, so a namespaced node never matches a null
        // request.
        return nodeNs.equals(namespaceUri);
    }

    private static void getNamespaceBindings(final ElementImpl element,
            final Map<String, String> bindings, final int attrCode) {
        final NodeWithChildrenImpl parent = element.parentNode;
        if (parent != null && parent.nodeType == Node.ELEMENT_NODE)
            getNamespaceBindings((ElementImpl)parent, bindings, attrCode);

        final NamedNodeMapImpl attributes = element.getAttributes();
        if (attributes != null) {
            final int length = attributes.getLength();
            // Because the loop runs from the last attribute down, the lowest index wins when two
            // attributes give the same prefix.
            for (int i = length - 1; i >= 0; i--) {
                final AttrImpl attr = attributes.item(i);
                if (attr.namespaceUriCode == attrCode) {
                    final String localName = attr.getLocalName(); 
                    // A default declaration, with local name xmlns, is stored under the empty
                    // prefix: for b in <a xmlns="u1"><b xmlns:p="u2"/></a> the result is {""=u1,
                    // p=u2}.
                    bindings.put("xmlns".equals(localName) ? "" : localName, attr.getValue());
                }
            }
        }
    }

    private static Element nextElementOutside(final Element candidate, final Element ancestor) {
        // Reaching the ancestor itself means its subtree is finished.
        if (ancestor.equals(candidate))
            return null;

        final Element nextElementCandidate = getNextSiblingElement(candidate);
        if (nextElementCandidate != null)
            return nextElementCandidate;

        for (Node q = candidate.getParentNode(); q != null; q = q.getParentNode()) {
            // Checked before taking the parent's sibling, so the walk stays inside the ancestor's
            // subtree when the ancestor lies above the candidate.
            if (q.equals(ancestor))
                return null;
            final Element parentSiblingElement = getNextSiblingElement(q);
            if (parentSiblingElement != null)
                return parentSiblingElement;
        }
        return null;
    }

    private static Node nextNodeOutside(final Node candidate, final Node ancestor) {
        // The same bounded climb as nextElementOutside, but over all node kinds, using the public
        // sibling and parent links.
        if (candidate.equals(ancestor))
            return null;

        final Node nextSibling = candidate.getNextSibling();
        if (nextSibling != null)
            return nextSibling;

        for (Node q = candidate.getParentNode(); q != null; q = q.getParentNode()) {
            if (q.equals(ancestor))
                return null;
            final Node parentNext = q.getNextSibling();
            if (parentNext != null)
                return parentNext;
        }
        return null;
    }

    /**
     * No instances; all members are static.
     */
    private DomUtilsImpl () {}
}
