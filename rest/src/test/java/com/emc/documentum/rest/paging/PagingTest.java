/*
 * Checks Paginator, which cuts a list into pages numbered from 1, and PageUri, which builds the
 * navigation links of a page from a UriInfo. items(n) gives the integers 0 to n-1, so a page's
 * contents show exactly which slice was taken. uriInfo keeps the same request URI and varies only
 * the query. The links keep the request's other parameters and set page and items-per-page.
 */
package com.emc.documentum.rest.paging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.emc.documentum.rest.http.UriInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Splitting a collection into pages, and the first/previous/next/last links of a page.
 */
public class PagingTest {

    private static List<Integer> items(int count) {
        List<Integer> items = new ArrayList<Integer>();
        for (int i = 0; i < count; i++) {
            items.add(i);
        }
        return items;
    }

    private static UriInfo uriInfo(String query) {
        UriInfo uriInfo = new UriInfo();
        uriInfo.setBaseUri("http://host/rest");
        uriInfo.setRequestUri("http://host/rest/repositories/r1/objects");
        uriInfo.setFullUri("http://host/rest/repositories/r1/objects" + query);
        return uriInfo;
    }

    @Test
    public void lastPageHoldsTheRest() {
        // The total is 25; page 3 of size 10 starts at (3 - 1) * 10 = 20 and ends at 25, so it
        // holds 5 items and is the last of ceil(25 / 10) = 3 pages.
        Page<Integer> page = new Paginator<Integer>(items(25), 25).paginate(3, 10);
        assertEquals(items(25).subList(20, 25), page.items());
        assertTrue(page.isLastPage());
        assertFalse(page.hasNextPage());
        assertTrue(page.hasPreviousPage());
    }

    @Test
    public void pageBeyondTheEndIsEmpty() {
        // Page 4 would start at index 30, past the 25 items, so it is empty rather than an error.
        assertTrue(new Paginator<Integer>(items(25), 25).paginate(4, 10).items().isEmpty());
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsPageZero() {
        // Pages count from 1, so page 0 is rejected.
        new Paginator<Integer>(items(5), 5).paginate(0, 10);
    }

    @Test
    public void linksKeepOtherParametersAndSetPageAndSize() {
        Page<Integer> page = new Paginator<Integer>(items(25), 25).paginate(2, 10);
        PageUri<Integer> uri = new PageUri<Integer>(page, uriInfo("?inline=true&page=2"));
        // the existing page parameter keeps its place; items-per-page is added after it
        String base = "http://host/rest/repositories/r1/objects?inline=true&page=";
        assertEquals(base + "1&items-per-page=10", uri.first());
        // From page 2 the first and previous links both lead to page 1, and next and last both
        // lead to page 3, because 25 items make 3 pages of 10.
        assertEquals(base + "1&items-per-page=10", uri.prev());
        assertEquals(base + "3&items-per-page=10", uri.next());
        assertEquals(base + "3&items-per-page=10", uri.last());
    }

    @Test
    public void noNextOrLastLinkPastAnUnknownTotal() {
        // A page 1 of 10 items, built directly with a null total.
        Page<Integer> page = new Page<Integer>(items(10), null, 1, 10, false);
        PageUri<Integer> uri = new PageUri<Integer>(page, uriInfo(""));
        // There is no previous link on page 1, and no next link when the total is unknown.
        assertNull(uri.prev());
        assertNull(uri.next());
        // The query has no page parameter, so both parameters are appended, items-per-page before
        // page, unlike the links above where page kept its place.
        assertEquals("http://host/rest/repositories/r1/objects?items-per-page=10&page=1", uri.last());
    }
}
