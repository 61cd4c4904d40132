/*
 * Holds the URL query parameter names. The @QueryParam annotations on the request parameter
 * classes use these names to bind request values to fields.
 */
package com.emc.documentum.rest.http.parameter;

public class QueryParamNames {

    public static final String DELETE_VERSION_POLICY = "del-version";

    public static final String QUERY_TYPE = "type";

    /**
     * Bound to the attribute view in both CollectionParam and SingleParam.
     */
    public static final String ATTRIBUTE_VIEW = "view";

    public static final String INCLUDE_PERMISSION = "permissions";

    public static final String CHECKIN_VERSION_POLICY = "version-policy";

    /**
     * This name and the next two bind into PagingParam. The items-per-page value is capped at the
     * max page size when it is read.
     */
    public static final String PAGINATION_PAGE = "page";

    public static final String PAGINATION_ITEMS_PER_PAGE = "items-per-page";

    public static final String PAGINATION_INCLUDE_TOTAL = "include-total";

    /**
     * The raw filter text is turned into a DQL qualification by
     * CollectionParam.getFilterQualification.
     */
    public static final String FILTER = "filter";

    public static final String DML_VIEW = "dml-view";

    /**
     * When inline is false, CollectionParam.getAttributeView returns AttributeView.NONE whatever
     * view was requested.
     */
    public static final String INLINE = "inline";

    /**
     * In CollectionParam, links takes effect only together with inline=true. In SingleParam it is
     * used directly.
     */
    public static final String LINKS = "links";

    public static final String RECURSIVE = "recursive";

    public static final String LOCALE = "locale";

    public static final String SORT = "sort";

    public static final String RELATED_OBJECT_ID = "related-object-id";

    public static final String RELATION_NAME = "relation-name";

    public static final String RELATED_OBJECT_ROLE = "related-object-role";

    public static final String MEDIA_URL_POLICY = "media-url-policy";

    public static final String NETWORK_LOCATION = "network-location";

    public static final String FORCE = "force";

    public static final String POLICYID = "policyId";

    public static final String STATE = "state";
    
    public static final String INCLUDING_VALUE_ASSIST = "include-value-assist";
    
    public static final String INCLUDING_DOMAINS = "include-domains";
    
    public static final String PARAM_SUCCESS_URL = "success-url";
    
    public static final String CHECK_SUBSCRIPTION = "check-subscription";

}
