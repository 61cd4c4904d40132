/*
 * Query parameter names that PageUri sets on page links.
 */
package com.emc.documentum.rest.paging;

public interface PagingQueryParams {
	String PAGE = "page";
	String ITEMS_PER_PAGE = "items-per-page";
}
