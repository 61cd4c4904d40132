/*
 * Combines several namespace contexts into one and consults them in constructor order, so the
 * earliest context that answers wins. Listing all prefixes takes their union with duplicates
 * removed, while each lookup stops at the first context that gives a usable answer. With a null
 * array, every method returns its empty or null default.
 */
package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;

import java.util.Iterator;
import java.util.Set;

public class MergedNamespaceContext implements ExtendedNamespaceContext {
    private ExtendedNamespaceContext[] contexts;

    public MergedNamespaceContext(ExtendedNamespaceContext... contexts) {
        this.contexts = contexts;
    }

    public Iterator<String> getPrefixes() {
        Set<String> result = CollectionUtil.<String>set();
        if (contexts != null) {
            for (ExtendedNamespaceContext context : contexts) {
                Iterator<String> pIt = context.getPrefixes();
                if (pIt != null) {
                    while (pIt.hasNext()) {
                        result.add(pIt.next());
                    }
                }
            }
        }
        return result.iterator();
    }

    public String getNamespaceURI(String prefix) {
        if (contexts != null) {
            for (ExtendedNamespaceContext context : contexts) {
                String namespaceURI = context.getNamespaceURI(prefix);
                // A non-empty URI ends the search. An empty one ends it only if this context lists
                // the prefix among those bound to the empty URI. So if A binds x to "" explicitly
                // and B binds x to "urn:b", the result is "" and B is never asked.
                if (!("".equals(namespaceURI))) {
                    return namespaceURI;
                } else {
                    Iterator<String> it = context.getPrefixes("");
                    if (it != null) {
                        while (it.hasNext()) {
                            String unPrefix = it.next();
                            if (unPrefix.equals(prefix)) {
                                return "";
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

    public String getPrefix(String namespaceURI) {
        if (contexts != null) {
            for (ExtendedNamespaceContext context : contexts) {
                String prefix = context.getPrefix(namespaceURI);
                if (prefix != null) {
                    return prefix;
                }
            }
        }
        return null;
    }

    public Iterator<String> getPrefixes(String namespaceURI) {
        if (contexts != null) {
            for (ExtendedNamespaceContext context : contexts) {
                Iterator<String> pIt = context.getPrefixes(namespaceURI);
                // A context with no prefixes for the URI is skipped, and the first non-empty
                // iterator is returned as it is, not merged with the others.
                if (pIt.hasNext()) {
                    return pIt;
                }
            }
        }
        return CollectionUtil.emptyIterator();
    }
}
