package com.emc.documentum.rest.paging;

/**
 * Contains constants for paging query parameters.
 */
public final class PagingQueryParams {

    /**
     * Renaming either constant changes the query parameter names in every link that PageUri
     * builds.
     */
    public static final String PAGE = "page";

    public static final String ITEMS_PER_PAGE = "items-per-page";

    private PagingQueryParams() {
    }
}
