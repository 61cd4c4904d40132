/*
 * Base wrapper that ties a JavaScript XML node to the W3C DOM Node interface. The static build
 * method picks the subclass from the JavaScript node type. The defaults here describe a leaf: no
 * children, attributes or names, and child edits are rejected with DOMException or
 * UnsupportedOperationException. Parent and sibling links are plain fields rather than JavaScript
 * reads. The namespace lookups walk up through parent elements and read their attributes through
 * ElementImpl.
 */
package com.emc.documentum.xml.gwt.client.xml.impl;

import com.google.gwt.core.client.JavaScriptException;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.xml.client.impl.XMLParserImplProxy;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.UserDataHandler;

class NodeImpl extends DOMItem implements Node {
  final short nodeType;
  /**
   * Package fields set outside this class. The sibling and parent getters return them as they are,
   * and the ElementImpl searches follow nextSiblingElement.
   */
  ElementImpl nextSiblingElement;
  NodeImpl nextSibling;
  NodeWithChildrenImpl parentNode;
  NodeImpl previousSibling;
  /**
   * One slot for user data, shared by every key.
   */
  private Object userObject;
  private String prefix;
  /**
   * Needed because null is a valid prefix; without this flag, a node that has no prefix would ask
   * JavaScript again on every call.
   */
  private boolean prefixResolved;

  static NodeImpl build(JavaScriptObject jsobj, DocumentImpl ownerDocument) {
    final short nt = XMLParserImplProxy.getNodeType(jsobj);
    switch (nt) {
    case Node.ELEMENT_NODE: return new ElementImpl(jsobj, ownerDocument);
    // An attribute built here has no owner element.
    case Node.ATTRIBUTE_NODE: return new AttrImpl(jsobj, ownerDocument, (ElementImpl) null);
    case Node.TEXT_NODE: return new TextImpl(jsobj, ownerDocument);
    case Node.CDATA_SECTION_NODE: return new CDATASectionImpl(jsobj, ownerDocument);
    case Node.ENTITY_REFERENCE_NODE: return new EntityReferenceImpl(jsobj, ownerDocument);
    case Node.PROCESSING_INSTRUCTION_NODE: return new ProcessingInstructionImpl(jsobj, ownerDocument);
    case Node.COMMENT_NODE: return new CommentImpl(jsobj, ownerDocument);
    // A document node is built without an owner document.
    case Node.DOCUMENT_NODE: return new DocumentImpl(jsobj);
    case Node.DOCUMENT_FRAGMENT_NODE: return new DocumentFragmentImpl(jsobj, ownerDocument);
    // Any other node type, for example a document type node, gets a plain NodeImpl with the leaf
    // defaults.
    default: return new NodeImpl(jsobj, ownerDocument, nt);
    }
  }

  NodeImpl(JavaScriptObject jsobj, DocumentImpl ownerDocument, short nodeType) {
    super(jsobj, ownerDocument);
    this.nodeType = nodeType;
  }

  public Node cloneNode(boolean deep) {
    return new NodeImpl(getJsObject(), ownerDocument, nodeType);
  }

  public NamedNodeMap getAttributes() {
    return null;
  }

  public NodeList getChildNodes() {
    return EmptyNodeListImpl.getInstance();
  }

  public NodeImpl getFirstChild() {
    return null;
  }

  public Node getLastChild() {
    return null;
  }

  public String getLocalName() {
    return null;
  }

  public String getNamespaceURI() {
    return null;
  }

  public final NodeImpl getNextSibling() {
    return nextSibling;
  }

  public final String getNodeName() {
    return XMLParserImplProxy.getNodeName(getJsObject());
  }

  public final short getNodeType() {
    return nodeType;
  }

  public String getNodeValue() {
    return XMLParserImplProxy.getNodeValue(getJsObject());
  }

  public Document getOwnerDocument() {
    return ownerDocument;
  }

  public NodeImpl getParentNode() {
    return parentNode;
  }

  public String getPrefix() {
    if (prefixResolved == false) {
      prefixResolved = true;
      prefix = XMLParserImplProxy.getPrefix(getJsObject());
    }
    return prefix;
  }

  public Node getPreviousSibling() {
    return previousSibling;
  }

  public Object getUserObject() {
    return userObject;
  }

  public boolean hasAttributes() {
    return false;
  }

  public boolean hasChildNodes() {
    return false;
  }

  public void normalize() {
    XMLParserImplProxy.normalize(getJsObject());
  }

  public void setNodeValue(String nodeValue) {
    try {
      XMLParserImplProxy.setNodeValue(getJsObject(), nodeValue);
    }
    catch (JavaScriptException e) {
      handleJavaScriptException(e, DOMException.INVALID_MODIFICATION_ERR);
    }
  }

  public String toString() {
    return XMLUtilsImpl.IMPL.toStringImpl(this);
  }

  public Node insertBefore(Node newChild, Node refChild) {
    throw new UnsupportedOperationException();
  }

  public Node replaceChild(Node newChild, Node oldChild) {
    throw new DOMException(DOMException.HIERARCHY_REQUEST_ERR, "");
  }

  public NodeImpl removeChild(Node oldChild) {
    throw new DOMException(DOMException.NOT_FOUND_ERR, "");
  }

  public NodeImpl appendChild(Node newChild) {
    throw new DOMException(DOMException.HIERARCHY_REQUEST_ERR, "");
  }

  public short compareDocumentPosition(Node other) {
    throw new UnsupportedOperationException();
  }

  public boolean isSameNode(Node other) {
    return this.equals(other);
  }

  public boolean isEqualNode(Node arg) {
    throw new UnsupportedOperationException();
  }

  public boolean isSupported(String feature, String version) {
    return false;
  }

  public void setPrefix(String prefix) {
    throw new UnsupportedOperationException();
  }

  public String getBaseURI() {
    throw new UnsupportedOperationException();
  }

  public String lookupPrefix(String namespaceURI) {
    // Starts at this node, which the cast requires to be an element, and climbs the parent
    // elements until it reaches a non-element such as the document.
    NodeImpl m = this;
    final NameBase nb = ownerDocument.nameBase;
    final int xmlns = nb.get(DomUtilsImpl.NS_XMLNS);
    do {
      final NamedNodeMapImpl nnm = ((ElementImpl) m).getAttributes();
      for (int i = nnm.getLength() - 1; i >= 0; i--) {
        // Matches a declaration, meaning an attribute in the xmlns namespace, whose value equals
        // namespaceURI, and returns its local name. Example: with xmlns:a="urn:x" on the parent,
        // lookupPrefix("urn:x") called on a child returns "a". The nearest element wins, and
        // within one element the last matching attribute wins.
        final AttrImpl item = nnm.item(i);
        // The default declaration, local name "xmlns", binds no prefix.
        if (item.namespaceUriCode == xmlns && !"xmlns".equals(item.getLocalName())
            && namespaceURI.equals(item.getValue())) {
          return item.getLocalName();
        }
      }
      m = m.parentNode;
    } while (m != null && m.nodeType == Node.ELEMENT_NODE);
    return null;
  }

  public boolean isDefaultNamespace(String namespaceURI) {
    throw new UnsupportedOperationException();
  }

  public String lookupNamespaceURI(String prefix) {
    String s;
    // Example: prefix "a" searches for the attribute "xmlns:a", while a null or empty prefix
    // searches for "xmlns". The first element on the way up that carries the attribute supplies
    // the value.
    if (prefix != null && !prefix.isEmpty()) {
      s = "xmlns:" + prefix;
    } else {
      s = "xmlns";
    }
    NodeImpl n = this;
    do {
      final ElementImpl e = (ElementImpl) n;
      final String attrValue = e.getAttribute(s);
      if (attrValue != null) {
        return attrValue;
      }
      n = n.parentNode;
    } while (n != null && n.nodeType == Node.ELEMENT_NODE);
    return null;
  }

  public Object getFeature(String feature, String version) {
    return null;
  }

  public String getTextContent() {
    throw new UnsupportedOperationException();
  }

  public void setTextContent(String textContent) {
    throw new UnsupportedOperationException();
  }

  /**
   * key and handler are not used. Every key reads the data stored last, and this call returns the
   * data that was stored before.
   */
  public Object setUserData(String key, Object data, UserDataHandler handler) {
    final Object result = userObject;
    userObject = data;
    return result;
  }

  public Object getUserData(String key) {
    return userObject;
  }

  ElementImpl getFirstChildElement() {
    return null;
  }

  /**
   * 0 is also the code NameBase gives a null name, and names with content always get positive
   * codes, so these defaults never match a named node.
   */
  int getNamespaceURICode() {
    return 0;
  }

  int getLocalNameCode() {
    return 0;
  }

  void setOwnerDocument(DocumentImpl ownerDocument) {
    this.ownerDocument = ownerDocument;
  }

  <T> T handleJavaScriptException(JavaScriptException e, short type) {
    // Always throws a DOMException of the given type carrying the JavaScript message; the generic
    // return type never yields a value.
    final DOMException domException = new DOMException(type, e.getMessage());
    throw domException;
  }
}
