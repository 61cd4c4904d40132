package com.emc.documentum.rest.view.factory;

import com.emc.documentum.rest.http.UriHelper;
import com.emc.documentum.rest.http.UriInfo;
import com.emc.documentum.rest.search.utils.SearchUriUtil;
import com.google.common.collect.Maps;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;

import org.apache.commons.lang.StringUtils;
import org.springframework.web.util.UriUtils;

/**
 * The Builder for facet links based on the current URI received as a parameter.
 * 
 * 
 */
public class FacetLinkBuilder {

    /**
     * A map passed to the constructor is used as given, but build never changes it because it
     * works on an encoded copy.
     */
    private SortedMap<String, String> linkParams = Maps.newTreeMap();

    public FacetLinkBuilder() {

    }

    public FacetLinkBuilder(SortedMap<String, String> linkParams) {
        this.linkParams = linkParams;
    }

    public String build(UriInfo uriInfo, String facetId, String constraint) {
        String fullUri = uriInfo.getFullUri();
        SortedMap<String, String> params;
        try {
            params = SearchUriUtil.encodeEntireMapRfc3986(linkParams);
            // The key and value are encoded the same way as the copied params, so they can be
            // compared with the encoded request URI.
            String canonicalFacetId = UriUtils.encodeQueryParam(facetId,
                    "UTF-8");
            String queryParam = UriUtils.encodeQueryParam(constraint, "UTF-8");
            // The new constraint replaces any entry from linkParams that has the same key.
            params.put(canonicalFacetId, queryParam);
            // addConstraint only puts keys that are already present. Replacing a value in a
            // TreeMap is not a structural change, so this loop does not fail while iterating.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                addConstraint(entry.getKey(), entry.getValue(), fullUri, params);
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        // These parameters are passed for removal from the built link, so they are not carried
        // over from the current request.
        String[] removingParams = new String[] { "page", "include-total",
                "items-per-page", "timezone" };
        return UriHelper.setParameters(fullUri, uriInfo.getRequestUri(),
                params, removingParams);
    }

    private void addConstraint(String key, String value, String fullUri,
            SortedMap<String, String> params) throws UnsupportedEncodingException {
        if (hasFacetConstraint(key, fullUri)) {
            String paramValue = concatFacetConstraint(key, fullUri, value);
            params.put(key, paramValue);
        }
    }

    /**
     * Prepends the constraint to the value the facet parameter already has in
     * the URI, unless that value contains it already
     * 
     * @param facetId
     * @param strUri
     * @param queryParam
     * @return
     * @throws UnsupportedEncodingException
     */
    private static String concatFacetConstraint(String facetId, String strUri,
            String queryParam) throws UnsupportedEncodingException {
        // The URI counts as having a query only when it contains exactly one "?". Otherwise the
        // new constraint is returned alone.
        String[] uriParts = StringUtils.split(strUri, "?");
        // There is parameters in the strUri
        if (uriParts.length == 2) {
            String[] queryParams = StringUtils.split(uriParts[1], "&");
            String searchString = facetId + '=';
            for (String keyValue : queryParams) {
                if (StringUtils.startsWith(keyValue, searchString)) {
                    String[] keyValueTab = StringUtils.split(keyValue, "=");
                    if (keyValueTab.length < 2) {
                        continue;
                    }
                    // Get initial facet constraints
                    String initialParamValue = keyValueTab[1];
                    // With URI "...?facet-value-constraints=a" and constraint "b", the result is
                    // "b%2Ba". If the URI value already contains "b", the URI value is kept as it is.
                    if (!initialParamValue.contains(queryParam)) {
                        return queryParam
                                + UriUtils.encodeQueryParam("+", "UTF-8")
                                + initialParamValue;
                    }
                    return initialParamValue;
                }
            }
        }
        return queryParam;
    }

    private static boolean hasFacetConstraint(String facetId, String uri) {
        // The key must follow the "?" or an "&", so a longer parameter name does not match.
        return StringUtils.contains(uri, "?" + facetId + '=')
                || StringUtils.contains(uri, "&" + facetId + '=');
    }

    public static void main(String[] args) {
        Map map = new HashMap();
        map.remove("timezone");

    }

}
