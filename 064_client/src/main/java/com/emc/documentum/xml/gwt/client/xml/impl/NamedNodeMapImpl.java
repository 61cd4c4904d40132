/*
 * Keeps a Java list of AttrImpl wrappers that mirrors one element's JavaScript attribute list, and
 * serves that list both as a NamedNodeMap and as a NodeList. Lookups scan the list from the end,
 * either by qualified node name or by the NameBase codes of namespace and local name. ElementImpl
 * changes the JavaScript element first and then calls the meta* methods, which only bring this
 * list and its length back in line. removeNamedItem is the only method here that changes the
 * JavaScript element itself.
 */
package com.emc.documentum.xml.gwt.client.xml.impl;

import com.emc.documentum.xml.gwt.client.impl.FastList;
import com.google.gwt.core.client.JavaScriptException;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.xml.client.impl.XMLParserImplProxy;

import java.util.List;

import org.w3c.dom.DOMException;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class NamedNodeMapImpl extends DOMItem implements NamedNodeMap, NodeList {
  /**
   * Count of cached attributes and the bound of every loop here, so it must change together with
   * the list.
   */
  private int length;
  private final ElementImpl element;
  /**
   * Becomes true once any cached attribute has a nonzero namespace code, which means it has a
   * namespace URI.
   */
  private boolean hasNamespaces;

  /**
   * Null when the element had no attributes at construction time; it is created when the first
   * attribute is added.
   */
  private List<AttrImpl> attributes;

  NamedNodeMapImpl(JavaScriptObject jsobj, ElementImpl element) {
    super(jsobj, element.ownerDocument);
    this.element = element;

    length = XMLParserImplProxy.getLength(getJsObject());
    if (length != 0) {
      attributes = new FastList<AttrImpl>();
      for (int i = 0; i < length; i++) {
        AttrImpl attr = new AttrImpl(XMLParserImplProxy.item(jsobj, i), ownerDocument, element);
        hasNamespaces |= (attr.namespaceUriCode != 0);
        attributes.add(attr);
      }
    }
  }

  public final int getLength() {
    return length;
  }

  public AttrImpl getNamedItem(String name) {
    AttrImpl byName = null;
    // Scanning from the end returns the last attribute with this qualified name, or null if none
    // has it. A null name throws NullPointerException whenever the map is not empty.
    for (int i = length - 1; i >= 0; i--) {
      AttrImpl attribute = attributes.get(i);
      if (name.equals(attribute.getNodeName())) {
        byName = attribute;
        break;
      }
    }
    return byName;
  }

  public AttrImpl getNamedItemNS(String namespaceURI, String localName) {
    if (length == 0) {
      return null;
    }

    // Example: a request for namespace "urn:x" on an element whose attributes all have namespace
    // code 0 returns null here without scanning.
    if (namespaceURI != null && hasNamespaces == false && namespaceURI.isEmpty() == false) {
      return null;
    }
    int localNameCode = ownerDocument.nameBase.get(localName);
    // Both names are compared as codes of the owner document's NameBase. A null namespace has code
    // 0 and so matches only attributes without a namespace.
    for (int i = length - 1; i != -1; --i) {
      AttrImpl attribute = attributes.get(i);
      if (attribute.localNameCode == localNameCode
          && attribute.namespaceUriCode == ownerDocument.nameBase.get(namespaceURI)) {
        return attribute;
      }
    }
    return null;
  }

  public AttrImpl item(int index) {
    return (index < 0 || index >= length) ? null : attributes.get(index);
  }

  public AttrImpl removeNamedItem(String name) {
    try {
      XMLParserImplProxy.removeAttribute(element.getJsObject(), name);
    }
    catch (JavaScriptException e) {
      // Unlike ElementImpl.removeAttribute, a JavaScript failure here is reported as
      // NOT_FOUND_ERR, and the list is left unchanged.
      throw new DOMException(DOMException.NOT_FOUND_ERR, e.getMessage());
    }

    return metaRemoveAttribute(name);
  }

  public AttrImpl removeNamedItemNS(String namespaceURI, String localName) {
    throw new UnsupportedOperationException();
  }

  public AttrImpl setNamedItem(Node arg) {
    throw new UnsupportedOperationException();
  }

  public AttrImpl setNamedItemNS(Node arg) {
    throw new UnsupportedOperationException();
  }

  /**
   * length drops only when the list actually held attr.
   */
  void metaRemoveAttribute(AttrImpl attr) {
    boolean removed = attributes.remove(attr);
    if (removed) {
      length--;
    }
  }

  String getAttribute(String name) {
    String result = null;
    for (int i = length - 1; i >= 0; i--) {
      AttrImpl attribute = attributes.get(i);
      if (name.equals(attribute.getNodeName())) {
        result = attribute.getValue();
        break;
      }
    }
    return result;
  }

  String getAttributeNS(String namespaceURI, String localName) {
    if (length == 0) {
      return null;
    }

    if (namespaceURI != null && hasNamespaces == false && namespaceURI.isEmpty() == false) {
      return null;
    }
    int localNameCode = ownerDocument.nameBase.get(localName);
    for (int i = length - 1; i != -1; --i) {
      AttrImpl attribute = attributes.get(i);
      if (attribute.localNameCode == localNameCode
          && attribute.namespaceUriCode == ownerDocument.nameBase.get(namespaceURI)) {
        return attribute.getValue();
      }
    }
    return null;
  }

  AttrImpl metaRemoveAttribute(String name) {
    AttrImpl result = null;
    for (int i = length - 1; i >= 0; i--) {
      AttrImpl attribute = attributes.get(i);
      if (name.equals(attribute.getNodeName())) {
        result = attributes.remove(i);
        length--;
        break;
      }
    }
    return result;
  }

  void metaSetAttribute(String name, String value) {
    metaSetAttribute(value, getNamedItem(name));
  }

  void metaSetAttributeNS(String namespaceURI, String localName, String value) {
    metaSetAttribute(value, getNamedItemNS(namespaceURI, localName));
  }

  private void metaSetAttribute(String value, AttrImpl oldAttr) {
    if (oldAttr == null) {
      // A new attribute is read from the JavaScript list at index length, the slot just past the
      // cached ones. Example: with 2 attributes cached, JavaScript item 2 is wrapped and length
      // becomes 3.
      final JavaScriptObject attr = XMLParserImplProxy.item(getJsObject(), length);
      AttrImpl newAttr = new AttrImpl(attr, ownerDocument, element);
      length++;
      if (attributes == null) {
        attributes = new FastList<AttrImpl>();
      }
      hasNamespaces |= (newAttr.namespaceUriCode != 0);
      attributes.add(newAttr);
    } else {
      // An existing wrapper only gets its cached value replaced; its name and codes stay as they
      // were.
      oldAttr.value = value;
    }
  }

  /**
   * Passes the new document to every cached attribute. With length 0 the loop never runs, so a
   * null list is never reached.
   */
  void setOwnerDocument(DocumentImpl ownerDocument) {
    this.ownerDocument = ownerDocument;
    for (int i = length - 1; i >= 0; i--) {
      attributes.get(i).setOwnerDocument(ownerDocument);
    }
  }
}
