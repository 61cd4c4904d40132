/*
 * Resolves XML namespace prefixes through a chain of contexts. Each context holds its own
 * prefix-to-URI bindings and defers to its parent when a prefix is not bound locally, so the
 * nearest binding shadows those above it. The xml and xmlns prefixes and their URIs are answered
 * from fixed constants before any map is consulted. Reverse lookups walk the chain upward from the
 * querying context and accept a prefix only if it still resolves to the requested URI from that
 * starting context.
 */
package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.XMLConstants;

public class HierarchicalNamespaceContext implements ExtendedNamespaceContext {
  private final HierarchicalNamespaceContext parentContext;
  /**
   * Holds a copy of the constructor bindings, so later changes to the caller's map do not reach
   * this context.
   */
  private final Map<String, String> map = CollectionUtil.map();

  public HierarchicalNamespaceContext(HierarchicalNamespaceContext parentContext, Map<String, String> namespaceBindings) {
    this.parentContext = parentContext;
    if (namespaceBindings != null) {
      map.putAll(namespaceBindings);
    }
  }

  public String getNamespaceURI(String prefix) {
    if (prefix == null) {
      throw new NullPointerException("<null> prefix");
    }
    if (XMLConstants.DEFAULT_NS_PREFIX.equals(prefix)) {
      return findNamespaceURI(prefix);
    } else if (XMLConstants.XML_NS_PREFIX.equals(prefix)) {
      // Fixed regardless of bindings: a map entry for xml or xmlns is never consulted through this
      // method.
      return XMLConstants.XML_NS_URI;
    } else if (XMLConstants.XMLNS_ATTRIBUTE.equals(prefix)) {
      return XMLConstants.XMLNS_ATTRIBUTE_NS_URI;
    }
    return findNamespaceURI(prefix);
  }

  public String getPrefix(String namespaceURI) {
    if (namespaceURI == null) {
      throw new NullPointerException("<null> namespaceURI");
    }
    if (XMLConstants.XML_NS_URI.equals(namespaceURI)) {
      return XMLConstants.XML_NS_PREFIX;
    } else if (XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(namespaceURI)) {
      return XMLConstants.XMLNS_ATTRIBUTE;
    }
    return findPrefix(namespaceURI);
  }

  public Iterator<String> getPrefixes(String namespaceURI) {
    if (namespaceURI == null) {
      throw new NullPointerException("<null> namespaceURI");
    }
    if (XMLConstants.XML_NS_URI.equals(namespaceURI)) {
      return CollectionUtil.immutableSet(XMLConstants.XML_NS_PREFIX).iterator();
    } else if (XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(namespaceURI)) {
      return CollectionUtil.immutableSet(XMLConstants.XMLNS_ATTRIBUTE).iterator();
    }
    return findPrefixes(namespaceURI);
  }

  private String findNamespaceURI(String prefix) {
    String namespaceURI = map.get(prefix);
    if (namespaceURI != null) {
      return namespaceURI;
    }
    if (parentContext != null) {
      return parentContext.findNamespaceURI(prefix);
    }
    // An unbound prefix, including the default one, gives NULL_NS_URI rather than null, once every
    // ancestor has been checked.
    return XMLConstants.NULL_NS_URI;
  }

  private Iterator<String> findPrefixes(String namespaceURI) {
    Set<String> result = CollectionUtil.set();
    findPrefixes(namespaceURI, result, this);
    return CollectionUtil.immutableIterator(result);
  }

  private void findPrefixes(String namespaceURI, Collection<String> result, HierarchicalNamespaceContext context) {
    for (Map.Entry<String, String> entry : map.entrySet()) {
      // The second test rejects shadowed prefixes. Example: the parent binds a to urn:x and the
      // child binds a to urn:y; asking the child for urn:x matches the parent's entry, but the
      // child resolves a to urn:y, so a is skipped.
      if (namespaceURI.equals(entry.getValue()) && namespaceURI.equals(context.findNamespaceURI(entry.getKey()))) {
        result.add(entry.getKey());
      }
    }
    if (parentContext != null) {
      parentContext.findPrefixes(namespaceURI, result, context);
    }
  }

  private String findPrefix(String namespaceURI) {
    return findPrefix(namespaceURI, this);
  }

  /**
   * Returns the first acceptable prefix in this map's iteration order and checks ancestors only if
   * none matches here; gives null when no context in the chain has one.
   */
  private String findPrefix(String namespaceURI, HierarchicalNamespaceContext context) {
    for (Map.Entry<String, String> entry : map.entrySet()) {
      if (namespaceURI.equals(entry.getValue()) && namespaceURI.equals(context.findNamespaceURI(entry.getKey()))) {
        return entry.getKey();
      }
    }
    if (parentContext != null) {
      return parentContext.findPrefix(namespaceURI, context);
    }
    return null;
  }

  /**
   * Return an iterator over all prefixes in the context, both its own bindings and the parent namespace context bindings.
   */
  public Iterator<String> getPrefixes() {
    // Collected into a set, so a prefix bound at several levels appears once; xml and xmlns appear
    // only if some map binds them.
    Set<String> result = CollectionUtil.set();
    getPrefixes(result);
    return CollectionUtil.immutableIterator(result);
  }

  private void getPrefixes(Collection<String> result) {
    for (String prefix : map.keySet()) {
      result.add(prefix);
    }
    if (parentContext != null) {
      parentContext.getPrefixes(result);
    }
  }
}
