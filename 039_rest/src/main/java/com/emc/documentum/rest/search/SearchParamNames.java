/*
 * Collects the query parameter and facet field names used by the search parameter classes in their
 * QueryParam annotations, plus the facet-related names used elsewhere.
 */
package com.emc.documentum.rest.search;

public class SearchParamNames {

    public static final String FACET = "facet";
    public static final String LOCATIONS = "locations";
    public static final String COLLECTIONS = "collections";
    /**
     * SearchParam binds its query field to the literal q, the same value as this constant.
     */
    public static final String QUERY = "q";
    public static final String OBJECT_TYPE = "object-type";
    public static final String CONTENT = "content";

    // facet parameters
    public static final String FACETS = "facets";
    public static final String FACETS_SUB_VALUES = "facet-sub-values"; // sub-facets

    public static final String FACET_VALUES = "facet-values";
    public static final String FACET_VALUE = "facet-value";
    public static final String FACET_ID = "facet-id";
    public static final String FACET_LABEL = "facet-label";
    public static final String FACET_VALUE_ID = "facet-value-id";
    public static final String FACET_VALUE_COUNT = "facet-value-count";

    public static final String FACET_VALUE_CONSTRAINT = "facet-value-constraint";
    /**
     * Name of the request parameter the controller reads for facet value constraints, in plural
     * form; the singular FACET_VALUE_CONSTRAINT is a separate name.
     */
    public static final String FACET_VALUE_CONSTRAINTS = "facet-value-constraints";

    public static final String TIMEZONE = "timezone";

}
