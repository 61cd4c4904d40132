/*
 * Converts the DFC facets of a search response into FacetResult objects, one per input facet, in
 * the same order. For each facet it finds the requested Facet in the query by the DFC definition
 * name. It picks the handler from that request facet's groupby through FacetHandlerFactory, then
 * copies the request's label onto the handler's result.
 */
package com.emc.documentum.rest.search.facet.results;

import com.documentum.fc.client.search.IDfFacet;
import com.emc.documentum.rest.model.Facet;
import com.emc.documentum.rest.model.SearchQuery;
import com.emc.documentum.rest.search.results.FacetResult;
import com.emc.documentum.rest.search.utils.FacetValueHandlerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Transform facet values into facet results
 * 
 */
public class DfcSearchFacetAdapter {

    /**
     * Source of the requested facets; adaptFacet looks them up by the DFC definition name.
     */
    private SearchQuery query;

    public DfcSearchFacetAdapter(SearchQuery query) {
        super();

        this.query = query;
    }

    public List<FacetResult> adapt(List<IDfFacet> dfcFacets) {
        List<FacetResult> facetResults = new ArrayList<FacetResult>();

        for (IDfFacet dfFacet : dfcFacets)
            adaptFacet(dfFacet, facetResults);

        return facetResults;
    }

    private void adaptFacet(IDfFacet dfFacet, List<FacetResult> facetResults) {
        FacetHandlerFactory handlerFactory = new FacetHandlerFactory();
        Facet facet = FacetValueHandlerUtils.getFacet(query.getFacets(),
                dfFacet.getDefinition().getName());
        IFacetHandler handler = handlerFactory.getHandler(facet.getGroupby());

        FacetResult facetResult = handler.getFacet(dfFacet);
        facetResult.setLabel(facet.getLabel());
        facetResults.add(facetResult);
    }
}
