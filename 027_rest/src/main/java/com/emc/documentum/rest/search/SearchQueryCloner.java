/*
 * Extends the common query copy with the fields specific to SearchQuery. Facets go through the
 * Facet copy constructor, collections go into a fresh list, and the facet result limit and
 * all-versions flag are copied by value. Because the common part is copied first, a caller needs
 * only this one call.
 */
package com.emc.documentum.rest.search;

import com.emc.documentum.rest.model.Facet;
import com.emc.documentum.rest.model.SearchQuery;

import java.util.ArrayList;
import java.util.List;

public class SearchQueryCloner {

    public static void copy(SearchQuery query, SearchQuery newQuery) {
        QueryCloner.copyCommonFields(query, newQuery);
        copyFacets(query, newQuery);
        copyCollections(query, newQuery);
        newQuery.setMaxResultsForFacets(query.getMaxResultsForFacets());
        newQuery.setAllVersions(query.isAllVersions());
    }

    private static void copyCollections(SearchQuery query, SearchQuery newQuery) {
        List<String> collections = new ArrayList<String>();
        for (String collection : query.getCollections()) {
            collections.add(collection);
        }
        newQuery.setCollections(collections);
    }

    private static void copyFacets(SearchQuery query, SearchQuery newQuery) {
        List<Facet> facets = new ArrayList<Facet>();
        for (Facet facet : query.getFacets()) {
            Facet newFacet = new Facet(facet);
            facets.add(newFacet);
        }
        newQuery.setFacets(facets);
    }
}
