/*
 * Maps each feed view class and model type to the entry view class that renders items of that
 * model inside the feed. Registration also records the feed's model type with
 * FeedViewToModelRegistry and each entry view's model type with EntryViewToModelRegistry. Lookup
 * registers a feed view lazily the first time it is seen.
 */
package com.emc.documentum.rest.view.factory;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.view.FeedableView;
import com.emc.documentum.rest.view.annotation.FeedViewBinding;
import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Registry of {@link FeedableView} to {@link com.emc.documentum.rest.view.EntryableView}
 */
@SuppressWarnings("rawtypes")
public enum FeedViewToEntryViewRegistry {
    INSTANCE;

    private Table<Class<? extends FeedableView>, Class, Class> feedView2EntryView = HashBasedTable.create();

    /**
     * The feed model is recorded before the entry views are checked, so it stays recorded even
     * when this call then throws.
     */
    protected void setFeed2EntryViewMapping(Class<? extends FeedableView> view) {
        FeedViewToModelRegistry.INSTANCE.setFeedModel(view);

        Class[] entryViews = ViewRegistryUtil.getBindingEntryViews(view);
        // A feed view must bind at least one entry view; otherwise registration fails with
        // IllegalArgumentException worded from the message bundle.
        if (entryViews.length == 0) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_MISSING_ENTRY_BINDING_FOR_FEED_VIEW_DEFINITION",
                    new Object[]{view, FeedViewBinding.class}));
        }

        for (Class entryViewClazz : entryViews) {
            // Each entry view is keyed by its own binding model, so two entry views for the same
            // model on one feed meet the conflict check.
            Class modelClazz = ViewRegistryUtil.getBindingModel(entryViewClazz);

            ViewRegistryUtil.checkConflict(view, modelClazz, entryViewClazz, feedView2EntryView,
                    "E_CONFLICT_ENTRY_VIEW_DEFINITION_ON_FEED_VIEW");

            feedView2EntryView.put(view, modelClazz, entryViewClazz);

            EntryViewToModelRegistry.INSTANCE.setEntryModel(entryViewClazz);

        }
    }

    /**
     * If the feed view has no row yet, it is registered on the spot, and any registration error
     * propagates to the caller. Returns null when no entry view is bound for the model type.
     */
    protected Class getEntryableViewClass(Class<? extends FeedableView> feedViewClass, Class modelType) {
        if (!feedView2EntryView.containsRow(feedViewClass)) {
            setFeed2EntryViewMapping(feedViewClass);
        }
        return feedView2EntryView.contains(feedViewClass, modelType) ? feedView2EntryView.get(feedViewClass, modelType)
                : null;
    }

    /**
     * Removes only the rows of the given feed views; their feed models in FeedViewToModelRegistry
     * are left untouched.
     */
    protected void clear(Collection<Class<? extends FeedableView>> views) {
        for (Class<? extends FeedableView> view : views) {
            if (feedView2EntryView.containsRow(view)) {
                // use separate variable modelTypes to avoid ConcurrentModificationException
                Set<Class> modelTypes = new HashSet<>(feedView2EntryView.row(view).keySet());
                for (Class modelType : modelTypes) {
                    feedView2EntryView.remove(view, modelType);
                }
            }
        }
    }

    protected void clear() {
        feedView2EntryView.clear();
    }

}
