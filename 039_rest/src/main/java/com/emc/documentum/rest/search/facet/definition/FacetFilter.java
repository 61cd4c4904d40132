/*
 * Adds an empty Facet to the search query for each requested id that the query does not already
 * hold, comparing ids without regard to case. A null or empty id list leaves the query unchanged.
 */
package com.emc.documentum.rest.search.facet.definition;

import com.emc.documentum.rest.model.Facet;
import com.emc.documentum.rest.model.SearchQuery;
import com.emc.documentum.rest.search.utils.FacetValueHandlerUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FacetFilter {

    public void doFilter(List<String> facets, SearchQuery searchQuery) {

        setFacetList(facets, searchQuery);
    }

    private void setFacetList(List<String> ids, SearchQuery searchQuery) {
        if (null != ids && !ids.isEmpty()) {
            List<Facet> facets = new ArrayList<Facet>();
            for (String id : ids) {
                // The check runs against the untrimmed id and only against facets present before
                // this call. New facets are collected separately, so ids ["a", "A"] on an empty
                // query add two facets.
                if (!containsFacet(id, searchQuery.getFacets())) {
                    id = StringUtils.trim(id);
                    Facet facet = FacetValueHandlerUtils.createEmptyFacet(id);
                    facets.add(facet);
                }
            }
            // New facets are appended after the loop, so the query's existing facets come first
            // and keep their order.
            searchQuery.getFacets().addAll(facets);
        }
    }

    private boolean containsFacet(String id, List<Facet> facets) {
        for (Facet facet : facets) {
            if (id.equalsIgnoreCase(facet.getId())) {
                return true;
            }
        }
        return false;
    }

}
