package com.emc.documentum.rest.paging;

import com.emc.documentum.rest.config.MessageBundle;
import com.google.common.base.Preconditions;

import java.util.Collections;
import java.util.List;

/**
 * Takes a list of items and creates paginated lists of items on demand. The items are cached here; if too many items
 * could be handled, this is not the best choice.
 *
 * @param <T> the type of item on the pages.
 */
public class Paginator<T> {

    /**
     * The items which we have received.
     */
    private final List<T> items;

    /**
     * The total number of items on all pages, or null if not known.
     */
    private final Integer total;

    /**
     * Creates a paginator to produce pages of items from the supplied items.
     *
     * @param items the items from which to produce pages.
     * @param total the total number of items on all pages, or null if not known.
     */
    public Paginator(List<T> items, Integer total) {
        this.items = items;
        this.total = total;
    }

    /**
     * Paginates the items based on the supplied page number and number of items per page.
     *
     * @param page         the integer page number requested.
     * @param itemsPerPage the integer number of items per page.
     * @return the Page object with the relevant page's items (or a subset of them).
     * @throws IllegalArgumentException if the page or items per page are less than 1, or if the item count exceeds
     *                                  the known total.
     */
    public Page<T> paginate(int page, int itemsPerPage) {
        // The number of cached items must not exceed a known total.
        Preconditions.checkArgument(total == null || items.size() <= total,
                      MessageBundle.INSTANCE.get("E_INVALID_TOTAL_ITEMS_NUMBER"));
        // The two trailing arguments fill the placeholders in the message template.
        Preconditions.checkArgument(page >= 1 && itemsPerPage >= 1,
                      MessageBundle.INSTANCE.get("E_INVALID_PAGE_AND_ITEMS_PER_PAGE_NUMBER"),
                      PagingQueryParams.PAGE, "items per page");
        // The four-argument Page constructor sets hasMore to true. With a null total, no page
        // produced here reports itself as last.
        return new Page<T>(paginateItems(page, itemsPerPage), total, page, itemsPerPage);
    }

    /**
     * Paginates the items based on the supplied page number and number of items per page. The one-based page number
     * is converted to an index in the items list.
     *
     * @param page         the integer page number requested.
     * @param itemsPerPage the integer number of items per page.
     * @return the subset of items from the list of items based on the pagination requested.
     */
    private List<T> paginateItems(int page, int itemsPerPage) {
        // Page 3 at 10 per page starts at index 20.
        int offset = (page - 1) * itemsPerPage; //convert to zero based item index

        // With 25 items, page 3 yields subList(20, 25), which holds 5 items, and page 4 (offset
        // 30) yields an empty list. subList returns a view backed by items.
        return (offset >= items.size()) ? Collections.<T>emptyList() :
               items.subList(offset, Math.min((offset + itemsPerPage), items.size()));
    }
}
