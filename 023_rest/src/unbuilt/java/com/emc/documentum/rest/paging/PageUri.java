/*
 * Builds navigation links for one page of results. Each link keeps the full URI's query, sets page
 * and items-per-page, and appends the result to the request URI. prev, next and last return null
 * when that page does not apply.
 */
package com.emc.documentum.rest.paging;

import com.emc.documentum.rest.http.UriHelper;
import com.emc.documentum.rest.http.UriInfo;
import com.google.common.collect.Maps;

import java.util.SortedMap;

public class PageUri<T> {

	private final Page<T> page;
	private final UriInfo uriInfo;

	public PageUri(Page<T> page, UriInfo uriInfo){
		this.page = page;
		this.uriInfo = uriInfo;
	}

	public UriInfo getUriInfo() {
		return uriInfo;
	}

	public String current() {
		return uriInfo.getFullUri();
	}

	public String first() {
		return buildUri(1, page.itemsPerPage());
	}

	public String last() {
		// null when this page is not the last and the total is not known.
		return !page.isLastPage() && !page.isTotalKnown() ? null : buildUri(lastPageNumber(), page.itemsPerPage());
	}

	public String prev() {
		return page.hasPreviousPage() ? buildUri(page.page() - 1, page.itemsPerPage()) : null;
	}

	public String next() {
		return page.hasNextPage() ? buildUri(page.page() + 1, page.itemsPerPage()) : null;
	}

	private int lastPageNumber() {
		// Example: a total of 45 at 10 per page gives ceil(4.5) = 5. A total of 0 gives 0.
		final int pageNo = page.isLastPage() ? page.page() : (int) Math.ceil((page.total().intValue() * 1.0) / page.itemsPerPage());
		return pageNo;
	}

	private String buildUri(int page, int itemsPerPage) {
		// The TreeMap adds new keys in sorted order, so items-per-page comes before page. Keys
		// already in the query keep their place.
		SortedMap<String, String> newParams = Maps.newTreeMap();
		newParams.put(PagingQueryParams.PAGE, Integer.toString(page));
		newParams.put(PagingQueryParams.ITEMS_PER_PAGE, Integer.toString(itemsPerPage));
		return UriHelper.setParameters(uriInfo.getFullUri(), uriInfo.getRequestUri(), newParams);
	}
}
