/*
 * Default handler for string facets: a selected value becomes an exact-match EQUAL expression on
 * the facet attribute.
 */
package com.emc.documentum.rest.search.facet.results;

import com.emc.documentum.rest.model.Facet;
import com.emc.documentum.rest.model.expression.Expression;
import com.emc.documentum.rest.model.expression.SimpleValueExpression;
import com.emc.documentum.rest.model.expression.SimpleValueOperator;
import com.emc.documentum.rest.search.utils.FacetValueHandlerUtils;

import org.apache.commons.lang.StringUtils;

public class SimpleFacetValueHandler extends CommonFacetValueHandler {
    public Expression getConstraint(String constraint, Facet facet) {
        // Every backslash is removed, so an escaped selection such as "a\+b" matches the literal
        // value "a+b".
        String escapedConstraint = StringUtils.replace(constraint, "\\", "");
        SimpleValueExpression simpleExpression = new SimpleValueExpression(
                FacetValueHandlerUtils.getFacetAttribute(facet),
        		SimpleValueOperator.EQUAL, escapedConstraint);
        simpleExpression.setExactMatch(Boolean.TRUE);
        return simpleExpression;
    }
}
