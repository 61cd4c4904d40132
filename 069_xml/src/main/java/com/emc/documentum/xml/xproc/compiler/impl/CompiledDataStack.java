package com.emc.documentum.xml.xproc.compiler.impl;

import com.emc.documentum.xml.xproc.util.impl.IterableIterator;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * The stack of compiled data. Positions count from the bottom (0), so a compiler that
 * records the size when it attaches finds its children's data at that position and above,
 * in the order it was pushed.
 */
public final class CompiledDataStack {

    private final List<CompiledData> items = new ArrayList<CompiledData>();

    public void push(CompiledData data) {
        items.add(data);
    }

    public CompiledData pop() {
        if (items.isEmpty()) {
            throw new IllegalStateException("Compiled data stack is empty");
        }
        return items.remove(items.size() - 1);
    }

    public CompiledData peek() {
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }

    public int size() {
        return items.size();
    }

    /**
     * The items from the position up to the top, oldest first. With remove, they are taken
     * off the stack as the iteration starts.
     */
    public IterableIterator<CompiledData> fifoIterator(int start, boolean remove) {
        int from = Math.max(0, Math.min(start, items.size()));
        List<CompiledData> view = items.subList(from, items.size());
        final List<CompiledData> selected = new ArrayList<CompiledData>(view);
        if (remove) {
            view.clear();
        }
        return new IterableIterator<CompiledData>() {
            private int index;

            public IterableIterator<CompiledData> iterator() {
                return this;
            }

            public boolean hasNext() {
                return index < selected.size();
            }

            public CompiledData next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return selected.get(index++);
            }

            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }

    @Override
    public String toString() {
        return items.toString();
    }
}
