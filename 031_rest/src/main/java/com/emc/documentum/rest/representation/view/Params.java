/*
 * Collects the string keys under which the code that builds a view's data map stores values, and
 * under which AbstractView and its subclasses read them back, so a key changed here must match
 * whatever fills the map.
 */
package com.emc.documentum.rest.representation.view;

/**
 * Constants for identifying parameters in views
 *
 */
public final class Params {
    public static final String URI_INFO = "uriInfo";
    public static final String FEED_ID = "feedId";
    public static final String FEED_UPDATED = "feedUpdated";
    public static final String FEED_TITLE = "feedTitle";
    public static final String FEED_AUTHOR = "feedAuthor";
    public static final String ENTRY_ID = "entryId";
    public static final String ENTRY_UPDATED = "entryUpdated";
    public static final String ENTRY_TITLE = "entryTitle";
    public static final String ENTRY_SUMMARY = "entrySummary";
    public static final String ENTRY_AUTHOR = "entryAuthor";
    public static final String ENTRY_LINK = "entryLink";
    public static final String ENTRY_INLINE = "inline";
    public static final String ENTRY_THUMBNAIL = "entryThumbnail";
    /**
     * A missing or null value under this key counts as true in AbstractView.links(), so only an
     * explicit false turns links off.
     */
    public static final String LINKS = "links";
    public static final String PARTIAL = "partial";
    public static final String ERROR = "error";
    public static final String USER = "user";
    public static final String NAME = "name";
    public static final String GENERATE_SELF = "generateSelf";
    public static final String PAGE = "page";
    public static final String DISABLE_PAGINATION = "disablePagination";
    public static final String HOME_DOCUMENT = "homeDocument";
}
