/*
 * A search query that adds collections, an all-versions flag, a cap on results used for facets,
 * and facet definitions to the base query fields. Collections and facets follow the base class's
 * lazy empty-list rule, while the Boolean and Integer fields stay null until set. copy() builds a
 * fresh instance and fills it through SearchQueryCloner. equals checks the inherited fields
 * through Query.equals before comparing the four fields declared here.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;
import com.emc.documentum.rest.search.SearchQueryCloner;
import com.google.common.base.Objects;

import java.util.ArrayList;
import java.util.List;

@SerializableType(value = "search",
        fieldVisibility = SerializableType.FieldVisibility.NONE,
        xmlNS = "http://identifiers.emc.com/vocab/documentum",
        xmlNSPrefix = "dm"
)
public class SearchQuery extends Query {

    @SerializableField(xmlListItemName = "collection")
    private List<String> collections;

    @SerializableField(value = "all-versions", xmlAsAttribute = true)
    private Boolean allVersions;

    @SerializableField(value = "max-results-for-facets", xmlAsAttribute = true)
    private Integer maxResultsForFacets;

    @SerializableField
    private List<Facet> facets;

    @Override
    public SearchQuery copy() {
        // The new instance is created here and passed to the cloner as the target, so the result
        // is always a SearchQuery.
        SearchQuery newQuery = new SearchQuery();
        SearchQueryCloner.copy(this, newQuery);
        return newQuery;
    }

    public List<String> getCollections() {
        if (null == this.collections) {
            this.collections = new ArrayList<String>();
        }
        return collections;
    }

    public void setCollections(List<String> collections) {
        this.collections = collections;
    }

    /**
     * Returns a Boolean, so null means the flag was never set; unboxing that null into a boolean
     * throws NullPointerException.
     */
    public Boolean isAllVersions() {
        return allVersions;
    }

    public void setAllVersions(Boolean allVersions) {
        this.allVersions = allVersions;
    }

    public Integer getMaxResultsForFacets() {
        return maxResultsForFacets;
    }

    public void setMaxResultsForFacets(Integer maxResultsForFacets) {
        this.maxResultsForFacets = maxResultsForFacets;
    }

    public void setFacets(List<Facet> facets) {
        this.facets = facets;
    }

    public List<Facet> getFacets() {
        if (null == facets) {
            this.facets = new ArrayList<Facet>();
        }
        return facets;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The inherited fields are compared first, and Query.equals has already checked the class,
        // so the cast below cannot fail.
        if (!super.equals(o)) return false;

        SearchQuery that = (SearchQuery) o;

        return Objects.equal(allVersions, that.allVersions) && Objects.equal(collections, that.collections) && Objects.equal(facets, that.facets) && Objects.equal(maxResultsForFacets, that.maxResultsForFacets);
    }

    @Override
    public int hashCode() {
        // Hashes only the fields declared here, not the inherited ones; equal queries still hash
        // alike, because equals compares both sets.
        return Objects.hashCode(allVersions, collections, facets, maxResultsForFacets);
    }

    @Override
    public String toString() {
        // super.toString() is added as one unnamed value, which nests braces, for example
        // SearchQuery{{repositories=[], ...}, allVersions=null, ...}.
        return Objects.toStringHelper(this)
                .addValue(super.toString())
                .add("allVersions", allVersions)
                .add("collections", collections)
                .add("facets", facets)
                .add("maxResultsForFacets", maxResultsForFacets)
                .toString();
    }
}
