/*
 * Constant keys naming the parts of a feed, its entries, their content and author, and the paging
 * totals, so that code building feeds uses one spelling for each key.
 */
package com.emc.documentum.rest.representation.builder.impl;

public final class Feeds {
    public static final String FEED = "feed";
    public static final String FEED_ID = "id";
    public static final String FEED_TITLE = "title";
    public static final String FEED_SUMMARY = "summary";
    public static final String FEED_UPDATED = "updated";
    public static final String FEED_ENTRIES = "entries";
    public static final String FEED_LINKS = "links";
    /**
     * Entry keys reuse the same strings as the feed keys for id, title, summary, updated and
     * links, so both levels carry matching names.
     */
    public static final String ENTRY = "entry";
    public static final String ENTRY_ID = "id";
    public static final String ENTRY_TITLE = "title";
    public static final String ENTRY_SUMMARY = "summary";
    public static final String ENTRY_UPDATED = "updated";
    public static final String ENTRY_CONTENT = "content";
    public static final String ENTRY_THUMBNAIL = "thumbnail";
    public static final String ENTRY_LINKS = "links";
    /**
     * src, type and content-type name the fields inside an entry's content part.
     */
    public static final String ENTRY_CONTENT_SRC = "src";
    public static final String ENTRY_CONTENT_TYPE = "type";
    public static final String ENTRY_CONTENT_CONTENT_TYPE = "content-type";
    public static final String AUTHOR = "author";
    public static final String NAME = "name";
    public static final String URI = "uri";
    public static final String EMAIL = "email";
    public static final String DEFAULT_AUTHOR = "EMC Documentum";

    /**
     * Paging keys that sit beside the feed keys.
     */
    public static final String TOTAL = "total";
    public static final String PAGE = "page";
    public static final String ITEMS_PER_PAGE = "items-per-page";

}
