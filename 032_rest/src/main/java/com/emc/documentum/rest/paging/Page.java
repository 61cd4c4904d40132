package com.emc.documentum.rest.paging;

import com.emc.documentum.rest.config.MessageBundle;
import com.google.common.base.Preconditions;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * Encapsulates everything about a page and the page's position in relation to previous pages and next pages.
 *
 * @param <T> the type of object on a page.
 */
public class Page<T> {

    /**
     * The list of displayed items.
     */
    private final List<T> items;

    /**
     * The total number of items on all pages, or null if not known.
     */
    private final Integer total;

    /**
     * The page's 1-based number.
     */
    private final int page;

    /**
     * The page's number of items per page.
     */
    private final int itemsPerPage;

    /**
     * Whether more items follow this page.
     */
    private final boolean hasMore;

    /**
     * Creates a page with all the information needed about a display of a page of items.
     *
     * @param itemList     the items on the page.
     * @param total        the total number of items on all pages, or null if not known.
     * @param page         the integer number of the page.
     * @param itemsPerPage the number of items per page.
     * @throws IllegalArgumentException if the page number or the items per page are less than 1.
     */
    public Page(List<T> itemList, Integer total, int page, int itemsPerPage) {
        Preconditions.checkArgument(page >= 1, MessageBundle.INSTANCE.get("E_INVALID_PAGE_NUMBER"));
        Preconditions.checkArgument(itemsPerPage >= 1, MessageBundle.INSTANCE.get("E_INVALID_ITEMS_PER_PAGE"));
        this.items = itemList;
        this.total = total;
        this.page = page;
        this.itemsPerPage = itemsPerPage;
        // hasMore defaults to true. Without a known total, such a page is therefore never the last
        // page, and it reports a next page whenever it is full.
        this.hasMore = true;
    }

    /**
     * Creates a page with all the information needed about a display of a page of items.
     *
     * @param itemList     the items on the page.
     * @param total        the total number of items on all pages, or null if not known.
     * @param page         the integer number of the page.
     * @param itemsPerPage the number of items per page.
     * @param hasMore      boolean indicating there are more pages
     * @throws IllegalArgumentException if the page number or the items per page are less than 1.
     */
    public Page(List<T> itemList, Integer total, int page, int itemsPerPage, boolean hasMore) {
        Preconditions.checkArgument(page >= 1, MessageBundle.INSTANCE.get("E_INVALID_PAGE_NUMBER"));
        Preconditions.checkArgument(itemsPerPage >= 1, MessageBundle.INSTANCE.get("E_INVALID_ITEMS_PER_PAGE"));
        this.items = itemList;
        this.total = total;
        this.page = page;
        this.itemsPerPage = itemsPerPage;
        this.hasMore = hasMore;
    }

    /**
     * @return the list of items on this Page.
     */
    public List<T> items() {
        return items;
    }

    /**
     * Tells whether this page has at least one item.
     *
     * @return true if this page has at least one item, false otherwise.
     */
    public boolean hasItem() {
        return CollectionUtils.isNotEmpty(items);
    }

    /**
     * @return the total number of items across all pages, or null if not known.
     */
    public Integer total() {
        return this.total;
    }

    /**
     * @return true if there is only one page: either the total number of items is known and that total does not exceed
     * page size; or this is the first page and it is either not full or full with no more items following.
     */
    public boolean isOnePageOnly() {
        boolean onePageOnly = false;
        if (isTotalKnown()) {
            // With a known total, one page holds everything when total <= itemsPerPage. For
            // example, 100 items at 100 per page gives true, and a total of 0 is also true.
            onePageOnly = (this.total <= itemsPerPage);
        } else {
            if (page == 1) {
                // A full first page without a total is one page only when hasMore confirms that
                // nothing follows.
                if (items.size() == itemsPerPage) {
                    onePageOnly = !hasMore; //see if we can confirm.
                } else if (items.size() < itemsPerPage) {
                    onePageOnly = true;
                }
            }
        }

        return onePageOnly;
    }

    /**
     * Reports whether this page knows about the total number of items across all pages.
     *
     * @return true if the total number of items is known.
     */
    public boolean isTotalKnown() {
        return total != null;
    }

    /**
     * @return the page's 1-based number.
     */
    public int page() {
        return page;
    }

    /**
     * @return the page's number of items per page.
     */
    public int itemsPerPage() {
        return itemsPerPage;
    }

    /**
     * Does this page have a previous page?
     *
     * @return true if there is a previous page.
     */
    public boolean hasPreviousPage() {
        if (isTotalKnown()) {
            // Note that we check whether the page intended is not too large.  This check would be invalid if we did not
            // know the total number of items (and therefore did not know how many items on the last page).
            return (page > 1 && page <= Math.ceil(total * 1.0 / itemsPerPage));
        } else {
            // Without a total, a previous link is offered only if this page is known to be in
            // range, meaning it has a next page or is the last page.
            return page > 1 && (hasNextPage() || isLastPage());
        }
    }

    /**
     * Does this page have a next page?
     *
     * @return true if there is at least one more page after this one.
     */
    public boolean hasNextPage() {
        // A next page requires this page to be full. An empty or short page never links forward.
        return (!isLastPage() && itemsPerPage <= items.size());
    }

    /**
     * Is this the first page?
     *
     * @return true if it is.
     */
    public boolean isFirstPage() {
        return page == 1;
    }

    /**
     * Is this the last page?
     *
     * @return true if it is.
     */
    public boolean isLastPage() {
        // With a total of 25 and 10 per page, page 3 is the last page because 30 >= 25 and 20 <
        // 25. Page 4 fails the second test, since it starts at 30, past the end.
        return isTotalKnown() ?
               (lastItemPositionForFullPage() >= total && (page - 1) * itemsPerPage < total) :
               !hasMore;
    }

    /**
     * @return the position in the total list where the last item on a full page of this size would be.
     */
    int lastItemPositionForFullPage() {
        return page * itemsPerPage;
    }
}
