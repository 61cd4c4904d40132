/*
 * Builds an Atom feed from a feedable view. The feed class comes from ViewRegistry by the feed
 * view's class and is created reflectively. Feed-level fields are copied onto it, then one entry
 * is added per page item. Each entry is rendered by an entry view that ViewFactory derives from
 * the item, the feed view and a per-item copy of the feed's extra parameters. Every entry uses the
 * feed's inline flag rather than its own view's behavior.
 */
package com.emc.documentum.rest.view.factory;

import com.emc.documentum.rest.model.AtomEntry;
import com.emc.documentum.rest.model.AtomFeed;
import com.emc.documentum.rest.model.Linkable;
import com.emc.documentum.rest.util.ReflectionHelper;
import com.emc.documentum.rest.view.EntryableView;
import com.emc.documentum.rest.view.FeedableView;
import com.google.common.collect.Maps;

import java.util.Map;

public class AtomFeedFactory<T extends Linkable> {

    private FeedableView<T> feedView;

    public AtomFeedFactory(FeedableView<T> feedView) {
        this.feedView = feedView;
    }

    public AtomFeed feed(boolean inline) {
        AtomFeed feed = newAtomFeed();
        feedStandardElements(feedView, inline, feed);
        return feed;
    }

    private void feedStandardElements(FeedableView<T> view, boolean inline, AtomFeed feed) {
        feed.setId(view.feedId());
        feed.setTitle(view.feedTitle());
        feed.setUpdated(view.feedUpdated());

        // Authors are appended to the feed's existing author list rather than replacing it, and
        // are skipped when the view returns null.
        if (view.feedAuthors() != null) {
            feed.getAuthors().addAll(view.feedAuthors());
        }
        feed.setTotal(view.feedTotalNumber());
        feed.setPage(view.feedPageNumber());
        feed.setItemsPerPage(view.feedItemsPerPage());
        feed.setLinks(view.feedLinks());

        // add entries
        for (int k = 0; k < view.pageItems().size(); k++) {
            T item = view.pageItems().get(k);
            // A fresh copy per item keeps the per-entry markers out of the feed view's own map and
            // out of the next item's parameters. A null map is treated as empty.
            Map<String, Object> othersPlus = Maps.newHashMap(view.getOtherParams() == null ? Maps.newHashMap() : view
                    .getOtherParams());

            // 1. put entry index to the other parameters for next stage
            othersPlus.put("post_from_collection", Boolean.TRUE);
            // Zero-based position of the item within the current page; for example, the third item
            // gets 2.
            othersPlus.put("entry_index", k);

            // 2. attention, the entry doesn't follow its own view's inline/src behavior under feed, use the same
            // behavior of feed instead
            EntryableView<T> entryView = ViewFactory.INSTANCE.instEntryViewFromFeed(item, view, othersPlus);
            feed.getEntries().add(entryView.entry(inline));

        }

    }

    @SuppressWarnings("rawtypes")
    protected <E extends AtomEntry> AtomFeed<E> newAtomFeed() {
        Class<? extends AtomFeed> feedType = null;

        feedType = ViewRegistry.INSTANCE.getFeedType(feedView.getClass());

        return ReflectionHelper.INSTANCE.newInstance(feedType);
    }

}
