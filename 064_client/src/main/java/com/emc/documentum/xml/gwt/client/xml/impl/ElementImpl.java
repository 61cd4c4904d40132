/*
 * Wraps a browser XML element as a W3C DOM Element. Reads and writes of names, namespaces and
 * attributes go to the JavaScript node through XMLParserImplProxy or XMLUtilsImpl.IMPL, and a
 * JavaScriptException raised there is turned into a DOMException. Attributes are cached lazily in
 * a NamedNodeMapImpl. Each mutator changes the JavaScript node first and patches the cache
 * afterwards, but only if the cache already exists. The local name and namespace URI are also kept
 * as integer codes from the owner document's NameBase, so sibling searches compare ints rather
 * than strings.
 */
package com.emc.documentum.xml.gwt.client.xml.impl;

import com.google.gwt.core.client.JavaScriptException;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.xml.client.impl.XMLParserImplProxy;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.TypeInfo;

final class ElementImpl extends NodeWithChildrenImpl implements Element {
  private final String localName;
  private final String namespaceURI;

  /**
   * Null until getAttributes is first called. Mutators skip the cache while it is null, because a
   * map built later reads the current JavaScript attributes anyway.
   */
  private NamedNodeMapImpl attributes;
  /**
   * Both codes come from the owner document's NameBase: within one NameBase the same string always
   * gets the same code, and a null name gets 0. The codes have to be recomputed whenever the owner
   * document changes; see setOwnerDocument.
   */
  private int localNameCode;
  private int namespaceUriCode;

  ElementImpl(JavaScriptObject jsobj, DocumentImpl ownerDocument) {
    super(jsobj, ownerDocument, Node.ELEMENT_NODE);
    localName = XMLUtilsImpl.IMPL.getLocalName(this);
    namespaceURI = XMLUtilsImpl.IMPL.getNamespaceURI(this);
    localNameCode = ownerDocument.nameBase.get(localName);
    namespaceUriCode = ownerDocument.nameBase.get(namespaceURI);
  }

  public ElementImpl cloneNode(boolean deep) {
    final JavaScriptObject clonedJso = XMLParserImplProxy.cloneNode(getJsObject(), deep);
    return new ElementImpl(clonedJso, ownerDocument);
  }
  
  public String getAttribute(String name) {
    return getAttributes().getAttribute(name);
  }

  public AttrImpl getAttributeNode(String name) {
    return getAttributes().getNamedItem(name);
  }

  public AttrImpl getAttributeNodeNS(String namespaceURI, String localName) {
    return getAttributes().getNamedItemNS(namespaceURI, localName);
  }

  public String getAttributeNS(String namespaceURI, String localName) {
    return getAttributes().getAttributeNS(namespaceURI, localName);
  }

  /**
   * Built on first use from the JavaScript attribute list, then reused by every attribute getter
   * and kept in step by the mutators below.
   */
  public NamedNodeMapImpl getAttributes() {
    if (attributes == null) {
      attributes = new NamedNodeMapImpl(XMLParserImplProxy.getAttributes(getJsObject()), this);
    }
    return attributes;
  }

  @Override
  public TypeInfo getSchemaTypeInfo() {
    throw new UnsupportedOperationException();
  }

  public String getTagName() {
    return getNodeName();
  }

  @Override
  public void setTextContent(String textContent) {
    // Removes children one at a time, taking the new first child after each removal, then appends
    // a single text node. Null or empty text leaves the element with no children at all.
    NodeImpl childNode = getFirstChild();
    while (childNode != null) {
      removeChild(childNode);
      childNode = childNodes.first;
    }
    if (textContent != null && textContent.isEmpty() == false) {
      appendChild(ownerDocument.createTextNode(textContent));
    }
  }

  public boolean hasAttribute(String name) {
    return getAttributeNode(name) != null;
  }

  public boolean hasAttributeNS(String namespaceURI, String localName) {
    return getAttributeNodeNS(namespaceURI, localName) != null;
  }

  public boolean hasAttributes() {
    return XMLParserImplProxy.hasAttributes(getJsObject());
  }

  public void removeAttribute(String name) {
    // handleJavaScriptException always throws, so the cache below is updated only after the
    // JavaScript removal has succeeded.
    try {
      XMLParserImplProxy.removeAttribute(getJsObject(), name);
    }
    catch (JavaScriptException e) {
      handleJavaScriptException(e, DOMException.INVALID_MODIFICATION_ERR);
    }
    if (attributes != null) {
      attributes.metaRemoveAttribute(name);
    }
  }

  public Attr removeAttributeNode(Attr attr) {
    // The cast requires this package's AttrImpl; any other Attr type fails with ClassCastException
    // before the JavaScript node is touched.
    AttrImpl attrImpl = (AttrImpl) attr;
    try {
      XMLUtilsImpl.IMPL.removeAttributeNode(getJsObject(), attrImpl.getJsObject());
    }
    catch (JavaScriptException e) {
      handleJavaScriptException(e, DOMException.INVALID_MODIFICATION_ERR);
    }
    if (attributes != null) {
      attributes.metaRemoveAttribute(attrImpl);
    }
    return attr;
  }

  public void removeAttributeNS(String namespaceURI, String localName) {
    throw new UnsupportedOperationException();
  }

  public void setAttribute(String name, String value) {
    try {
      XMLParserImplProxy.setAttribute(getJsObject(), name, value);
    }
    catch (JavaScriptException e) {
      handleJavaScriptException(e, DOMException.INVALID_MODIFICATION_ERR);
    }
    if (attributes != null) {
      attributes.metaSetAttribute(name, value);
    }
  }

  public Attr setAttributeNode(Attr attr) {
    throw new UnsupportedOperationException();
  }

  public Attr setAttributeNodeNS(Attr attr) {
    // Looked up before the JavaScript change. It is null when no attribute with this namespace and
    // local name existed, and that null is what the method returns.
    AttrImpl oldNode = getAttributeNodeNS(attr.getNamespaceURI(), attr.getLocalName());
    final AttrImpl attrImpl = (AttrImpl) attr;
    try {
      XMLUtilsImpl.IMPL.setAttributeNodeNS(getJsObject(), attrImpl.getJsObject());
    }
    catch (JavaScriptException e) {
      handleJavaScriptException(e, DOMException.INVALID_MODIFICATION_ERR);
    }
    if (attributes != null) {
      attributes.metaSetAttributeNS(attr.getNamespaceURI(), attr.getLocalName(), attr.getValue());
    }
    return oldNode;
  }

  public void setAttributeNS(String namespaceURI, String qualifiedName, String value) {
    try {
      XMLUtilsImpl.IMPL.setAttributeNS(getJsObject(), namespaceURI, qualifiedName, value);
    }
    catch (JavaScriptException e) {
      handleJavaScriptException(e, DOMException.INVALID_MODIFICATION_ERR);
    }
    if (attributes != null) {
      attributes.metaSetAttributeNS(namespaceURI, qualifiedName, value);
    }
  }

  public void setIdAttribute(String name, boolean isId) {
    throw new UnsupportedOperationException();
  }

  public void setIdAttributeNode(Attr idAttr, boolean isId) {
    throw new UnsupportedOperationException();
  }

  public void setIdAttributeNS(String namespaceURI, String localName, boolean isId) {
    throw new UnsupportedOperationException();
  }

  public String getLocalName() {
    return localName;
  }

  public String getNamespaceURI() {
    return namespaceURI;
  }

  /**
   * Starts with this element itself and follows the nextSiblingElement links, comparing NameBase
   * codes instead of strings. Example: for siblings a, b, c where b and c match (namespaceURI,
   * localName), calling it on a returns b and calling it on c returns c. It returns null when
   * nothing matches.
   */
  Element currentOrNextSiblingElement(String namespaceURI, String localName) {
    final NameBase nb = ownerDocument.nameBase;
    int nsC = nb.get(namespaceURI);
    int nameC = nb.get(localName);
    ElementImpl result = this;
    do {
      if (result.localNameCode == nameC && result.namespaceUriCode == nsC) {
        return result;
      }
      result = result.nextSiblingElement;
    } while (result != null);
    return null;
  }

  @Override
  NodeListImpl createNodeListImpl() {
    return new NodeListImpl(this);
  }

  @Override
  int getNamespaceURICode() {
    return namespaceUriCode;
  }

  /**
   * Unlike currentOrNextSiblingElement, the search starts after this element and uses this
   * element's own cached codes, so no NameBase lookup is made.
   */
  ElementImpl getNextSiblingElementWithSameName() {
    ElementImpl result = nextSiblingElement;
    do {
      if (result == null) {
        return null;
      }
      if (result.localNameCode == localNameCode && result.namespaceUriCode == namespaceUriCode) {
        return result;
      }
      result = result.nextSiblingElement;
    } while (true);
  }

  @Override
  int getLocalNameCode() {
    return localNameCode;
  }

  @Override
  void setOwnerDocument(DocumentImpl ownerDocument) {
    // Codes from the old document's NameBase carry no meaning in the new one, so they are
    // recomputed from the stored strings before the attributes and the base class move over.
    namespaceUriCode = ownerDocument.nameBase.get(namespaceURI);
    localNameCode = ownerDocument.nameBase.get(localName);
    if (attributes != null) {
      attributes.setOwnerDocument(ownerDocument);
    }
    super.setOwnerDocument(ownerDocument);
  }
}
