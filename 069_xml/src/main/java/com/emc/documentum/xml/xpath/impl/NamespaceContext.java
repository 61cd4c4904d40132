package com.emc.documentum.xml.xpath.impl;

/**
 * Interface that defines namespace prefix to URI mapping.
 * For use with XPathContext.
 *
 * @see XPathContext#setNamespaceContext
 */
public interface NamespaceContext {

    /**
     * Resolves a namespace prefix to a namespace URI.
     *
     * @param prefix        the namespace prefix.
     * @return the namespace URI, or null if the mapping doesn't exist.
     */
    String getNamespaceURI(String prefix);
}
