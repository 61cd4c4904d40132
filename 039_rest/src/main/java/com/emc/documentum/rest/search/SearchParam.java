/*
 * Holds the decoded search request parameters that the data service reads to build a query. The
 * three-parameter-plus-typed constructor used by the controller replaces the controller's sentinel
 * default with null for q, locations and facet-value-constraints, and copies the rest from a
 * TypedSearchParam. content is never filled by that path.
 */
package com.emc.documentum.rest.search;

import com.emc.documentum.rest.http.annotation.QueryParam;

public class SearchParam {
    /**
     * Sentinel given as defaultValue by the controller, so that a missing parameter can be told
     * apart here and stored as null.
     */
    public static final String DEFAULT_SEARCH_PARAMETER_VALUE = "default-search-parameter-value";

    @QueryParam(name = "q")
    private String query;
    @QueryParam(name = SearchParamNames.OBJECT_TYPE)
    private String objectType;
    @QueryParam(name = SearchParamNames.COLLECTIONS)
    private String collections;
    @QueryParam(name = SearchParamNames.LOCATIONS)
    private String locations;
    @QueryParam(name = SearchParamNames.CONTENT)
    private String content;
    @QueryParam(name = SearchParamNames.FACET)
    private String facet;
    @QueryParam(name = SearchParamNames.FACET_VALUE_CONSTRAINTS)
    private String facetValueConstraints;
    @QueryParam(name = SearchParamNames.TIMEZONE)
    private String timezone;

    public SearchParam() {
    }

    /**
     * Only q, locations and facetValueConstraints pass through defaultToNull; collections,
     * content, objectType, facet and timezone are stored exactly as given.
     */
    public SearchParam(String q, String locations, String facetValueConstraints,
                       String collections, String content,
                       String objectType, String facet, String timezone) {
        this.query = defaultToNull(q);
        this.locations = defaultToNull(locations);
        this.facetValueConstraints = defaultToNull(facetValueConstraints);
        this.collections = collections;
        this.content = content;
        this.objectType = objectType;
        this.facet = facet;
        this.timezone = timezone;
    }

    public SearchParam(String q, String locations, String facetValueConstraints, TypedSearchParam typedSearchParam) {
        // content is fixed to null here, because TypedSearchParam has no content field.
        this(q, locations, facetValueConstraints, typedSearchParam.getCollections(), null, typedSearchParam.getObjectType(), typedSearchParam.getFacet(), typedSearchParam.getTimezone());
    }

    /**
     * The sentinel string maps to null, and any other value, including null or an empty string, is
     * returned unchanged.
     */
    private static String defaultToNull(String paraValue) {
        return DEFAULT_SEARCH_PARAMETER_VALUE.equals(paraValue) ? null : paraValue;
    }


    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFacet() {
        return facet;
    }

    public void setFacet(String facet) {
        this.facet = facet;
    }

    public String getCollections() {
        return collections;
    }

    public void setCollections(String collections) {
        this.collections = collections;
    }

    public String getLocations() {
        return locations;
    }

    public void setLocations(String locations) {
        this.locations = locations;
    }

    public String getFacetValueConstraints() {
        return facetValueConstraints;
    }

    public void setFacetValueConstraints(String facetValueConstraints) {
        this.facetValueConstraints = facetValueConstraints;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}
