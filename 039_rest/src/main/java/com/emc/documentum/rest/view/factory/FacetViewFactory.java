/*
 * A facet result becomes a facet entry by copying its id and label. Each value is then turned into
 * a value entry through FacetValueEntryFactory, using a view that carries this facet view's URI
 * info, repository and other params.
 */
package com.emc.documentum.rest.view.factory;

import com.emc.documentum.rest.model.FacetEntry;
import com.emc.documentum.rest.model.FacetValueEntry;
import com.emc.documentum.rest.search.results.FacetValueResult;
import com.emc.documentum.rest.view.impl.FacetValueView;
import com.emc.documentum.rest.view.impl.FacetView;

import java.util.ArrayList;
import java.util.List;

public class FacetViewFactory {

    public FacetEntry entry(FacetView facetView) {

        FacetEntry facetEntry = new FacetEntry();
        facetEntry.setFacetId(facetView.getFacetResult().getId());
        facetEntry.setFacetLabel(facetView.getFacetResult().getLabel());
        // A null values list leaves the entry's values unset. Otherwise entries keep the result's
        // order.
        if (facetView.getFacetResult().getValues() != null) {
            List<FacetValueEntry> facetValueEntries = new ArrayList<FacetValueEntry>();
            for (FacetValueResult facetValueResult : facetView
                    .getFacetResult().getValues()) {
                // getOthers becomes each value view's other params, which is where
                // FacetValueEntryFactory looks for the "content" link parameter.
                FacetValueView facetValueView = new FacetValueView(
                        facetValueResult, facetView.getUriInfo(),
                        facetView.getRepositoryName(), facetView.getOthers());
                FacetValueEntry facetValueEntry = FacetValueEntryFactory
                        .entry(facetValueView);
                facetValueEntries.add(facetValueEntry);
            }
            facetEntry.setValues(facetValueEntries);
        }
        return facetEntry;
    }

}
