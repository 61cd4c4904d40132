package com.emc.documentum.xml.gwt.client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * This data source implementation accepts an ordered list of contexts which it then sends one
 * at a time to a target data source. The list of data items is then returned upon a change
 * callback from the target data source. Optionally only the first item of each fetch is
 * returned.
 * @param <T> type of item
 * @see #SequentialDataSource(AbstractDataSource, boolean)
 */
public class SequentialDataSource<T> extends AbstractDataSource<T>
        implements DataChangeListener  {
    private final boolean firstOnly;
    private final AbstractDataSource<T> source;
    private Iterator<Object> iterator;
    private List<T> items;
    private boolean refreshPending;

    /**
     * convenience constructor, same as {@link #SequentialDataSource(AbstractDataSource,boolean)
     * this(source, false)}
     * @param source data source
     */
    private SequentialDataSource(final AbstractDataSource<T> source) {
        this(source, false);
    }

    /**
     * Constructor. The target data source must be fully initialized and cannot change after
     * this object has been constructed. The return type of this class is {@code <T>}.
     * @param source data source to base this data source upon
     * @param firstOnly if true only the first item of each fetch is returned instead of the
     * whole list
     */
    public SequentialDataSource(final AbstractDataSource<T> source, final boolean firstOnly) {
        this.source = source;
        // Every data change of the target reaches onDataChange, which ignores sources other than
        // this target.
        this.source.addDataChangeListener(this);
        this.firstOnly = firstOnly;
    }

    /**
     * Clones this data source by building a new instance of this class on the same target
     * data source.
     */
    public SequentialDataSource<T> cloneDataSource() {
        // The clone registers itself as a further listener on the same target.
        final SequentialDataSource<T> dataSource = new SequentialDataSource<T>(this.source, this.firstOnly);
        dataSource.initContext(getContext());
        return dataSource;
    }

    /**
     * {@inheritDoc}
     * This method delegates the call directly to the target data source.
     */
    public T getParent(final T item) {
        return this.source.getParent(item);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void refresh() {
        // A non-null iterator means a sequence is in progress. A refresh requested now is deferred
        // until the target's next answer, and then restarts from the first context.
        if (this.iterator == null) {
            final Collection<Object> context = (Collection<Object>) getContext();
            // An empty context starts no fetch and sets no data.
            if (!context.isEmpty()) {
                this.iterator = context.iterator();
                this.items = new ArrayList<T>();
                // Each context is handed to the target one at a time. Its result comes back
                // through onDataChange.
                this.source.setContext(this.iterator.next());
            }
        } else {
            this.refreshPending = true;
        }
    }

    /**
     * Callback when the target data source has data, executes either {@link #refresh} if a
     * refresh has been requested, or adds data. The list of (first) items is traversed
     * sequentially, then the data is composed into a list and returned by this data source.
     */
    public void onDataChange(final SourcesDataChangeEvents dataSource) {
        if (dataSource == this.source && this.iterator != null) {
            // A pending refresh discards both the items gathered so far and the result just
            // received.
            if (this.refreshPending) {
                this.refreshPending = false;
                this.iterator = null;
                refresh();
            } else {
                final List<T> list = this.source.getList();
                if (this.firstOnly) {
                    // An empty fetch adds null, so there is still exactly one item per context.
                    // Three contexts always give three items.
                    this.items.add(list.isEmpty() ? null : list.get(0));
                } else {
                    this.items.addAll(list);
                }
                if (this.iterator.hasNext()) {
                    this.source.setContext(this.iterator.next());
                } else {
                    setData(this.items, this.items.size());
                    // Clearing the iterator marks the sequence finished, so the next refresh()
                    // starts a new one.
                    this.iterator = null;
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean initContext(final Object context) {
        // Arrays are wrapped as a list so refresh() can cast the context to Collection. Any other
        // type is refused with false.
        if (context instanceof Object[]) {
            return super.initContext(Arrays.asList((Object[]) context));
        } else if (context instanceof Collection) {
            return super.initContext(context);
        } else {
            return false;
        }
    }
}
