/*
 * Turns facet selections sent as request parameters into expressions added to the query's
 * ExpressionSet. transform keeps only parameters whose key is a facet id, top-level or nested, and
 * parses each value. "+" joins values with AND, "|" joins them with OR, and a backslash before
 * either makes it literal. Parsing splits at the first separator only and recurses on the
 * remainder, so nested sets grow from left to right. Each leaf loses its backslashes and goes to
 * the IFacetHandler chosen by the facet's group-by, which builds the actual expression.
 */
package com.emc.documentum.rest.search.facet.results;

import com.documentum.fc.client.search.IDfSearchTypeAssistant;
import com.emc.documentum.rest.model.Facet;
import com.emc.documentum.rest.model.SearchQuery;
import com.emc.documentum.rest.model.expression.Expression;
import com.emc.documentum.rest.model.expression.ExpressionSet;
import com.emc.documentum.rest.model.expression.ExpressionSetOperator;
import com.emc.documentum.rest.search.facet.definition.FacetDefinitionHandlerFactory;
import com.emc.documentum.rest.search.utils.FacetValueHandlerUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Transform facet constraints into expressions.
 */
public class FacetConstraintHandler {

    public static final String AND_SEPARATOR = "+";
    public static final String OR_SEPARTOR = "|";

    /**
     * Changed by transform: its expression set is created if missing and then receives the parsed
     * constraints.
     */
    private SearchQuery query;
    private IDfSearchTypeAssistant typeAssistant;
    /**
     * Request parameters by name; keys that are not facet ids are ignored.
     */
    private Map<String, String> params;

    public FacetConstraintHandler(SearchQuery query,
            IDfSearchTypeAssistant typeAssistant, Map<String, String> params) {
        super();
        this.query = query;
        this.typeAssistant = typeAssistant;
        this.params = params;
    }

    public void transform() {
        List<String> facetIds = getFacetIds(query.getFacets());
        // Created before the loop so that every constraint, single or multiple, has a set to go
        // into.
        if (null == query.getExpressionSet())
            query.setExpressionSet(new ExpressionSet());

        for (String paramKey : params.keySet()) {
            if (facetIds.contains(paramKey)) {

                String constraint = params.get(paramKey);
                Facet facet = FacetValueHandlerUtils.getFacet(
                        query.getFacets(), paramKey);
                if (hasMultiSelectionSeparator(constraint)) {
                    transformMultipleConstraints(constraint, facet,
                            query.getExpressionSet());
                } else {
                    transformSingleConstraint(constraint, facet,
                            query.getExpressionSet());
                }
            }
        }
    }

    /**
     * 
     * @param constraint
     * @return true if constraint could be separated by one of the operators
     */
    private boolean hasMultiSelectionSeparator(String constraint) {
        // Each helper returns Integer.MAX_VALUE when there is no unescaped separator, so any other
        // value means at least one real separator.
        return (isOrSeparator(constraint) != Integer.MAX_VALUE)
                || (isAndSeparator(constraint) != Integer.MAX_VALUE);
    }

    private void transformSingleConstraint(String constraint, Facet facet,
            ExpressionSet set) {
        // Escape backslashes are dropped only at the leaf, after all splitting is done, so an
        // escaped "\+" reaches the handler as a plain "+".
        constraint = StringUtils.replace(constraint, "\\", "");
        FacetHandlerFactory factory = new FacetHandlerFactory();
        IFacetHandler facetHandler = factory.getHandler(getGroupBy(facet));
        Expression facetConstraint = facetHandler
                .getConstraint(constraint, facet);
        set.getExpressions().add(facetConstraint);
    }

    /**
     * When the request's groupby is blank, this falls back to the group-by that the facet
     * definition handler derives for the facet attribute from the type assistant.
     */
    private String getGroupBy(Facet facet) {
        String groupby = facet.getGroupby();
        if (StringUtils.isBlank(groupby)) {
            FacetDefinitionHandlerFactory factory = new FacetDefinitionHandlerFactory();
            groupby = factory.getHandler(typeAssistant,
                    FacetValueHandlerUtils.getFacetAttribute(facet))
                    .getGroupBy();
        }
        return groupby;
    }

    private void transformMultipleConstraints(String constraint, Facet facet,
            ExpressionSet set) {

        int andIndex = isAndSeparator(constraint);
        int orIndex = isOrSeparator(constraint);

        // The separator that appears first decides the outer set. Example: "a+b|c" has andIndex 1
        // and orIndex 3, so it becomes AND(a, OR(b, c)), while "a|b+c" becomes OR(a, AND(b, c)).
        // The two indexes can only be equal when both are MAX_VALUE, which callers exclude.
        if ((andIndex != Integer.MAX_VALUE) && (andIndex < orIndex)) {
            ExpressionSet andSet = createAndConstraintSet(constraint, facet);
            set.getExpressions().add(andSet);
        } else if ((orIndex != Integer.MAX_VALUE) && (orIndex < andIndex)) {
            ExpressionSet orSet = createOrConstraintSet(constraint, facet);
            set.getExpressions().add(orSet);
        }
    }

    private ExpressionSet createOrConstraintSet(String constraint, Facet facet) {
        // At most two tokens come back, so for "a|b|c" the second token "b|c" still holds a
        // separator and recurses into another OR set nested inside this one.
        String[] orValues = getOrConstraintValues(constraint);
        ExpressionSet orSet = new ExpressionSet();
        orSet.setOperator(ExpressionSetOperator.OR);
        for (String value : orValues) {
            if (hasMultiSelectionSeparator(value)) {
                transformMultipleConstraints(value, facet, orSet);
            } else {
                transformSingleConstraint(value, facet, orSet);
            }
        }

        return orSet;
    }

    private ExpressionSet createAndConstraintSet(String constraint, Facet facet) {
        // As with OR, "a+b+c" gives "a" and "b+c", and the second token becomes an AND set nested
        // inside this one.
        String[] andValues = getAndConstraintValues(constraint);
        ExpressionSet andSet = new ExpressionSet();
        andSet.setOperator(ExpressionSetOperator.AND);
        for (String value : andValues) {
            if (hasMultiSelectionSeparator(value)) {
                transformMultipleConstraints(value, facet, andSet);
            } else {
                transformSingleConstraint(value, facet, andSet);
            }
        }

        return andSet;
    }

    private static int isAndSeparator(String constraint) {
        String separator = AND_SEPARATOR;
        String escapedSeparator = "\\" + AND_SEPARATOR;
        return containsSeparator(constraint, separator, escapedSeparator);
    }

    private static int isOrSeparator(String constraint) {
        String separator = OR_SEPARTOR;
        String escapedSeparator = "\\" + OR_SEPARTOR;
        return containsSeparator(constraint, separator, escapedSeparator);
    }

    // return the position of the first unescaped separator in the string where
    // all the escaped separators have been replaced; if there is no unescaped
    // separator, it returns Integer.MAX_VALUE
    private static int containsSeparator(String constraint, String separator,
            String escapedSeparator) {
        // Example with the OR separator: "a\|b|c" holds one escaped "|" and two plain ones, so it
        // qualifies. The escape becomes "__", giving "a__b|c", and the result is 4. When every
        // separator is escaped, the two counts are equal and MAX_VALUE is returned.
        boolean containsSeparator = StringUtils.contains(constraint, separator);
        if (containsSeparator) {

            int nbEscape = StringUtils.countMatches(constraint,
                    escapedSeparator);
            int nbSeparator = StringUtils.countMatches(constraint, separator);
            if (nbSeparator > nbEscape) {
                if (nbEscape > 0) {
                    // The replacement is as long as the escape, so the index found still points
                    // into the original string.
                    String replacement = StringUtils.repeat("_", escapedSeparator.length());
                    String replacedString = StringUtils.replace(constraint,
                            escapedSeparator, replacement);
                    return StringUtils.indexOf(replacedString, separator);
                }
                return StringUtils.indexOf(constraint, separator);
            }
        }

        return Integer.MAX_VALUE;

    }

    public static String[] getAndConstraintValues(String constraint) {
        return getConstraintValues(constraint, AND_SEPARATOR);
    }

    public static String[] getOrConstraintValues(String constraint) {
        return getConstraintValues(constraint, OR_SEPARTOR);
    }

    private static String[] getConstraintValues(String constraint,
            String separator) {
        List<String> finalList = new ArrayList<String>();
        if (null != constraint) {
            // After splitting, the placeholder is turned back into an escaped separator, so input
            // that already contains it is refused with IllegalArgumentException.
            if (constraint
                    .contains("_facet_tokenizer_replacement_string")) {
                throw new IllegalArgumentException(
                        "Value containing _facet_tokenizer_replacement_string is not supported by this tokenizer");
            }
            // Escaped separators are hidden behind the placeholder so the split cannot cut at
            // them; each token then gets them back with the backslash kept.
            String prepared = StringUtils.replace(constraint, '\\' + separator,
                    "_facet_tokenizer_replacement_string");
            // A limit of 2 cuts at the first separator only: "a+b+c" yields "a" and "b+c". A null
            // constraint yields an empty array.
            List<String> list = Arrays.asList(StringUtils.split(prepared, separator, 2));
            for (String token : list) {
                finalList.add(StringUtils.replace(token,
                        "_facet_tokenizer_replacement_string", '\\' + separator));
            }

        }
        return finalList.toArray(new String[finalList.size()]);
    }

    /**
     * Collects the ids that transform accepts as parameter names. A top-level facet with a blank
     * id is skipped, but its nested facets are still walked.
     */
    public static List<String> getFacetIds(List<Facet> facets) {
        List<String> facetIds = new ArrayList<String>(facets.size());
        for (Facet facet : facets) {
            String id = facet.getId();
            if (StringUtils.isNotBlank(id)) {
                facetIds.add(id);
            }
            addSubFacetId(facet, facetIds);
        }

        return facetIds;
    }

    /**
     * Follows the chain of single nested facets to its end, adding each nested id.
     */
    private static void addSubFacetId(Facet facet, List<String> facetIds) {
        if (null != facet.getNestedFacet()) {
            String id = facet.getNestedFacet().getId();
            facetIds.add(id);
            addSubFacetId(facet.getNestedFacet(), facetIds);
        }
    }

}
