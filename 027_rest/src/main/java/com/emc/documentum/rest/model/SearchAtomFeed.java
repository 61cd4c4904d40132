/*
 * Extends an Atom feed with the facet results of a search, which fieldOrder places after the
 * entries. The getter creates and stores an empty list on first access when none was set, so
 * callers can add FacetEntry objects directly.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;

import java.util.ArrayList;
import java.util.List;

@SerializableType(
        fieldVisibility = SerializableType.FieldVisibility.NONE,
        fieldOrder = {"id", "title", "author", "updated", "page", "items-per-page", "total", "links", "entries", "facets"},
        inheritValue = true,
        xmlNS = "http://www.w3.org/2005/Atom",
        xmlNSPrefix = "atom"
)
public class SearchAtomFeed extends AtomFeed {

    @SerializableField(value = "facets", xmlListUnwrap = true, xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm", xmlListItemName = "facet")
    List<FacetEntry> facetResults;

    public List<FacetEntry> getFacetResults() {
        if(facetResults == null) {
            this.facetResults = new ArrayList<FacetEntry>();
        }
        return facetResults;
    }

    public void setFacetResults(List<FacetEntry> facetResults) {
        this.facetResults = facetResults;
    }
}
