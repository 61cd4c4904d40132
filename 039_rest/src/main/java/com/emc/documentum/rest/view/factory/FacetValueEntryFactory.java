/*
 * A facet value view becomes an entry. Its fields are copied, nested values are built by recursion
 * with the parent's URI info, repository and other params, and a search link is added. That link
 * comes from FacetLinkBuilder, with the constraint under the "facet-value-constraints" parameter
 * plus any "content" parameter.
 */
package com.emc.documentum.rest.view.factory;

import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.model.FacetValueEntry;
import com.emc.documentum.rest.model.Link;
import com.emc.documentum.rest.representation.LinkRelation;
import com.emc.documentum.rest.search.results.FacetValueResult;
import com.emc.documentum.rest.view.impl.FacetValueView;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;

public class FacetValueEntryFactory {

	public static FacetValueEntry entry(FacetValueView facetValueView) {
		FacetValueEntry facetValueEntry = new FacetValueEntry();
		facetValueEntry.setFacetId(facetValueView.getFacetValueResult().getFacetId());
		facetValueEntry.setId(facetValueView.getFacetValueResult().getId());
		facetValueEntry.setCount(facetValueView.getFacetValueResult().getCount());
		facetValueEntry.setConstraint(facetValueView.getFacetValueResult()
				.getConstraint());

		// Process nested facet values
		if (facetValueView.getFacetValueResult().getNestedValues() != null) {
			// Each nested result is wrapped in a new view that shares the parent's context, so its
			// link is built from the same request URI. A null nested list leaves nested values
			// unset, and an empty list gives an empty one.
			List<FacetValueEntry> nestFacetValueEntries = new ArrayList<FacetValueEntry>();
			for (FacetValueResult nestedResult : facetValueView
					.getFacetValueResult().getNestedValues()) {
				FacetValueView nestFacetValueView = new FacetValueView(
						nestedResult, facetValueView.getUriInfo(),
						facetValueView.getRepositoryName(),
						facetValueView.getOtherParams());
				nestFacetValueEntries.add(entry(nestFacetValueView));
			}
			facetValueEntry.setNestedValues(nestFacetValueEntries);
		}

		// The constraint goes in here and is also passed as the builder's facet id and constraint
		// below, so the builder writes the same key and value again.
		SortedMap<String, String> linkParams = Maps.newTreeMap();
		linkParams.put("facet-value-constraints", facetValueEntry.getConstraint());
		// if "entry content" is specified, we need to put it to the link
		String content = (String) facetValueView.getOtherParams().get("content");
        if (content != null
                && !content.isEmpty()) {
			linkParams.put("content", (String) facetValueView.getOtherParams().get("content"));
        }
		String link = getFacetValueLink(facetValueView.getUriInfo(),
				"facet-value-constraints", facetValueEntry.getConstraint(), linkParams);

		facetValueEntry.setLink(new Link(LinkRelation.SEARCH.rel(), link));

		return facetValueEntry;
	}

	private static String getFacetValueLink(UriInfo uriInfo, String facetId,
			String constraint, SortedMap<String, String> linkParams) {
		FacetLinkBuilder linkBuilder = new FacetLinkBuilder(linkParams);
		return linkBuilder.build(uriInfo, facetId, constraint);
	}

}
