package com.emc.documentum.xml.gwt.client.impl;

import com.google.gwt.core.client.JavaScriptObject;

import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Collection implementation that uses JavaScript arrays as backing store.
 * @param <T> element type
 */
class FastCollection<T> {
    /**
     * JavaScript array used to store collection elements.
     */
    private final JavaScriptObject array;

    /**
     * Constructor.
     */
    protected FastCollection() {
        // All elements live in one native JavaScript array. The Java object holds only its
        // reference.
        this.array = JavaScriptObject.createArray();
    }

    /**
     * Setting length to 0 empties the array in place.
     */
    public final native void clear() /*-{
        this.@com.emc.documentum.xml.gwt.client.impl.FastCollection::array.length = 0;
    }-*/;

    /**
     * JavaScript indexOf compares with strict equality, so contains, indexOf and remove match by
     * identity, not by equals().
     */
    public final native boolean contains(final Object o) /*-{
        return this.@com.emc.documentum.xml.gwt.client.impl.FastCollection::array.indexOf(o)
                != -1;
    }-*/;

    /**
     * The bulk operations other than addAll are not supported. These public members are what
     * FastIdentitySet uses to satisfy Set.
     */
    public final boolean containsAll(final Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    /**
     * Gets an element by index.
     * @param index index
     * @return element
     */
    public final native T get(final int index) /*-{
        return this.@com.emc.documentum.xml.gwt.client.impl.FastCollection::array[index];
    }-*/;

    public final native int indexOf(final Object o) /*-{
        return this.@com.emc.documentum.xml.gwt.client.impl.FastCollection::array.indexOf(o);
    }-*/;

    public final native boolean isEmpty() /*-{
        return this.@com.emc.documentum.xml.gwt.client.impl.FastCollection::array
                .length == 0;
    }-*/;

    public final Iterator<T> iterator() {
        return new IteratorImpl();
    }

    public final boolean remove(final Object o) {
        final int index = indexOf(o);
        if (index == -1) {
            return false;
        }
        // Only the first identical occurrence is removed.
        splice(index, 1);
        return true;
    }

    public final boolean removeAll(final Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    public final boolean retainAll(final Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    public final native int size() /*-{
        return this.@com.emc.documentum.xml.gwt.client.impl.FastCollection::array.length;
    }-*/;

    public final Object[] toArray() {
        throw new UnsupportedOperationException();
    }

    public final <S> S[] toArray(final S[] a) {
        throw new UnsupportedOperationException();
    }

    final native void splice(int index, int count) /*-{
        this.@com.emc.documentum.xml.gwt.client.impl.FastCollection::array.splice(index,
                count);
    }-*/;

    /**
     * Adds an element to the set.
     * @param elem new element
     * @return <code>true</code> if elem was added to the set
     */
    public native boolean add(final T elem) /*-{
        this.@com.emc.documentum.xml.gwt.client.impl.FastCollection::array.push(elem);
        return true;
    }-*/;

    public boolean addAll(final Collection<? extends T> c) {
        if (c.isEmpty()) {
            return false;
        }
        boolean changed = false;
        for (final T item : c) {
            // Returns true if at least one add reported a change. FastIdentitySet's add returns
            // false for elements already present.
            changed |= this.add(item);
        }
        return changed;
    }

    /**
     * implementation of the {@link Iterator} interface.
     */
    private class IteratorImpl implements Iterator<T> {
        /**
         * current position in the array.
         */
        private int position;

        /**
         * Constructor.
         */
        protected IteratorImpl() {
        }

        /** {@inheritDoc} */
        public final boolean hasNext() {
            // The iterator compares against the live size, so clearing or removing during
            // iteration shifts or ends it.
            return this.position != FastCollection.this.size();
        }

        /** {@inheritDoc} */
        public final T next() {
            if (this.position == FastCollection.this.size()) {
                throw new NoSuchElementException();
            }
            return get(this.position++);
        }

        /** {@inheritDoc} */
        public final void remove() {
            throw new UnsupportedOperationException();
        }
    }
}
