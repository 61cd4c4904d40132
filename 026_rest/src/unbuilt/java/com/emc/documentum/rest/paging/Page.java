/*
 * Holds one page of items with its page number, page size and an optional total count, and answers
 * navigation questions about it. When total is null, isLastPage and isOnePageOnly fall back to the
 * hasMore flag. The four-argument constructor sets that flag to true, and Paginator builds its
 * pages with that constructor.
 */
package com.emc.documentum.rest.paging;

import com.google.common.base.Preconditions;

import java.util.List;

public class Page<T> {
    
    private final List<T> items;
    private final Integer total;
    private final int page;
    private final int itemsPerPage;
    private final boolean hasMore;
    
    public Page(List<T> itemList, Integer total, int page, int itemsPerPage){
        Preconditions.checkArgument(page >= 1, "page number should be at least 1.");
        Preconditions.checkArgument(itemsPerPage >= 1, "items per page should be at least 1.");
        this.items = itemList;
        this.total = total;
        this.page = page;
        this.itemsPerPage = itemsPerPage;
        // Without an explicit flag, a page whose total is unknown is assumed to have more items,
        // so isLastPage returns false for it.
        this.hasMore = true;
    }

    public Page(List<T> itemList, Integer total, int page, int itemsPerPage, boolean hasMore){
        Preconditions.checkArgument(page >= 1, "page number should be at least 1.");
        Preconditions.checkArgument(itemsPerPage >= 1, "items per page should be at least 1.");
        this.items = itemList;
        this.total = total;
        this.page = page;
        this.itemsPerPage = itemsPerPage;
        this.hasMore = hasMore;
    }

    public List<T> items(){
        return items;
    }
    
    public boolean hasItem(){
        return (items != null && items.size() > 0)? true: false;
    }
    
    public Integer total() {
        return total;
    }
    
    /**
     * With a known total, such as 250 at 100 per page, this returns false. With an unknown total,
     * only page 1 can qualify: when it is short of a full page, or when it is full and hasMore is
     * false.
     */
    public boolean isOnePageOnly(){
        boolean onePageOnly = false;
        if(isTotalKnown()){
            onePageOnly = total <= itemsPerPage;
        }else {
            if(page == 1){
                if(items.size() == itemsPerPage){
                    onePageOnly = !hasMore;
                }else if(items.size() < itemsPerPage){
                    onePageOnly = true;
                }
            }
        }
        return onePageOnly;
    }
    
    public boolean isTotalKnown(){
        return total == null ? false : true;
    }
    
    public int page(){
        return page;
    }
    
    public int itemsPerPage(){
        return itemsPerPage;
    }
    
    public boolean hasPreviousPage(){
        return page > 1;
    }
    
    public boolean hasNextPage(){
        // Both checks matter. A full page can still be the last one, as with page 3 of a total of
        // 300. A short page reports no next page even when hasMore keeps it from counting as last.
        return !isLastPage() && itemsPerPage <= items.size()? true: false;
    }
    
    public boolean isFirstPage(){
        return page == 1;
    }
    
    public boolean isLastPage(){
        // With a known total, page 3 at 100 per page reaches position 300, so a total of 250 or
        // 300 makes it the last page, but 301 does not.
        return isTotalKnown()? 
               lastItemPositionForFullPage() >= total:
               !hasMore;
    }
    
    /**
     * One-based position of the last item a full page would hold.
     */
    int lastItemPositionForFullPage(){
        return page * itemsPerPage;
    }
}
