package com.emc.documentum.xml.xproc.util.impl;

import java.util.NoSuchElementException;

/**
 * An iterator over a chain of items: subclasses find the first item and the item after a
 * given one; null ends the chain. The iterator is its own Iterable.
 */
public abstract class AbstractIterableIteratorImpl<T> implements IterableIterator<T> {

    private boolean started;
    private T next;

    protected AbstractIterableIteratorImpl() {
    }

    protected abstract T findFirst();

    protected abstract T findNext(T current);

    public IterableIterator<T> iterator() {
        return this;
    }

    public boolean hasNext() {
        if (!started) {
            started = true;
            next = findFirst();
        }
        return next != null;
    }

    public T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        T current = next;
        next = findNext(current);
        return current;
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }
}
