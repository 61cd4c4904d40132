/*
 * Name, prefix and value are read from the wrapped attribute through loadValues. Parent, base URI
 * and namespace lookups go to the attribute's owner element, and child and sibling queries answer
 * as for a node that has none.
 */
package com.emc.documentum.xml.xpath.impl.dom;

import org.w3c.dom.Attr;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.UserDataHandler;

/**
 * Read-only node that presents an Attr as a namespace node. Every mutator throws
 * UnsupportedOperationException.
 */
public class NamespaceNode implements Node {

    private final Attr attr;

    /**
     * True for the default declaration (xmlns="..."), to which loadValues gives an empty local
     * name and prefix.
     */
    private final boolean isDefault;

    public NamespaceNode(Attr attr, boolean isDefault) {
        this.attr = attr;
        this.isDefault = isDefault;
    }

    public Node appendChild(Node newChild) {
        throw new UnsupportedOperationException();
    }

    public short compareDocumentPosition(Node other) {
        throw new UnsupportedOperationException();
    }

    public Node cloneNode(boolean deep) {
        // The clone wraps the same Attr, so it still reflects that attribute.
        return new NamespaceNode(attr, isDefault);
    }

    public NamedNodeMap getAttributes() {
        return null;
    }

    public String getBaseURI() {
        final Element element = attr.getOwnerElement();
        return element == null ? null : element.getBaseURI();
    }

    /**
     * Unlike getFirstChild and hasChildNodes, which report no children, this does not return an
     * empty list, so callers must check for children first.
     */
    public NodeList getChildNodes() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object getFeature(String feature, String version) {
        return null;
    }

    public Node getFirstChild() {
        return null;
    }

    public Node getLastChild() {
        return null;
    }

    public String getLocalName() {
        loadValues();
        return localName;
    }

    /**
     * Each namespace node reports the namespace that XML reserves for xmlns declarations,
     * whichever declaration it wraps.
     */
    public String getNamespaceURI() {
        return "http://www.w3.org/2000/xmlns/";
    }

    public Node getNextSibling() {
        return null;
    }

    /**
     * The node name is the bare local name, so xmlns:p="u" gives "p", not "xmlns:p".
     */
    public String getNodeName() {
        loadValues();
        return localName;
    }

    /**
     * Callers see NAMESPACE_NODE here, never the ATTRIBUTE_NODE type of the wrapped Attr.
     */
    public short getNodeType() {
        return NamespaceNode.NAMESPACE_NODE;
    }

    public String getNodeValue() {
        loadValues();
        return value;
    }

    public Document getOwnerDocument() {
        return attr.getOwnerDocument();
    }

    /**
     * The parent is the declaring element; an attribute without an owner element gives null.
     */
    public Node getParentNode() {
        return attr.getOwnerElement();
    }

    public String getPrefix() {
        loadValues();
        return prefix;
    }

    public Node getPreviousSibling() {
        return null;
    }

    public String getTextContent() {
        loadValues();
        return value;
    }

    @Override
    public Object getUserData(String s) {
        return null;
    }

    public boolean hasAttributes() {
        return false;
    }

    public boolean hasChildNodes() {
        return false;
    }

    public Node insertBefore(Node newChild, Node refChild) {
        throw new UnsupportedOperationException();
    }

    /**
     * The argument must not be null. It is compared with the default namespace of the owner
     * element, looked up with a null prefix, so a detached attribute gives false.
     */
    public boolean isDefaultNamespace(String namespaceURI) {
        return namespaceURI.equals(lookupNamespaceURI(null));
    }

    @Override
    public boolean isEqualNode(Node node) {
        return attr.isEqualNode(node);
    }

    /**
     * True for this wrapper or for the wrapped Attr itself, just as isEqualNode above answers with
     * the attribute's own equality.
     */
    @Override
    public boolean isSameNode(Node node) {
        return this == node || attr.isSameNode(node);
    }

    @Override
    public boolean isSupported(String feature, String version) {
        return false;
    }

    public String lookupNamespaceURI(String prefix) {
        final Element element = attr.getOwnerElement();
        return element == null ? null : element.lookupNamespaceURI(prefix);
    }

    public String lookupPrefix(String namespaceURI) {
        final Element element = attr.getOwnerElement();
        return element == null ? null : element.lookupPrefix(namespaceURI);
    }

    public void normalize() {
    }

    public Node removeChild(Node oldChild) {
        throw new UnsupportedOperationException();
    }

    public Node replaceChild(Node newChild, Node oldChild) {
        throw new UnsupportedOperationException();
    }

    public void setNodeValue(String nodeValue) {
        throw new UnsupportedOperationException();
    }

    public void setPrefix(String prefix) {
        throw new UnsupportedOperationException();
    }

    public void setTextContent(String textContent) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object setUserData(String key, Object data,
                              UserDataHandler handler) {
        throw new UnsupportedOperationException();
    }

    private String localName;
    private String prefix;
    private String value;

    /**
     * Local name and prefix are set once, on the first call, because localName is null only until
     * then. The value is read again on every call, so it follows later changes to the attribute.
     * Example: xmlns:p="u" gives local name "p", prefix "xmlns" and value "u"; xmlns="u" gives "",
     * "" and "u".
     */
    private void loadValues() {
        if (localName == null) {
            if (isDefault) {
                localName = "";
                prefix = "";
            } else {
                localName = attr.getLocalName();
                prefix = "xmlns";
            }
        }
        value = attr.getNodeValue();
    }

    public static final short NAMESPACE_NODE = 202;
}
