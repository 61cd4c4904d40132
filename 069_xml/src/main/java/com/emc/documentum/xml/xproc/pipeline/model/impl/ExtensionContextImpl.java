/*
 * An attribute map for extensions that forms a chain through an optional parent context. Lookups
 * read the local map first and then the parent. The attribute iterator lists local names first,
 * followed by the parent's names that are not shadowed by a local name. BaseLogImpl, for example,
 * uses this to override one attribute while inheriting the rest.
 */
package com.emc.documentum.xml.xproc.pipeline.model.impl;

import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.util.impl.CollectionUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

import javax.xml.namespace.QName;

public class ExtensionContextImpl implements ExtensionContext {

    public static final ExtensionContext EMPTY_CONTEXT = new ExtensionContextImpl(null, null);

    private final ExtensionContext parentContext;

    private final Map<QName, Object> attrs;

    public ExtensionContextImpl(Map<QName, Object> attrs, ExtensionContext parentContext) {
        this.attrs = CollectionUtil.immutableMap(attrs);
        this.parentContext = parentContext;
    }

    @Override
    public Iterator<QName> getAttributes() {
        final Iterator<QName> thisIt = attrs.keySet().iterator();
        final Iterator<QName> parentIt = parentContext == null ? null : parentContext.getAttributes();
        return new Iterator<QName>() {
            // One-element lookahead from the parent's iterator. It lets hasNext() find the next
            // unshadowed parent name without losing it before next() is called.
            private QName current;

            @Override
            public boolean hasNext() {
                if (thisIt.hasNext())
                    return true;
                return getCurrent(false) != null;
            }

            @Override
            public QName next() {
                if (thisIt.hasNext())
                    return thisIt.next();

                final QName next = getCurrent(true);
                if (next == null)
                    throw new NoSuchElementException();
                return next;
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }

            // With resetCurrent false this peeks at the buffered name. With true it hands the name
            // over and clears the buffer so the next call fetches a fresh one.
            private QName getCurrent(boolean resetCurrent) {
                if (current == null)
                    current = newCurrent();

                final QName tmp = current;
                if (resetCurrent)
                    current = null;
                return tmp;
            }

            // Skips parent names that also exist locally, because those were already returned from
            // the local iterator. For example, with local {a} and parent {a, b}, the sequence is a
            // then b.
            private QName newCurrent() {
                while (parentIt != null && parentIt.hasNext()) {
                    final QName value = parentIt.next();
                    if (!attrs.containsKey(value))
                        return value;
                }
                return null;
            }
        };
    }

    @Override
    public Object getAttribute(QName attr) {
        if (attr == null)
            throw new NullPointerException("<null> attr");

        // A local key mapped to null does not shadow the parent. The lookup continues up the chain
        // as if the key were absent.
        final Object value = attrs.get(attr);
        if (value != null) {
            return value;
        } else if (parentContext != null) {
            return parentContext.getAttribute(attr);
        }
        return null;
    }

    /**
     * Mirrors getAttribute(): an attribute counts as set when some context in the chain holds a
     * non-null value for it.
     */
    @Override
    public boolean isAttributeSet(QName attr) {
        if (attr == null)
            throw new NullPointerException("<null> attr");

        final Object value = attrs.get(attr);
        if (value != null) {
            return true;
        } else if (parentContext != null) {
            return parentContext.isAttributeSet(attr);
        }
        return false;
    }
}
