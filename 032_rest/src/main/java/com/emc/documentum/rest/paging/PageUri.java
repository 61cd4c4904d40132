package com.emc.documentum.rest.paging;

import com.emc.documentum.rest.http.UriHelper;
import com.emc.documentum.rest.http.UriInfo;
import com.google.common.collect.Maps;

import java.util.SortedMap;

/**
 * Provides URI strings for common pages, given a Page.
 *
 * @param <T> the type of item on those pages.
 */
public class PageUri<T> {

    /**
     * The pagination information.
     */
    private final Page<T> page;

    /**
     * The URI info used to construct the new URIs for the navigation list.
     */
    private final UriInfo uriInfo;

    /**
     * Constructs navigation links for the supplied page, using the supplied UriInfo.
     *
     * @param page    the page on which to navigate.
     * @param uriInfo the URI info with which to construct the new URIs.
     */
    public PageUri(Page<T> page, UriInfo uriInfo) {
        this.page = page;
        this.uriInfo = uriInfo;
    }

    public UriInfo getUriInfo() {
        return uriInfo;
    }

    /**
     * @return the URI string for the current page.
     */
    public String current() {
        return uriInfo.getFullUri();
    }

    /**
     * @return the URI string for the first page in the list.
     */
    public String first() {
        // The first link keeps the current page size.
        return buildUri(1, page.itemsPerPage());
    }

    /**
     * @return the URI string for the last page in the list if the current page is the last or the total number of
     * pages is known, null otherwise.
     */
    public String last() {
        // Without a known total, a last link exists only when this page is itself the last.
        return (page.isLastPage() || page.isTotalKnown()) ? buildUri(lastPageNumber(), page.itemsPerPage()) : null;
    }

    /**
     * @return the URI string for the logical previous page, or null if there is no previous page.
     */
    public String prev() {
        return page.hasPreviousPage() ? buildUri(page.page() - 1, page.itemsPerPage()) : null;
    }

    /**
     * @return the URI string for the logical next page, or null if there is no next page.
     */
    public String next() {
        return page.hasNextPage() ? buildUri(page.page() + 1, page.itemsPerPage()) : null;
    }

    /**
     * The calculation for the last page number.
     *
     * @return the page number of the last page, calculated from the total number of items and items per page.
     */
    private int lastPageNumber() {
        // lastPageNumber() is only reached when the page is last or the total is known, so total()
        // is not null here. For example, 25 items at 10 per page gives page 3.
        return page.isLastPage() ? page.page() : (int)Math.ceil(page.total() * 1.0 / page.itemsPerPage());
    }

    /**
     * Builds the URI for the supplied page number and items per page.
     *
     * @param page         the new page number.
     * @param itemsPerPage the new number of items per page.
     * @return the URI with the new settings.
     */
    private String buildUri(int page, int itemsPerPage) {
        // The sorted map gives a fixed parameter order: items-per-page comes before page.
        SortedMap<String, String> newParams = Maps.newTreeMap();
        newParams.put(PagingQueryParams.PAGE, Integer.toString(page));
        newParams.put(PagingQueryParams.ITEMS_PER_PAGE, Integer.toString(itemsPerPage));

        return UriHelper.setParameters(uriInfo, newParams);
    }
}
