package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.serialization.impl.BaseXML10SerializationPipeline;
import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;

import java.util.Iterator;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;
import javax.xml.namespace.QName;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

/**
 * Static DOM helpers keyed by QName. The class is abstract with a protected constructor, so it is
 * never instantiated but can be subclassed.
 */
abstract class BaseXMLUtil {

    protected BaseXMLUtil() {
    }
    
    /**
     * Returns the first child element with the specified name.
     *
     * @param  qName  an element name
     */
    public static Element getChildElementByName(Element elt, QName qName) {
        // Null when no child element has the name.
        IterableIterator<Element> it = getChildElementsByName(elt, qName);
        return it.hasNext() ? it.next() : null;
    }

    /**
     * Returns all the child elements with the specified name.
     *
     * @param  qName  an elt name
     */
    public static IterableIterator<Element> getChildElementsByName(Element elt, final QName qName) {
        final Element firstChildElt = getFirstChildElement(elt);
        // The first child element is found when this method is called; an empty parent gets the
        // shared empty iterator. A null qName matches every element.
        return (firstChildElt == null) ? EMPTY_ELEMENT_ITERATOR
               : new AbstractIterableIteratorImpl<Element>() {
            protected Element findFirst() {
                Element first = firstChildElt;
                while (first != null) {
                    if (BaseXMLUtil.matches(first, qName)) {
                        return first;
                    }
                    first = getNextSiblingElement(first);
                }
                // This is null when no child matches, the same value findNext uses to end the
                // iteration.
                return first;
            }

            protected Element findNext(Element current) {
                do {
                    current = getNextSiblingElement(current);
                    if (current != null && BaseXMLUtil.matches(current, qName)) {
                        return current;
                    }
                } while (current != null);
                return null;
            }
        };
    }

    /**
     * Returns an iterator of all the child elements.
     */
    public static IterableIterator<Element> getChildElements(Element elt) {
        final Element firstChildElt = getFirstChildElement(elt);
        return (firstChildElt == null) ? EMPTY_ELEMENT_ITERATOR
               : new AbstractIterableIteratorImpl<Element>() {
            protected Element findFirst() {
                return firstChildElt;
            }
            protected Element findNext(Element current) {
                return getNextSiblingElement(current);
            }
        };
    }
    
    /**
     * Creates an elt with the specified name.
     */
    public static Element createElement(Document document, QName qName) {
        return document.createElementNS(qName.getNamespaceURI(), getQualifiedName(qName));
    }

    /**
     * Creates an attribute with the specified name and value.
     */
    public static Attr createAttribute(Document document, QName qName, String value) {
        Attr attr = document.createAttributeNS(qName.getNamespaceURI(), getQualifiedName(qName));
        attr.setNodeValue(value);
        return attr;
    }

    /**
     * Creates a text node with the specified value.
     */
    public static Text createText(Document document, String text) {
        return document.createTextNode(text);
    }

    /**
     * Creates a processing instruction with the specified target and data.
     */
    public static ProcessingInstruction createPI(Document document, String target, String data) {
        return document.createProcessingInstruction(target, data);
    }

    /**
     * Creates a CDATA section with the specified value.
     */
    public static CDATASection createCDATA(Document document, String text) {
        return document.createCDATASection(text);
    }

    /**
     * Creates a comment with the specified value.
     */
    public static Comment createComment(Document document, String text) {
        return document.createComment(text);
    }
    
    // NOTE: Node and Element specific methods

    /**
     * Return an iterator for traversing the children of a node
     *
     * @return an Iterator for traversing the node's children, empty if the node has no
     *         children
     */
    public static IterableIterator<Node> getChildNodes(Node node) {
        // The first child is fixed when the iterator is created; each later step follows
        // getNextSibling from the current node.
        final Node firstChildNode = node.getFirstChild();
        return (firstChildNode == null) ? EMPTY_NODE_ITERATOR
               : new AbstractIterableIteratorImpl<Node>() {
            protected Node findFirst() {
                return firstChildNode;
            }
            protected Node findNext(Node current) {
                return current.getNextSibling();
            }
        };
    }

    /**
     * Removes a child.
     *
     * @param parent the parent of the child being removed
     * @param child  the child to be removed; must be an immediate child of parent
     * @return the removed node.
     */
    public static Node removeChild(Node parent, Node child) {
        return parent.removeChild(child);
    }

    /**
     * Appends a child to an elt.
     *
     * @param parent the parent of the child to be added
     * @param child  the child to be added
     * @return The node added.
     */
    public static Node appendChild(Node parent, Node child) {
        return parent.appendChild(child);
    }

    /**
     * Appends a node to an elt.
     *
     * @param parent the parent of the child to be added
     * @param child  the child to be added
     * @param deep   if true, recursively copy the children
     * @return the node added to parent
     */
    public static Node appendChildWithImport(Node parent, Node child, boolean deep) {
        // getOwnerDocument returns null for a Document, so a Document parent is used as the import
        // target directly.
        Document parentDoc = (parent.getNodeType() == Node.DOCUMENT_NODE) ?
                             (Document) parent : parent.getOwnerDocument();
        Node imported = importNode(parentDoc, child, deep);
        return parent.appendChild(imported);
    }

    /**
     * Imports a node from another document
     * <p/>
     * For element nodes, attributes of the source element that were not specified (e.g. default
     * values) and are missing on the imported element are imported and set explicitly.
     *
     * @param  doc  the parent document of the imported node
     * @param  node the node to be imported
     * @param  deep if true, recursively copy the children
     * @return the imported node
     */
    public static Node importNode(Document doc, Node node, boolean deep) {
        // DOM importNode does not copy attributes that were only defaulted on the source, so each
        // unspecified source attribute that is missing on the copy is imported and set explicitly.
        // Only the top element is handled this way; descendants copied with deep=true keep the
        // plain importNode behaviour.
        Node imported = doc.importNode(node, deep);
        if (node.getNodeType() == Node.ELEMENT_NODE) {
            for (Attr attr : getAttributeNodes((Element) node)) {
                if (!attr.getSpecified()
                        && (getAttributeNode((Element) imported, getQName(attr)) == null)) {
                    Attr attrImported = (Attr) doc.importNode(attr, true);
                    if (attrImported != null) {
                        ((Element) imported).setAttributeNode(attrImported);
                    }
                }
            }
        }
        return imported;
    }

    /**
     * Returns the node's concatenated text nodes, with no recursive descent.
     *
     * @param  elt element to be searched for text node
     * @return a string that represent the character content of the elt, or the empty string if there
     *         are not text nodes as child nodes
     */
    public static String getCharacterContent(Element elt) {
        return getCharacterContent(elt, false);
    }

    /**
     * Returns the node's concatenated text nodes, possibly with recursive descent.
     *
     * @param  elt  element to be searched for text node
     * @param  deep [default false] flag that controls recursive descent. If true, this method will
     *              recurse down for child element nodes.
     * @return a string that represent the character content of the elt, or the empty string if there
     *         are not text nodes as child nodes
     */
    public static String getCharacterContent(Element elt, boolean deep) {
        StringBuilder buf = new StringBuilder();
        // Comments and processing instructions are skipped. With deep, nested text is joined in
        // document order: for <a>x<b>y</b>z</a>, deep gives "xyz" and shallow gives "xz".
        for (Node ch : getChildNodes(elt)) {
            if (ch.getNodeType() == Node.TEXT_NODE || ch.getNodeType() == Node.CDATA_SECTION_NODE) {
                buf.append(ch.getNodeValue());
            } else if (deep && (ch.getNodeType() == Node.ELEMENT_NODE)) {
                buf.append(getCharacterContent((Element) ch, deep));
            }
        }
        return buf.toString();
    }
    
    // NOTE: Attribute related methods.

    /**
     * Returns true if the elt element has an attribute named qName.
     */
    public static boolean hasAttribute(Element elt, QName qName) {
        String namespaceURI = qName.getNamespaceURI();
        // DOM namespace-aware lookups use null, not "", for "no namespace".
        return elt.hasAttributeNS((Util.isEmpty(namespaceURI)) ?
                                  null : namespaceURI, qName.getLocalPart());
    }

    /**
     * Gets an attribute node of an element.
     */
    public static Attr getAttributeNode(Element elt, QName qName) {
        String namespaceURI = qName.getNamespaceURI();
        return elt.getAttributeNodeNS((Util.isEmpty(namespaceURI)) ?
                                      null : namespaceURI, qName.getLocalPart());
    }

    /**
     * Returns an iterator for all attribute nodes of the elt.
     *
     * @param  elt the elt from which to get all the attributes
     * @return an iterator on all the attributes
     */
    public static IterableIterator<Attr> getAttributeNodes(Element elt) {
        final NamedNodeMap attrs = elt.getAttributes();
        // The live attribute map is read again on every step. pos starts at 0 for the first
        // attribute, and findNext moves to the next index. Adding or removing attributes while
        // iterating shifts the positions.
        final Attr firstAttr = (attrs == null || attrs.getLength() == 0) ?
                               null : (Attr) attrs.item(0);
        return (firstAttr == null) ? EMPTY_ATTR_ITERATOR
               : new AbstractIterableIteratorImpl<Attr>() {
            int pos;

            protected Attr findFirst() {
                return firstAttr;
            }

            protected Attr findNext(Attr current) {
                pos++;
                if (pos >= attrs.getLength()) {
                    return null;
                }
                return (Attr) attrs.item(pos);
            }
        };
    }

    /**
     * Returns an iterator for the names of all attributes of the elt.
     *
     * @param  elt the elt from which to get all the attributes
     * @return an iterator on all the attribute names
     */
    public static IterableIterator<QName> getAttributes(Element elt) {
        final NamedNodeMap attrs = elt.getAttributes();
        final QName firstAttrQName = (attrs == null || attrs.getLength() == 0) ?
                                     null : getQName(attrs.item(0));
        return (firstAttrQName == null) ? EMPTY_QNAME_ITERATOR
               : new AbstractIterableIteratorImpl<QName>() {
            int pos;

            protected QName findFirst() {
                return firstAttrQName;
            }

            protected QName findNext(QName current) {
                pos++;
                if (pos >= attrs.getLength()) {
                    return null;
                }
                return BaseXMLUtil.getQName(attrs.item(pos));
            }
        };
    }
    
    /**
     * Returns the value of the specified elt's attribute.
     *
     * @param  elt        the elt from which to read the attribute
     * @param  qName      qualified attribute name
     * @param  canBeEmpty whether the value can be empty
     * @return a string representation of the specified attribute's value or null if the attribute
     *         was not specified. Note: If the attribute was not specified, but was defaulted in the
     *                             DTD, then the default value is returned.
     * @throws RuntimeException if the value is empty and canBeEmpty is false
     */
    public static String getAttributeValue(Element elt, QName qName, boolean canBeEmpty) {
        // A missing attribute gives null. An attribute defaulted from the DTD still exists as a
        // node and yields its default value. An empty value throws unless canBeEmpty is true.
        Attr attr = getAttributeNode(elt, qName);
        if (attr == null) {
            return null;
        }
        String value = attr.getValue();
        if (Util.isEmpty(value) && !canBeEmpty) {
            throw new RuntimeException("Attribute value cannot be empty: " + qName);
        }
        return value;
    }

    public static String getRequiredAttributeValue(Element elt, QName qName, boolean canBeEmpty) {
        Attr attr = getAttributeNode(elt, qName);
        if (attr != null) {
            // The attribute is known to exist here, so the delegate only applies the empty-value
            // rule.
            return getAttributeValue(elt, qName, canBeEmpty);
        }
        throw new RuntimeException("Required attribute missing: " + qName +
                                   " in element: " + getQName(elt));
    }

    /**
     * Returns a QName containing the value of the specified elt's attribute, resolving the
     * prefix used within the attribute's value into a namespace URI.
     *
     * @param  elt     the elt with the attribute
     * @param  attr    the name of the attribute
     * @param required if true, indicates that the attribute must be present
     * @return a QName containing the value of the specified elt's attribute, resolving the prefix
     *         into a namespace URI, if present. If the attribute was not present, returns null.
     * @throws RuntimeException if the attribute did not contain a valid QName
     */
    public static QName getAttributeValueAsQName(Element elt, QName attr,
                                                 boolean required, boolean canBeEmpty) {
        String strVal = required ? getRequiredAttributeValue(elt, attr, canBeEmpty)
                                 : getAttributeValue(elt, attr, canBeEmpty);
        // An empty value yields null even when required is true, as long as canBeEmpty allows the
        // empty value through.
        return Util.isEmpty(strVal) ? null : getQName(strVal, elt);
    }

    /**
     * Sets an attribute whose value is a QName on the element, declaring a namespace for the
     * value's prefix if needed.
     *
     * @param elt the element to set the attribute on
     * @param attrName the attribute's name
     * @param attrValue the attribute's value
     * @param nsContext the namespace context used to check prefix bindings
     */
    public static void setAttribute(Element elt, QName attrName, QName attrValue,
                                    NamespaceContext nsContext) {
        if (Util.isEmpty(attrValue.getNamespaceURI())) {
            setAttribute(elt, attrName, attrValue.getLocalPart());
        } else {
            String prefix = attrValue.getPrefix();
            if (!Util.isEmpty(prefix)) {
                String qualifiedName = getQualifiedName(attrValue);
                // A NamespaceContext reports an unbound prefix as "", so only then is a
                // declaration added for the prefix. A prefix bound to the same namespace is used
                // as it stands; one bound to another namespace is replaced by a new prefix.
                String boundURI = nsContext.getNamespaceURI(prefix);
                if ("".equals(boundURI)) {
                    createNamespaceDeclaration(elt, prefix, attrValue.getNamespaceURI());
                } else if (!attrValue.getNamespaceURI().equals(boundURI)) {
                    String newPrefix = getNewPrefix(nsContext);
                    createNamespaceDeclaration(elt, newPrefix, attrValue.getNamespaceURI());
                    qualifiedName = newPrefix + ':' + attrValue.getLocalPart();
                }
                setAttribute(elt, attrName, qualifiedName);
            } else {
                String namespaceURI = attrName.getNamespaceURI();
                // The prefix comes from getNewPrefix, so it is one the context reports as unbound.
                // The declaration goes on elt itself.
                String newPrefix = getNewPrefix(nsContext);
                createNamespaceDeclaration(elt, newPrefix, attrValue.getNamespaceURI());
                QName newAttrValue = new QName(namespaceURI, attrValue.getLocalPart(), newPrefix);
                String qualifiedName = getQualifiedName(newAttrValue);
                setAttribute(elt, attrName, qualifiedName);
            }
        }
    }
    
    /**
     * Sets an attribute in an elt.
     *
     * @param elt       the elt with the attribute to be set
     * @param attrName  the name of the attribute to set
     * @param attrValue the value of the attribute
     */
    public static void setAttribute(Element elt, QName attrName, String attrValue) {
        // remove the existing attribute first if it exists
        if (hasAttribute(elt, attrName)) {
            removeAttribute(elt, attrName);
        }
        elt.setAttributeNS(attrName.getNamespaceURI(), getQualifiedName(attrName), attrValue);
    }

    /**
     * Remove an attribute from the targeted element.
     *
     * @param elt asserted to be an Element, the targetNode.
     * @param attrName the name of the attribute to remove.
     */
    public static void removeAttribute(Element elt, QName attrName) {
        NamedNodeMap map = elt.getAttributes();
        if (map != null) {
            int length = map.getLength();
            // QName.equals compares namespace URI and local part only, so an attribute with a
            // different prefix still matches. The method returns after the first removal, so the
            // shifting of the live map's indices never matters.
            for (int i = 0; i < length; i++) {
                Attr attr = (Attr) map.item(i);
                QName qname = getQName(attr);
                if (qname.equals(attrName)) {
                    elt.removeAttributeNode(attr);
                    return;
                }
            }
        }
    }

    /**
     * Creates a new namespace declaration in the output for some namespace URI, using the specified
     * namespace prefix.
     *
     * @param elt          the elt to which the declaration has to be added.
     * @param prefix       the prefix.
     * @param namespaceURI the namespace for which the prefix is defined.
     */
    public static void createNamespaceDeclaration(Element elt, String prefix, String namespaceURI) {
        // The declaration is written as an xmlns:prefix attribute in the xmlns namespace. The
        // prefix is expected to be non-empty.
        elt.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI,
                           XMLConstants.XMLNS_ATTRIBUTE + ":" + prefix, namespaceURI);
    }
    
    // NOTE: Qualified name related methods
    
    /**
     * Check to see if a node matches a qualified name.
     *
     * @param  node the node to examine.
     * @param qName QName to check against.
     * @return true, if qName is null or equals the node's name
     */
    public static boolean matches(Node node, QName qName) {
        // A null qName matches any node; the child-element iterators rely on this to return all
        // children.
        return (qName == null) ? true : qName.equals(getQName(node));
    }

    /**
     * Get namespace URI from a node.
     *
     * @param  node the node
     * @return URI if available else the empty string
     */
    public static String getNamespaceURI(Node node) {
        String namespaceURI = node.getNamespaceURI();
        return (namespaceURI == null) ? "" : namespaceURI;
    }

    /**
     * Nodes created without namespace support have no local name, so the full node name is used
     * instead. A null prefix or namespace becomes "", because QName rejects a null prefix.
     */
    public static QName getQName(Node node) {
        String prefix = node.getPrefix();
        if (prefix == null) {
            prefix = "";
        }
        String namespaceURI = getNamespaceURI(node);
        String localName = node.getLocalName();
        if (localName == null) {
            localName = node.getNodeName();
        }
        return new QName(namespaceURI, localName, prefix);
    }

    /**
     * Returns the qualified name of the specified QName.
     *
     * @param  qName the name whose qualified form is desired
     * @return the qualified name of the specified QName
     */
    public static String getQualifiedName(QName qName) {
        // Examples: a name in namespace N with prefix "p" and local part "foo" gives "p:foo".
        // Without a prefix it gives "foo". The XML namespace with no prefix gives "xml:lang".
        String prefix = getPrefix(qName);
        return Util.isEmpty(prefix) ? getLocalPart(qName)
               : prefix + ':' + getLocalPart(qName);
    }

    /**
     * Returns the local part of the specified QName.
     *
     * @param  qName the name whose local part is desired
     * @return the local part of the specified QName
     */
    public static String getLocalPart(QName qName) {
        return qName.getLocalPart();
    }

    /**
     * Returns the prefix of this Qualified Name. If no prefix is set and the name is in the XML
     * namespace, "xml" is returned.
     *
     * @param  qName the name whose prefix part is desired
     * @return the prefix of this Qualified Name
     */
    public static String getPrefix(QName qName) {
        String prefix = qName.getPrefix();
        if ((prefix == null || "".equals(prefix)) &&
            XMLConstants.XML_NS_URI.equals(qName.getNamespaceURI())) {
            prefix = XMLConstants.XML_NS_PREFIX;
        }
        return prefix;
    }

    /**
     * Returns the namespace URI of this QName. If the URI is unbound, "" will be returned.
     *
     * @param  qName the name whose URI part is desired
     * @return the namespace URI of this QName, never null
     */
    public static String getNamespaceURI(QName qName) {
        String namespaceURI = qName.getNamespaceURI();
        if (Util.isEmpty(namespaceURI)) {
            namespaceURI = "";
        }
        return namespaceURI;
    }

    /**
     * Creates a QName from a qualified name.
     *
     * @param  qualifiedName the string to be parsed
     * @param  namespaceContext the NamespaceContext object that will resolve a prefix into a namespace URI.
     * @return the QName for qualifiedName.
     */
    public static QName getQName(String qualifiedName, NamespaceContext namespaceContext) {
        // An unprefixed name always gets no namespace; a default namespace in the context is not
        // applied. An empty URI counts as unbound, matching the NamespaceContext convention. With
        // a second colon, that colon ends up in the local part and is checked as part of it.
        if (Util.isEmpty(qualifiedName)) {
            throw new IllegalArgumentException("qualifiedName=" + qualifiedName);
        }
        int colon = qualifiedName.indexOf(':');
        if (colon == -1) {
            if (!XMLUtil.isValidNCName(qualifiedName)) {
                throw new RuntimeException("Not a valid QName: " + qualifiedName);
            }
            return new QName(qualifiedName);
        }
        String prefix = qualifiedName.substring(0, colon);
        if (!XMLUtil.isValidNCName(prefix)) {
            throw new RuntimeException("Not a valid QName: " + qualifiedName);
        }
        String namespaceURI = namespaceContext.getNamespaceURI(prefix);
        if (Util.isEmpty(namespaceURI)) {
            throw new RuntimeException("Namespace prefix not bound: " + prefix + ", QName: " + qualifiedName);
        }
        String localPart = qualifiedName.substring(colon + 1);
        if (!XMLUtil.isValidNCName(localPart)) {
            throw new RuntimeException("Not a valid QName: " + qualifiedName);
        }
        return new QName(namespaceURI, localPart, prefix);
    }

    public static QName getQName(String qualifiedName, Element contextElt) {
        if (Util.isEmpty(qualifiedName)) {
            throw new IllegalArgumentException("qualifiedName=" + qualifiedName);
        }
        int colon = qualifiedName.indexOf(':');
        if (colon == -1) {
            if (!XMLUtil.isValidNCName(qualifiedName)) {
                throw new RuntimeException("Not a valid QName: " + qualifiedName);
            }
            return new QName(qualifiedName);
        }
        String prefix = qualifiedName.substring(0, colon);
        if (!XMLUtil.isValidNCName(prefix)) {
            throw new RuntimeException("Not a valid QName: " + qualifiedName);
        }
        // Unlike the NamespaceContext variant, only null means unbound here. A prefix declared as
        // xmlns:p="" is accepted with an empty URI.
        String namespaceURI = namespaceURILookup(contextElt, prefix);
        if (namespaceURI == null) {
            throw new RuntimeException("Namespace prefix not bound: " + prefix + ", QName: " + qualifiedName);
        }
        String localPart = qualifiedName.substring(colon + 1);
        if (!XMLUtil.isValidNCName(localPart)) {
            throw new RuntimeException("Not a valid QName: " + qualifiedName);
        }
        return new QName(namespaceURI, localPart, prefix);
    }

    /**
     * Resolves a given prefix into a namespace URI by walking up the ancestor axis.
     *
     * @param  elt    the element node that serves as starting point for the method
     * @param  prefix the prefix we are looking for
     * @return null if the prefix is not found. Otherwise returns the associated namespace URI.
     * @see    javax.xml.namespace.NamespaceContext
     */
    public static String namespaceURILookup(Element elt, String prefix) {
        // The search order is the element's own prefix, then its xmlns:prefix attributes, then its
        // parent elements. It stops with null at the first parent that is not an element. An empty
        // prefix is rejected, so the default namespace cannot be looked up here.
        if (Util.isEmpty(prefix)) {
            throw new IllegalArgumentException("prefix=" + prefix);
        }

        // is it us?
        String eltPrefix = elt.getPrefix();
        if (prefix.equals(eltPrefix)) {
            return elt.getNamespaceURI();
        }

        // is it among our attributes?

        // get map of attributes
        NamedNodeMap attrs = elt.getAttributes();
        int length = attrs.getLength();

        for (int i = 0; i < length; i++) {
            // is this attribute the prefix binding?
            Attr attr = (Attr) attrs.item(i);
            String attrLocalName = attr.getLocalName();
            String attrNamespaceURI = attr.getNamespaceURI();

            if ((XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(attrNamespaceURI))
                    && (prefix.equals(attrLocalName))
                    && (prefix.equals(attrLocalName))) {

                // return the value
                return attr.getNodeValue();
            }
        }

        // is it our parent?
        Node parentNode = elt.getParentNode();
        if (parentNode != null && parentNode.getNodeType() == Node.ELEMENT_NODE) {
            return namespaceURILookup((Element) parentNode, prefix);
        }

        // No, not found
        return null;
    }

    /**
     * Find the namespace declarations in scope at this node.
     *
     * @param  contextNode the node whose element (or owner element) is used for lookups
     * @return a NamespaceContext populated with in-scope namespace declarations starting at
     *         contextNode
     */
    public static HierarchicalNamespaceContext getNamespaceContext(Node contextNode) {
        Map<String, String> bindings = CollectionUtil.map();
        Element contextElt = getElementOrOwnerElement(contextNode);
        getInScopeNamespaceBindings(contextElt, bindings);
        return new HierarchicalNamespaceContext(null, bindings);
    }

    /**
     * Finds all the namespace declarations at this elt.
     *
     * @param  elt    the starting elt
     * @param  bindings map to add declarations to
     */
    public static void getInScopeNamespaceBindings(Element elt, Map<String, String> bindings) {
        // end of the line
        if (elt == null) {
            return;
        }
        // remember to handle parent first
        {
            // Outer elements are visited first so that put() from an inner declaration overwrites
            // an outer binding of the same prefix. This matches XML scoping.
            Node parentNode = elt.getParentNode();
            if (parentNode != null && parentNode.getNodeType() == Node.ELEMENT_NODE) {
                getInScopeNamespaceBindings((Element) parentNode, bindings);
            }
        }
        // now handle us
        getNamespaceBindings(elt, bindings);
    }

    /**
     * Finds all the namespace declarations immediately on this elt.
     *
     * @param  elt the starting elt
     * @return the Map of declarations, with keys being prefixes, values being namespace URIs
     */
    public static Map<String, String> getNamespaceBindings(Element elt) {
        Map<String, String> declarations = CollectionUtil.map();
        getNamespaceBindings(elt, declarations);
        return declarations;
    }

    private static void getNamespaceBindings(Element elt, Map<String, String> declarations) {
        // get map of attributes
        NamedNodeMap attrs = elt.getAttributes();
        int length = attrs.getLength();
        // pick up xmlns and xmlns:*
        for (int i = 0; i < length; i++) {
            Attr attr = (Attr) attrs.item(i);
            String attrLocalName = attr.getLocalName();
            String attrNamespaceURI = attr.getNamespaceURI();
            if (XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(attrNamespaceURI)) {
                String prefix;
                // The default namespace declaration has local name "xmlns" and is stored under the
                // key "". An undeclaring xmlns="" is stored with the value "".
                if (XMLConstants.XMLNS_ATTRIBUTE.equals(attrLocalName)) {
                    prefix = "";
                } else {
                    prefix = attrLocalName;
                }
                declarations.put(prefix, attr.getNodeValue());
            }
        }
    }

    /**
     * Elements, attributes and documents resolve directly. Any other node must have an element or
     * document ancestor to walk up to. A document with no document element gives null, which leads
     * to empty bindings.
     */
    private static Element getElementOrOwnerElement(Node node) {
        short type = node.getNodeType();
        if (type == Node.ELEMENT_NODE) {
            return (Element) node;
        } else if (type == Node.ATTRIBUTE_NODE) {
            return ((Attr) node).getOwnerElement();
        } else if (type == Node.DOCUMENT_NODE) {
            return ((Document) node).getDocumentElement();
        } else {
            return getElementOrOwnerElement(node.getParentNode());
        }
    }

    /**
     * Returns true if name is not in any namespace.
     */
    public static boolean isInNoNamespace(QName qName) {
        String namespaceURI = qName.getNamespaceURI();
        return namespaceURI == null || "".equals(namespaceURI);
    }

    /**
     * Returns the node's value, as given by {@link Node#getNodeValue()}.
     */
    public static String getNodeValue(Node node) {
        return node.getNodeValue();
    }
    
    
    // NOTE: Private methods
    
    private static final IterableIterator<Element> EMPTY_ELEMENT_ITERATOR =
            new EmptyIterableIterator<Element>();

    private static final IterableIterator<Node> EMPTY_NODE_ITERATOR =
            new EmptyIterableIterator<Node>();
    
    private static final IterableIterator<Attr> EMPTY_ATTR_ITERATOR =
            new EmptyIterableIterator<Attr>();

    private static final IterableIterator<QName> EMPTY_QNAME_ITERATOR =
            new EmptyIterableIterator<QName>();

    public static final ExtendedNamespaceContext EMPTY_NAMESPACE_CONTEXT = EmptyNamespaceContext.INSTANCE;
    
    /**
     * Candidates are "_pfx", then "_pfx1", "_pfx2", and so on, until the context reports one as
     * unbound (""). With no context, "_pfx" is returned unchecked.
     */
    private static String getNewPrefix(NamespaceContext namespaceContext) {
        final String basePrefix = "_pfx";
        int i = 1;
        String prefix = "_pfx"; // try _pfx first
        if (namespaceContext == null) {
            return prefix;
        }
        // testing here if the defaults prefix above is not already bound.
        // If it is, find the next available prefix
        while (true) {
            String nsURI = namespaceContext.getNamespaceURI(prefix);
            if ("".equals(nsURI)) {
                return prefix; // found one.
            }
            prefix = basePrefix + (i++);
        }
    }    
    
    /**
     * Generates an attribute for the specified element.
     *
     * @param attrName qName of the attribuet
     * @param namespaceContext namepsace context of the target element which is used to find
     * possible bindings
     * @param target element to which the attribute will be appended
     *
     * @return qualified name which includes namespace declarations
     */
    public static QName constructAttributeName(QName attrName, ExtendedNamespaceContext namespaceContext, Element target) {
        // Names with no namespace are returned unchanged and nothing is declared. Otherwise the
        // candidate prefix is the name's own prefix, or a non-empty prefix already bound to that
        // namespace, or "_pfx". The loop tries the candidate itself, then the candidate with 1, 2,
        // ... appended, up to 10000 tries.
        QName useName = attrName;
        String attrNamespace = attrName.getNamespaceURI();
        if (!Util.isEmpty(attrNamespace)) {
            String prefixBase = attrName.getPrefix();
            if ("".equals(prefixBase)) {
                prefixBase = "_pfx";
                
                // try to use some prefix that may already be in scope instead
                for (
                        Iterator<String> pIt = namespaceContext.getPrefixes(attrNamespace);
                        (pIt != null) && pIt.hasNext();
                        ) {
                    String prefix = pIt.next();
                    if (!"".equals(prefix)) {
                        prefixBase = prefix;
                        break;
                    }
                }
            }
            String usePrefix = prefixBase;
            final int bound = 10000;
            int i = 0;
            while (i < bound) {
                if (i > 0) {
                    usePrefix = prefixBase + i;
                }
                i++;
                String existingNamespaceURI = namespaceContext.getNamespaceURI(usePrefix);
                // An unbound candidate is declared on target. A candidate already bound to the
                // same namespace is reused with no declaration. One bound to another namespace
                // moves on: with "a" bound elsewhere and "a1" unbound, xmlns:a1 is added and the
                // name gets prefix a1.
                if ("".equals(existingNamespaceURI)) {
                    // found one.
                    setAttribute(
                            target, new QName(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, XMLConstants.XMLNS_ATTRIBUTE + ":" + usePrefix), attrNamespace
                    );
                    break;
                }
                if (attrNamespace.equals(existingNamespaceURI)) {
                    break;
                }
            }
            // Reaching this count means no usable prefix was settled on within the bound.
            if (i == bound) {
                throw new AssertionError("failed to generate prefix binding for attribute: " + attrName);
            }
            useName = new QName(
                    attrName.getNamespaceURI(), attrName.getLocalPart(), usePrefix
            );
        }
        return useName;
    }
    
    /**
     * Gets the most immediate base URI on or above the node whose value is passed in as a parameter,
     * using the DOM base URI, the base URI user data set by setBaseURIUserData() or the xml:base
     * attribute.
     */
    public static String findBaseURI(Node node) {
        if (node == null) {
            return "";
        }
        short nodeType = node.getNodeType();
        if (nodeType != Node.DOCUMENT_NODE
                && nodeType != Node.ELEMENT_NODE
                && nodeType != Node.PROCESSING_INSTRUCTION_NODE
                && nodeType != Node.ATTRIBUTE_NODE) {
            return "";
        }
        // Lookup order: DOM base URI, then the user data base URI, then the xml:base attribute on
        // elements, then the parent, or the owner element for an attribute. The xml:base value is
        // returned as written. Node types outside the four listed give "" at once, without looking
        // at ancestors.
        String nodeBaseURI = node.getBaseURI();
        if (Util.isEmpty(nodeBaseURI)) {
            nodeBaseURI = getBaseURIUserData(node);
        }
        if ((Util.isEmpty(nodeBaseURI)) && (nodeType == Node.ELEMENT_NODE)) {
            nodeBaseURI =
                getAttributeValue((Element) node, SchemaDictionary.XML.ATTR_BASE, true);
        }
        if (Util.isEmpty(nodeBaseURI)) {
            Node parent = (node.getNodeType() == Node.ATTRIBUTE_NODE) ?
                          ((Attr) node).getOwnerElement() : node.getParentNode();
            return findBaseURI(parent);
        }
        return nodeBaseURI;
    }
    
    /**
     * Attaches the specified base URI to the node as user data.
     *
     * @param  node    the node to attach the base URI to
     * @param  baseURI the base URI, or null to remove it
     */
    public static void setBaseURIUserData(Node node, String baseURI) {
        // The handler is null, so nothing is notified when the node is cloned or imported, and the
        // value is not carried to the copy. Passing null removes the entry.
        node.setUserData("com.emc.documentum.xml.xproc.userdata.baseuri", baseURI, /* handler */ null);
    }

    /**
     * Removes the base URI user data from the node by attaching a null value.
     */
    public static void resetBaseURIUserData(Node node) {
        setBaseURIUserData(node, null);
    }

    /**
     * Gets the base URI user data attached to the node by
     * {@link #setBaseURIUserData(org.w3c.dom.Node, String)}.
     *
     * @param  node the node whose base URI user data is to be obtained.
     * @return the base URI user data, or null if none is attached.
     */
    public static String getBaseURIUserData(Node node) {
        Object obj = node.getUserData("com.emc.documentum.xml.xproc.userdata.baseuri");
        // Any non-String stored under this key by other code is rejected rather than cast.
        if (obj != null && !(obj instanceof String)) {
            throw new IllegalArgumentException("String value expected, got: " + obj);
        }
        return (String) obj;
    }
    
    /**
     * Returns the xml:lang attribute in the document's scope.
     */
    public static String findXMLLang(Node node) {
        Element elt;
        short nodeType = node.getNodeType();
        if (nodeType == Node.DOCUMENT_NODE) { // scope is document element
            elt = ((Document) node).getDocumentElement();
        } else if (nodeType == Node.ELEMENT_NODE) {
            elt = (Element) node;
        } else {
            throw new IllegalArgumentException("Element or document node expected, got: " + node);
        }

        // An empty xml:lang="" is returned as "" and stops the search at this element. Only a
        // missing attribute moves the search on to the parent element.
        String lang = getAttributeValue(elt, SchemaDictionary.XML.ATTR_LANG, true);
        if (lang != null) {
            return lang;
        }

        Node parent = elt.getParentNode();
        if (parent != null && parent.getNodeType() == Node.ELEMENT_NODE) {
            return findXMLLang(parent);
        }

        return null;
    }
    
    /**
     * Returns the xml:id of an element.
     */
    public static String getXMLId(Element elt) {
        // Returns null when xml:id is absent and throws when it is present but empty.
        return getAttributeValue(elt, SchemaDictionary.XML.ATTR_ID, false);
    }
    
    /**
     * Finds the element with given xml:id. No particular behavior if containing document is invalid.
     *
     * @param doc document to look in
     * @param id xml:id value
     *
     * @return element with requested id if found, otherwise <code>null</code>
     */
    public static Element getElementByID(Document doc, String id) {
        Element elt = doc.getDocumentElement();
        if (elt == null) {
            return null; // stop condition
        }
        return getElementByID(elt, id);
    }

    /**
     * Depth-first, in document order: an element is tested before its children, and its children
     * before its next sibling. Recursion depth follows tree depth. The id must match exactly;
     * nothing is trimmed.
     */
    private static Element getElementByID(Element elt, String id) {
        while (elt != null) {
            String idVal = getAttributeValue(elt, SchemaDictionary.XML.ATTR_ID, true);
            if (idVal != null && idVal.equals(id)) {
                return elt; // found it
            }
            Element chElt = getFirstChildElement(elt);
            if (chElt != null) {
                Element found = getElementByID(chElt, id);
                if (found != null) {
                    return found; // found it in a child
                }
            }
            elt = getNextSiblingElement(elt);
        }
        return null; // not here
    }

    /**
     * Returns the first child element of the given node
     *
     * @param node node to look under
     *
     * @return the element or <b>null</b> if none found
     */
    public static Element getFirstChildElement(Node node) {
        Node ch = node.getFirstChild();
        while (ch != null) {
            if (ch.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) ch;
            }
            ch = ch.getNextSibling();
        }
        return null; // not found
    }

    private static Element getNextSiblingElement(Node node) {
        Node siblingNode = node.getNextSibling();
        while (siblingNode != null) {
            if (siblingNode.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) siblingNode; // found it
            }
            siblingNode = siblingNode.getNextSibling();
        }
        return null;
    }
    
    /**
     * Copies the contend of a node into another document.
     *
     * @param  elt      the source element node
     * @param  targetDoc the destination document node
     */
    public static void turnToDocument(Element elt, Document targetDoc) {
        int elements = 0;
        for (Node child : getChildNodes(elt)) {
            if (child.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE ||
                child.getNodeType() == Node.COMMENT_NODE) {

                // top-level PIs and comments are allowed
            } else if (child.getNodeType() != Node.ELEMENT_NODE) {
                if (child.getNodeType() == Node.TEXT_NODE) {
                    if (!Util.isEmptyOrWhitespace(child.getNodeValue())) {
                        throw new RuntimeException("Non-whitespace text nodes not allowed: " +
                                                   getQName(elt));
                    }
                    continue;
                }
                // CDATA sections and entity references end up here too, even when they hold only
                // whitespace.
                throw new RuntimeException("Node not allowed in: " +
                                           getQName(elt) + ": " + child);
            } else { // is element
                if (elements != 0) {
                    throw new RuntimeException("Multiple top-level element nodes found in: " +
                                               getQName(elt));
                }
                ++elements;
            }
            // Each child is checked and copied in the same pass, so when a later child is
            // rejected, the children before it are already in targetDoc. Whitespace-only text is
            // skipped and never copied, and an element with no child element is accepted.
            appendChildWithImport(targetDoc, child, true);
        }
    }

    /**
     * Gets the path where the contents of a node can be found, relative to its containing document.
     *
     * @param node  the node whose path is desired
     * @return a node path
     */
    public static String getNodePath(Node node) {
        StringBuilder sb = new StringBuilder();
        getNodePath(node, sb);
        return sb.toString();
    }

    /**
     * The path is built root first by recursion, and the document node adds nothing but the slash
     * after it. Example: the text inside the second b child of root element a gives
     * "/a[1]/b[2]/#text[1]".
     */
    private static void getNodePath(Node node, StringBuilder sb) {
        Node parent = node.getParentNode();
        if (parent != null) {
            getNodePath(parent, sb);
            sb.append('/');
        }
        if (node.getNodeType() != Node.DOCUMENT_NODE) {
            QName eltName = (node.getNodeType() == Node.ELEMENT_NODE) ?
                            getQName(node) : null;
            String nodeName = node.getNodeName();
            int pos = 1;
            Node prev = node;
            while (prev != null) {
                prev = prev.getPreviousSibling();
                if (prev != null) {
                    // Elements count only earlier siblings with the same namespace and local name,
                    // ignoring the prefix. Other nodes count earlier siblings of the same node
                    // type, so text positions are counted among text nodes only. The printed name
                    // is the raw node name and keeps its prefix.
                    if (eltName == null) {
                        if (prev.getNodeType() == node.getNodeType()) {
                            ++pos;
                        }
                    } else if (matches(prev, eltName)) {
                        ++pos;
                    }
                }
            }
            sb.append(nodeName).append('[').append(pos).append(']');
        }
    }

    /**
     * Normalizes whitespace in the given input value.
     *
     * <p>Implementation for the normalize-space() XPath function.</p> see
     * {@linkplain http://www.w3.org/TR/xpath.html#function-normalize-space "XPath.html"}
     *
     * @param  inval the input value
     * @return a normalized String
     */
    public static String normalizeWhitespace(String inval) {
        // Leading and trailing whitespace is dropped, and each inner run becomes one space: "  a
        // \t b  " becomes "a b". The input must not be null. What counts as whitespace is defined
        // by Util.isWhitespace.
        int inlen = inval.length();
        StringBuilder outval = new StringBuilder();
        boolean atStart = true;
        boolean space = true;
        for (int i = 0; i < inlen; i++) {
            char c = inval.charAt(i);
            if (Util.isWhitespace(c)) {
                space = true;
            } else {
                if (space && !atStart) {
                    outval.append(' ');
                }
                outval.append(c);
                atStart = false;
                space = false;
            }
        }
        return outval.toString();
    }

    /**
     * Escapes the characters of the given string for XML output.
     *
     * @param str input string
     *
     * @return xml escaped string
     */
    public static CharSequence xmlEscape(final CharSequence str) {
        if (str == null) {
            return null;
        }
        final Collector collector = new Collector();
        final BaseXML10SerializationPipeline.SerializationStepEscape escaper =
                new BaseXML10SerializationPipeline.SerializationStepEscape(collector, true);
        final int len = str.length();
        for (int i = 0; i < len; i++) {
            final char ch = str.charAt(i);
            escaper.run(ch);
        }        
        // done() is called before the result is read, so anything the escape step still holds
        // reaches the collector. A null input returns null, and each call uses a fresh collector.
        escaper.done();
        return collector.result;
    }
    
    /**
     * Last step of the chain built in xmlEscape: it only appends each character it receives to its
     * own buffer.
     */
    private static final class Collector extends BaseXML10SerializationPipeline.AbstractSerializationStep {
        private final StringBuilder result = new StringBuilder();
        
        private Collector() {
            super(null);
        }

        public void run(char ch) {
            result.append(ch);
        }        
    }
    
}
