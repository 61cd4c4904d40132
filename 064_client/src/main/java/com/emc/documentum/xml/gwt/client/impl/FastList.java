/*
 * Gives a List view over the JavaScript array held in FastCollection. Index-based inserts,
 * replacements and lastIndexOf run directly on that array in JSNI, and remove reads the old
 * element through get before splicing it out. ListIteratorImpl holds only a cursor and the index
 * of the last returned element, and it works through the list's own get, add, set and remove.
 * Changes made through the iterator therefore show in the list at once, and the iterator re-reads
 * size() on each step. subList is not supported.
 */
package com.emc.documentum.xml.gwt.client.impl;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * List implementation that uses a JavaScript array as backing store. Like the other fast
 * collections it compares elements by identity.
 * @param <T> element type
 */
public final class FastList<T> extends FastCollection<T> implements List<T> {

    /**
     * splice with a delete count of 0 inserts elem before index and shifts the later elements up
     * by one.
     */
    public native void add(final int index, final T elem) /*-{
        this.@com.emc.documentum.xml.gwt.client.impl.FastCollection::array.splice(index, 0, elem);
    }-*/;

    /**
     * Inserts one element at a time at increasing positions, so c's order is kept: adding [x, y]
     * at 1 to [a, b] gives [a, x, y, b]. Returns true when c had at least one element.
     */
    public boolean addAll(final int index, final Collection<? extends T> c) {
        int i = index;
        for (final T item : c) {
            add(i++, item);
        }
        return !c.isEmpty();
    }

    /**
     * JavaScript lastIndexOf compares with strict equality, not equals(), and returns -1 when
     * nothing matches.
     */
    public native int lastIndexOf(final Object o) /*-{
        return this.@com.emc.documentum.xml.gwt.client.impl.FastCollection::array.lastIndexOf(o);
    }-*/;

    public ListIterator<T> listIterator() {
        return listIterator(0);
    }

    public ListIterator<T> listIterator(final int index) {
        return new ListIteratorImpl(index);
    }

    /**
     * get runs before splice so that the removed element can still be returned.
     */
    public T remove(final int index) {
        final T old = get(index);
        splice(index, 1);
        return old;
    }

    /**
     * Plain slot assignment; the previous slot value is returned.
     */
    public native T set(final int index, final T elem) /*-{
        var array = this.@com.emc.documentum.xml.gwt.client.impl.FastCollection::array;
        var old = array[index];
        array[index] = elem;
        return old;
    }-*/;

    public List<T> subList(final int fromIndex, final int toIndex) {
        throw new UnsupportedOperationException();
    }

    /**
     * List iterator over the live array.
     */
    private final class ListIteratorImpl implements ListIterator<T> {
        /**
         * The index that next() would return; it runs from 0 to size().
         */
        private int position;
        /**
         * Index of the element last returned by next or previous, or -1 after remove or add, when
         * set and remove must throw.
         */
        private int last = -1;

        ListIteratorImpl(final int position) {
            this.position = position;
        }

        public boolean hasNext() {
            return position < size();
        }

        public T next() {
            if (position >= size()) {
                throw new NoSuchElementException();
            }
            last = position;
            return get(position++);
        }

        public boolean hasPrevious() {
            return position > 0;
        }

        public T previous() {
            if (position == 0) {
                throw new NoSuchElementException();
            }
            // Decrement first: after next() returned element 2, position is 3, so previous()
            // returns element 2 again and leaves position at 2.
            last = --position;
            return get(position);
        }

        public int nextIndex() {
            return position;
        }

        public int previousIndex() {
            return position - 1;
        }

        public void remove() {
            if (last == -1) {
                throw new IllegalStateException();
            }
            FastList.this.remove(last);
            // After next(), last is position - 1, so the cursor steps back to stay before the same
            // following element. After previous(), last equals position and the cursor stays where
            // it is.
            if (last < position) {
                position--;
            }
            last = -1;
        }

        public void set(final T elem) {
            if (last == -1) {
                throw new IllegalStateException();
            }
            FastList.this.set(last, elem);
        }

        public void add(final T elem) {
            // Inserts before the cursor and steps past the new element, so a following next()
            // returns the element that would have come next before the insert.
            FastList.this.add(position++, elem);
            last = -1;
        }
    }
}
