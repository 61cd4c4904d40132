/*
 * Carries one search result: a page of repository results and the facet results computed for it,
 * both set by a result adapter.
 */
package com.emc.documentum.rest.search;

import com.emc.documentum.rest.model.RepositorySearchResult;
import com.emc.documentum.rest.paging.Page;
import com.emc.documentum.rest.search.results.FacetResult;

import java.util.List;

/**
 * SearchPage model
 */
public class SearchPage {
    /**
     * Same value as the key under which SearchController passes the facets to the view.
     */
    public static final String PAGE_FACETS = "page-facets";

    private Page<RepositorySearchResult> page;
    private List<FacetResult> facets;

    public SearchPage() {
    }

    public Page<RepositorySearchResult> getPage() {
        return page;
    }

    public List<FacetResult> getFacets() {
        return facets;
    }

    public void setPage(Page<RepositorySearchResult> page) {
        this.page = page;
    }

    public void setFacets(List<FacetResult> facets) {
        this.facets = facets;
    }
}
