package com.emc.documentum.rest.http.parameter;

import com.emc.documentum.rest.config.PagingConfig;
import com.emc.documentum.rest.http.annotation.QueryParam;

/**
 * Paging options. The page number starts at 1. Items per page are capped when read, not when set,
 * so the order of setMaxPageSize and setItemsPerPage does not matter.
 */
public class PagingParam {

    /**
     * URL parameter: page. Specifies the page number that the collection should
     * start its first page from. e.g. the 2nd page will omit the items specified
     * on the 1st page.
     *
     * The default value of the page number is 1, which means it starts from the 1st
     * page.
     */
    @QueryParam(name = QueryParamNames.PAGINATION_PAGE)
    private int     page         = 1;

    /**
     * URL parameter: items-per-page. Specifies the maximum number of items the
     * collection could display in one single page.
     */
    @QueryParam(name = QueryParamNames.PAGINATION_ITEMS_PER_PAGE)
    private int     itemsPerPage = PagingConfig.INSTANCE.defaultItemsPerPage();

    /**
     * URL parameter include-total. Request to include total object count of this
     * collection during paging traverse.
     *
     * The default value is 'false'.
     */
    @QueryParam(name = QueryParamNames.PAGINATION_INCLUDE_TOTAL)
    private boolean includeTotal = false;

    /**
     * Handlers overwrite this default with the limit configured for the resource.
     */
    private int     maxPageSize  = PagingConfig.INSTANCE.maxAllowedPageSize();

    public PagingParam() { }

    public PagingParam(int page, int itemsPerPage, boolean includeTotal) {
        this.page = page;
        this.itemsPerPage = itemsPerPage;
        this.includeTotal = includeTotal;
    }

    public PagingParam(int page, int itemsPerPage) {
        this(page, itemsPerPage, false);
    }

    /**
     * Page and items per page keep their defaults.
     */
    public PagingParam(boolean includeTotal) {
        this.includeTotal = includeTotal;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Returns the requested items per page, capped at the max page size.
     */
    public int getItemsPerPage() {
        // Only an upper cap is applied, e.g. 500 requested with a maximum of 100 gives 100; zero
        // or negative values pass through unchanged.
        return itemsPerPage > this.maxPageSize ? this.maxPageSize : itemsPerPage;
    }

    public void setItemsPerPage(int itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }

    public boolean isIncludeTotal() {
        return includeTotal;
    }

    public void setIncludeTotal(boolean includeTotal) {
        this.includeTotal = includeTotal;
    }

    public void setMaxPageSize(int maxPageSize) {
        this.maxPageSize = maxPageSize;
    }

}
