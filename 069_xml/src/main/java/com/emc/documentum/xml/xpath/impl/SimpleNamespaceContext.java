package com.emc.documentum.xml.xpath.impl;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Maintains a list of namespace bindings for evaluating an XPath.
 * For use with XPathContext.
 *
 * @see XPathContext#addNamespaceBinding
 * @see XPathContext#setNamespaceContext
 */
public class SimpleNamespaceContext implements NamespaceContext {

    private Map<String, String> bindings;

    /**
     * Defines a namespace prefix to URI binding.
     *
     * @param prefix        the namespace prefix.
     * @param namespaceURI  the namespace URI to map to.
     */
    public void addNamespaceBinding(String prefix, String namespaceURI) {
        if (bindings == null) {
            bindings = new HashMap<String, String>();
        }
        // A null prefix is stored under the empty string, so null and "" bind the same default
        // prefix; rebinding a prefix replaces its URI.
        bindings.put(prefix == null ? "" : prefix, namespaceURI);
    }

    /**
     * Prepares the binding map for the given element.  The element's namespace declarations are currently not scanned,
     * so no bindings are added.
     *
     * @param element       the element to process.
     */
    public void addNamespaceBindings(Element element) {
        if (bindings == null) {
            bindings = new HashMap<String, String>();
        }
    }

    /**
     * Resolves a namespace prefix to a namespace URI.
     *
     * @param prefix        the namespace prefix.
     * @return the namespace URI, or null if the mapping doesn't exist.
     */
    public String getNamespaceURI(String prefix) {
        // No binding has ever been added, so every prefix is unbound.
        if (bindings == null) {
            return null;
        }
        // The same null-to-empty mapping as addNamespaceBinding, so lookups with null or "" find
        // the same entry.
        return bindings.get(prefix == null ? "" : prefix);
    }
}
