/*
 * Keeps a changeable map from namespace prefix to URI and answers namespace lookups from it.
 * putBinding adds or replaces a binding. getNamespaceURI looks a prefix up directly. getPrefix and
 * getPrefixes(String) work in reverse by scanning every entry for a matching URI.
 */
package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Implementation of {@link ExtendedNamespaceContext} interface that allows
 * namespace prefix bindings to be modified. Most methods assume that no
 * namespace prefix is bound to more than one URI.
 */
public class DynamicNamespaceContext implements ExtendedNamespaceContext {

    /**
     * Maps each prefix to its URI; a null value marks a prefix bound to no namespace, which
     * getNamespaceURI reports as "".
     */
    private Map<String, String> bindings = CollectionUtil.map();

    @Override
    public Iterator<String> getPrefixes() {
        return bindings.keySet().iterator();
    }

    public void putBinding(String prefix, String namespaceURI) {
        if (prefix == null) {
            throw new NullPointerException("<null> prefix");
        }
        // Null and "" are both stored as null, so getPrefix("") never finds such a prefix, because
        // "".equals(null) is false.
        if (namespaceURI == null || ""
                .equals(namespaceURI)) {
            bindings.put(prefix, null);
        } else {
            bindings.put(prefix, namespaceURI);
        }
    }

    @Override
    public String getNamespaceURI(String prefix) {
        if (prefix == null) {
            throw new NullPointerException("<null> prefix");
        }
        String namespaceURI = bindings.get(prefix);
        // An unbound prefix and one bound to the empty namespace look the same here: with no
        // binding for "x", getNamespaceURI("x") returns "".
        return namespaceURI == null ? ""
                : namespaceURI;
    }

    @Override
    public String getPrefix(String namespaceURI) {
        if (namespaceURI == null) {
            throw new NullPointerException("<null> namespaceURI");
        }
        // Returns the first matching key, so when several prefixes share one URI, the prefix
        // chosen depends on the map's iteration order.
        for (Map.Entry<String, String> entry : bindings.entrySet()) {
            if (namespaceURI.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }

    @Override
    public Iterator<String> getPrefixes(String namespaceURI) {
        // Matches are copied into a new set, so bindings added later do not change an iterator
        // already returned.
        Set<String> result = CollectionUtil.set();
        for (Map.Entry<String, String> entry : bindings.entrySet()) {
            if (namespaceURI.equals(entry.getValue())) {
                result.add(entry.getKey());
            }
        }
        return result.iterator();
    }
}
