package com.emc.documentum.rest.model;

import java.util.List;

/**
 * One page of a collection and whether more items follow it.
 */
public class CollectionResult<T> {
    private final List<T> items;
    private final boolean hasMore;

    public CollectionResult(List<T> items, boolean hasMore) {
        this.items = items;
        this.hasMore = hasMore;
    }

    public List<T> getItems() {
        return items;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
