/*
 * Slices an in-memory list into a Page for a requested one-based page number and size, and passes
 * the caller-supplied total through unchanged. paginate checks its arguments, then hands the
 * slicing to paginateItems.
 */
package com.emc.documentum.rest.paging;

import com.google.common.base.Preconditions;

import java.util.Collections;
import java.util.List;

public class Paginator<T> {

    private final List<T> items;
    private final Integer total;
    
    public Paginator(List<T> items, Integer total){
        this.items = items;
        this.total = total;
    }

    public Page<T> paginate(int page, int itemsPerPage){
        // The total may be null, meaning unknown, but when it is given it must be at least the
        // list's size.
        Preconditions.checkArgument(total == null || items.size() <= total,
                                 "The number of total items should not be less than the size of collections to be paginated.");
        Preconditions.checkArgument(page >= 1 && itemsPerPage >= 1,
                                    "'page' parameter and 'items per page' parameter should not be less than one.");
        Page<T> current = new Page<T>(paginateItems(page, itemsPerPage),
                                total,
                                page,
                                itemsPerPage);
        
        return current;
    }
    
    private List<T> paginateItems(int page, int itemsPerPage) {
        // Page 3 at 10 per page gives offset 20. A 25-item list yields items 20 to 24, and a
        // 15-item list yields an empty list.
        int offset = (page -1) * itemsPerPage;
        // subList returns a view backed by items, so later changes to that list show through the
        // page.
        List<T> paginatedItems = (offset >= items.size() ?
                                      Collections.<T>emptyList()
                                      : items.subList(offset, Math.min(offset+itemsPerPage, items.size()))
                                  );
        return paginatedItems;
    }
}
