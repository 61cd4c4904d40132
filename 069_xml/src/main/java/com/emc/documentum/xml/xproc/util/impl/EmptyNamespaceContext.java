package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;

import java.util.Iterator;

/**
 * Implementation of {@link ExtendedNamespaceContext} interface that represents
 * a static empty namespace context, with no bindings.
 */
public final class EmptyNamespaceContext implements ExtendedNamespaceContext {

    /**
     * Every call returns this one iterator, which has no elements.
     */
    private static final Iterator<String> EMPTY_ITERATOR = CollectionUtil.emptyIterator();

    /** The unique instance of this class */
    public static final EmptyNamespaceContext INSTANCE = new EmptyNamespaceContext();

    /**
     * Package-private: JaxenXPathUtil makes its own instances; others use INSTANCE.
     */
    EmptyNamespaceContext() {
    };

    @Override
    public String getNamespaceURI(String prefix) {
        if (prefix == null) {
            throw new NullPointerException("<null> prefix");
        }
        // Every prefix counts as unbound, and unbound is reported as "" rather than null.
        return "";
    }

    @Override
    public String getPrefix(String namespaceURI) {
        if (namespaceURI == null) {
            throw new NullPointerException("<null> namespaceURI");
        }
        return null;
    }

    @Override
    public Iterator<String> getPrefixes(String namespaceURI) {
        if (namespaceURI == null) {
            throw new NullPointerException("<null> namespaceURI");
        }
        return EMPTY_ITERATOR;
    }

    @Override
    public Iterator<String> getPrefixes() {
        return EMPTY_ITERATOR;
    }
}
