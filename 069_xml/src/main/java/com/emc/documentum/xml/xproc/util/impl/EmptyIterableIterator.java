/*
 * Returns itself as its Iterable, so any loop over it ends at once. next always throws
 * NoSuchElementException, and remove always throws UnsupportedOperationException.
 */
package com.emc.documentum.xml.xproc.util.impl;

import java.util.NoSuchElementException;

/**
 * An iterator with no items.
 */
public final class EmptyIterableIterator<T> implements IterableIterator<T> {

    public IterableIterator<T> iterator() {
        return this;
    }

    public boolean hasNext() {
        return false;
    }

    public T next() {
        throw new NoSuchElementException();
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }
}
