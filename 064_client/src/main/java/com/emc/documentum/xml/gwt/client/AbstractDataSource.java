/*
 * Holds a list of items loaded for a context object and a first/last range, and tells registered
 * listeners when a subclass supplies new data. Callers pick a context through a setContext
 * overload or set a range. Either marks the source initialized and calls the subclass's refresh,
 * which is expected to end by calling setData. setData stores the list and count and fires the
 * listeners. A context is accepted only when the optional ContextFilter allows it.
 */
package com.emc.documentum.xml.gwt.client;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractDataSource<T> implements Iterable<T>, SourcesDataChangeEvents {
    private DataChangeListenerCollection listeners;
    private List<T> list;
    private int count;
    private int first = -1;
    private int last = -1;
    private boolean initialized;
    private Object contextObject;
    private ContextFilter<T> contextFilter;

    protected AbstractDataSource() {
    }

    /**
     * The copy shares the other source's list object rather than copying it, and leaves listeners
     * null, so the copy starts with nobody listening.
     */
    public AbstractDataSource(AbstractDataSource<T> dataSource) {
        this.list = dataSource.list;
        this.count = dataSource.count;
        this.first = dataSource.first;
        this.last = dataSource.last;
        this.initialized = dataSource.initialized;
        this.contextObject = dataSource.contextObject;
        this.contextFilter = dataSource.contextFilter;
    }

    public abstract AbstractDataSource<T> cloneDataSource();

    public abstract T getParent(T elem);

    public abstract void refresh();

    public Object getContext() {
        return contextObject;
    }

    public int getCount() {
        return this.count;
    }

    public int getFirst() {
        return this.first;
    }

    public int getLast() {
        return this.last;
    }

    public List<T> getList() {

        // Hands out a fresh copy, so callers cannot change the stored list; before any data
        // arrives this returns null.
        return list == null ? null : new ArrayList<T>(list);
    }

    /**
     * Refreshes only while not yet initialized. Once init, setContext or setRange has run, later
     * calls return false and do nothing.
     */
    public boolean init() {
        if (initialized) {
            return false;
        }

        initialized = true;
        refresh();
        return true;
    }

    public boolean isContextAllowed(Object context) {
        return contextFilter == null || contextFilter.isContextAllowed(context, this);
    }

    public Iterator<T> iterator() {
        // Until setData has run, list is null and this throws NullPointerException.
        return list.iterator();
    }

    public boolean setContext(Object context) {
        boolean changed = initContext(context);

        if (changed) {
            initialized = true;
            refresh();
        }

        return changed;
    }

    public boolean setContext(Object context, int first, int last) {
        boolean changed = initContext(context);

        if (changed) {
            initialized = true;
            setRange(first, last);
            refresh();
        }

        return changed;
    }

    public boolean setContext(Object context, boolean keepRange) {
        boolean changed = initContext(context);

        if (changed) {
            // With keepRange and a positive last, the range is moved to start at zero with the
            // same width, e.g. first 20, last 29 becomes 0..9, and setRange does the refresh.
            // Otherwise the old range stays and refresh runs directly.
            if (keepRange && this.last > 0) {
                setRange(0, this.last - this.first);
            }
            else {
                initialized = true;
                refresh();
            }
        }

        return changed;
    }

    public void setContextFilter(ContextFilter<T> filter) {
        contextFilter = filter;
    }

    public void setRange(int first, int last) {
        initialized = true;
        this.first = first;
        this.last = last;
        refresh();
    }

    public void addDataChangeListener(DataChangeListener listener) {
        if (listeners == null) {
            listeners = new DataChangeListenerCollection();
        }

        listeners.add(listener);
    }

    public void removeDataChangeListener(DataChangeListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    protected boolean initContext(Object context) {
        if (isContextAllowed(context)) {
            contextObject = context;
            return true;
        }

        return false;
    }

    protected void setData(List<T> list, int count) {
        this.list = list;
        // A negative count means "use the list size": a list of 3 with count -1 gives 3, and the
        // list must then be non-null.
        this.count = count < 0 ? list.size() : count;

        if (listeners != null) {
            listeners.fireDataChange(this);
        }
    }

    public interface ContextFilter<T> {
        boolean isContextAllowed(Object context, AbstractDataSource<T> dataSource);
    }

}
