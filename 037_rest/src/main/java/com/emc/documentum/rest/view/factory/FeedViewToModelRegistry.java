/*
 * Records, for each feed view class, the AtomFeed subclass named by its binding. Views that were
 * never registered fall back to AtomFeed itself.
 */
package com.emc.documentum.rest.view.factory;

import com.emc.documentum.rest.model.AtomFeed;
import com.emc.documentum.rest.view.FeedableView;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of {@link FeedableView} to {@link AtomFeed}
 */
public enum FeedViewToModelRegistry {
    INSTANCE;

    private Map<Class<? extends FeedableView>, Class<? extends AtomFeed>> feedView2Model =
            new ConcurrentHashMap<>();

    /**
     * Registering a view again overwrites its earlier model.
     */
    protected void setFeedModel(Class<? extends FeedableView> view) {
        Class<? extends AtomFeed> feedModel = ViewRegistryUtil.getBindingFeedModel(view);
        feedView2Model.put(view, feedModel);
    }

    /**
     * Any unregistered view resolves to plain AtomFeed.
     */
    protected Class<? extends AtomFeed> getFeedType(Class<? extends FeedableView> feedViewClazz) {
        return feedView2Model.containsKey(feedViewClazz) ? feedView2Model.get(feedViewClazz) : AtomFeed.class;
    }

    /**
     * Removes the given views' mappings; views not present are skipped.
     */
    protected void clear(Collection<Class<? extends FeedableView>> views) {
        for (Class<? extends FeedableView> view : views) {
            if (feedView2Model.containsKey(view)) {
                feedView2Model.remove(view);
            }
        }
    }

    protected void clear() {
        feedView2Model.clear();
    }
}
