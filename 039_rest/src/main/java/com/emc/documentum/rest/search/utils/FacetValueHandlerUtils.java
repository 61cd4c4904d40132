/*
 * Static helpers for facet search results: they turn a facet value from a search result into a
 * result object, escape the "+" and "|" separators in constraint values, and convert between
 * "facet_"-prefixed facet ids and bare property names. They also find a facet by id among a list
 * and each facet's chain of nested facets, and resolve the single attribute a facet is built on.
 * Apart from constants, the methods share no state.
 */
package com.emc.documentum.rest.search.utils;

import com.documentum.fc.client.search.IDfFacetValue;
import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.model.Facet;
import com.emc.documentum.rest.search.error.IllegalFacetNameException;
import com.emc.documentum.rest.search.results.FacetValueResult;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class FacetValueHandlerUtils {

    private static final Logger   LOGGER        = Logger
                                                        .getLogger(FacetValueHandlerUtils.class);

    public static final String    AND_SEPARATOR = "+";

    public static final String    OR_SEPARATOR  = "|";

    public static final String    ESCAPER       = "\\";

    public static final String    FACET_PREFIX  = "facet_";

    /**
     * Escapes the AND and OR separators contained in a constraint value
     * 
     * @param constraint
     * @return
     */
    public static String escapeReservedChars(String constraint) {
        // Each "+" and then each "|" gets a backslash in front, so "a+b|c" becomes "a\+b\|c". The
        // inserted backslash is neither separator, so the second pass never re-escapes the first
        // pass's output. Existing backslashes are left as they are.
        String escapedConstraint = StringUtils.replace(constraint,
                AND_SEPARATOR, ESCAPER + AND_SEPARATOR);
        escapedConstraint = StringUtils.replace(escapedConstraint,
                OR_SEPARATOR, ESCAPER + OR_SEPARATOR);

        return escapedConstraint;

    }

    /**
     * Count and raw value (as id) come from the search result and the facet id from the caller; no
     * constraint is set on the result.
     */
    public static FacetValueResult createFacetValueResultNoConstraint(
            IDfFacetValue dfFacetValue, String id) {
        FacetValueResult facetValueResult = new FacetValueResult();
        facetValueResult.setCount(dfFacetValue.getCount());
        facetValueResult.setId(dfFacetValue.getValue());
        facetValueResult.setFacetId(id);
        return facetValueResult;
    }

    public static String getConstraint(IDfFacetValue dfFacetValue) {
        // The constraint is the escaped value, e.g. value "x|y" gives constraint "x\|y".
        return escapeReservedChars(dfFacetValue.getValue());
    }

    public static Facet createEmptyFacet(String facetId) {
        Facet facet = new Facet();
        // Only the id is set, and it is always in prefixed form, e.g. "owner_name" gives
        // "facet_owner_name".
        facet.setId(createPrefixedFacetId(facetId));
        return facet;
    }

    public static String getFacetProperty(String facetId) {
        // Strip facet_ in front of property
        if (StringUtils.startsWith(facetId, FACET_PREFIX)) {
            // The prefix was just checked to be at the start, so only that leading "facet_" is
            // cut: "facet_owner_name" gives "owner_name". Ids without the prefix, including null,
            // come back unchanged.
            return StringUtils.substringAfter(facetId, FACET_PREFIX);
        }
        return facetId;
    }

    // Add facet_ in front of property for Facet Identifier
    public static String createPrefixedFacetId(String facetId) {
        // An id that already has the prefix is returned as is, so "facet_x" never becomes
        // "facet_facet_x".
        if (StringUtils.startsWith(facetId, FACET_PREFIX)) {
            return facetId;
        }
        return new StringBuilder(FACET_PREFIX).append(facetId).toString();
    }

    /**
     * For nested facets
     * 
     * @param facets
     * @param facetId
     * @return
     */
    // Find the facet according to id
    public static Facet getFacet(List<Facet> facets, String facetId) {
        // Each top-level facet is checked first, then its nested chain, before moving to the next
        // one, and the first exact match wins. A prefixed and a bare id therefore do not match
        // each other. A null facetId fails at equals, and no match throws
        // IllegalArgumentException.
        for (Facet facet : facets) {
            if (facetId.equals(facet.getId())) {
                return facet;
            }
            Facet subFacet = getSubFacet(facet.getNestedFacet(), facetId);
            if (null != subFacet) {
                return subFacet;
            }
        }
        throw new IllegalArgumentException("Unknown facet with id: " + facetId);
    }

    // Method for resolving nested facet
    private static Facet getSubFacet(Facet facet, String facetId) {
        // The method follows one chain of nested facets by recursion, and a null facet ends the
        // search with null. A facet in the chain with a null id fails at equals.
        if (null != facet) {
            if (facet.getId().equals(facetId)) {
                return facet;
            } else {
                return getSubFacet(facet.getNestedFacet(), facetId);
            }
        }
        return null;
    }

    public static String getFacetAttribute(Facet facet) {
        // A list of more than one attribute is rejected. An empty list falls back to the facet id
        // without its prefix, so "facet_owner_name" gives "owner_name", and a blank id raises
        // IllegalFacetNameException. Exactly one attribute is returned as it is.
        if (facet.getAttributes().size() > 1) {
            throw new IllegalArgumentException(
                    "Multi attributes facet definition are not yet supported");
        } else if (facet.getAttributes().isEmpty()) {
            if (StringUtils.isBlank(facet.getId())) {
                String message = MessageBundle.INSTANCE.get(
                        "E_SEARCH_INVALID_FACET_ID", new Object[] {});
                throw new IllegalFacetNameException(message);
            }
            return getFacetProperty(facet.getId());
        } else {
            return facet.getAttributes().get(0);
        }

    }

}
