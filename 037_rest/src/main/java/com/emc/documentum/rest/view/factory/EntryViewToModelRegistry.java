/*
 * Records, for each entry view class, the AtomEntry subclass its binding names. Unregistered views
 * resolve to plain AtomEntry. FeedViewToEntryViewRegistry fills this map as it registers a feed
 * view's entry views.
 */
package com.emc.documentum.rest.view.factory;

import com.emc.documentum.rest.model.AtomEntry;
import com.emc.documentum.rest.view.EntryableView;
import com.emc.documentum.rest.view.LinkableView;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of {@link EntryableView} to {@link AtomEntry}
 */
public enum EntryViewToModelRegistry {
    INSTANCE;

    private Map<Class<? extends EntryableView>, Class<? extends AtomEntry>> entryView2Model = new ConcurrentHashMap<>();

    /**
     * Registering a view again overwrites its earlier model.
     */
    protected void setEntryModel(Class<? extends EntryableView> view) {
        Class<? extends AtomEntry> entryModel = ViewRegistryUtil.getBindingEntryModel(view);
        entryView2Model.put(view, entryModel);
    }

    protected Class<? extends AtomEntry> getEntryType(Class<? extends EntryableView> entryViewClazz) {
        // Falls back to AtomEntry for any view that was never registered.
        return entryView2Model.containsKey(entryViewClazz) ? entryView2Model.get(entryViewClazz) : AtomEntry.class;
    }

    /**
     * Takes linkable views in general; views with no mapping are simply skipped.
     */
    protected void clear(Collection<Class<? extends LinkableView>> views) {
        for (Class<? extends LinkableView> view : views) {
            if (entryView2Model.containsKey(view)) {
                entryView2Model.remove(view);
            }
        }
    }

    protected void clear() {
        entryView2Model.clear();
    }
}
