/*
 * Turns range facet values into "lower/upper" constraint strings, and parses such strings back
 * into query expressions. Subclasses supply getBound, which reads one named bound from a DFC facet
 * value. For results, getConstraint(IDfFacetValue) joins the two bounds with a slash. For queries,
 * getConstraint(String, Facet) gets the bound values from RangeUtils. It builds a BETWEEN
 * expression when both bounds are present and a single comparison when only one is.
 */
package com.emc.documentum.rest.search.facet.results;

import com.documentum.fc.client.search.IDfFacetValue;
import com.emc.documentum.rest.model.Facet;
import com.emc.documentum.rest.model.expression.Expression;
import com.emc.documentum.rest.model.expression.RangeOperator;
import com.emc.documentum.rest.model.expression.SimpleValueExpression;
import com.emc.documentum.rest.model.expression.SimpleValueOperator;
import com.emc.documentum.rest.model.expression.ValueRangeExpression;
import com.emc.documentum.rest.search.utils.FacetValueHandlerUtils;
import com.emc.documentum.rest.search.utils.RangeUtils;
import com.emc.documentum.rest.util.LogHelper;

import java.util.Arrays;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class AbstractRangeFacetValueHandler extends
        CommonFacetValueHandler {

    private static final Log logger = LogFactory
            .getLog(AbstractRangeFacetValueHandler.class);
    private static final String RANGE_SEPARATOR = "/";

    /**
     * Returns the bound stored under the property key "lowerbound" or "upperbound". Both
     * subclasses return an empty string for a blank bound, so an open end appears as an empty side
     * of the slash.
     */
    abstract String getBound(IDfFacetValue dfFacetValue, String strBound);

    public Expression getConstraint(String constraint, Facet facet) {
        return createRangeConstraints(constraint, facet);
    }

    public String getConstraint(IDfFacetValue dfFacetValue) {
        String lowerbound = getBound(dfFacetValue, "lowerbound");
        String upperbound = getBound(dfFacetValue, "upperbound");
        // Example: a lower bound "10" and a blank upper bound give "10/" before reserved
        // characters are escaped.
        StringBuilder builder = new StringBuilder();
        builder.append(lowerbound);
        builder.append(RANGE_SEPARATOR);
        builder.append(upperbound);
        String constraint = FacetValueHandlerUtils
                .escapeReservedChars(builder.toString());
        LogHelper.debugWithCode(logger, "L_GENERATED_CONSTRAINT_INFO",
                new Object[] { dfFacetValue.getValue(), constraint });
        return constraint;
    }

    private Expression createRangeConstraints(String constraint, Facet facet) {
        String[] rangeValues = RangeUtils.getRangeValues(constraint);

        Expression o;
        // The both-bounds case reads two entries: rangeValues[0] becomes the from value and
        // rangeValues[1] the to value.
        if (RangeUtils.hasBothBoundaries(rangeValues)) {
            o = createValueRangeExpression(facet, rangeValues);
        } else {
            o = createSimpleExpression(facet, rangeValues);
        }

        return o;
    }

    private SimpleValueExpression createSimpleExpression(Facet facet,
            String[] rangeValues) {
        // The operator depends on which single bound is present, and the bound's value comes from
        // RangeUtils.getBoundValue.
        return new SimpleValueExpression(FacetValueHandlerUtils.getFacetAttribute(facet), getComparisonOperator(rangeValues),
                RangeUtils.getBoundValue(rangeValues));
    }

    private ValueRangeExpression createValueRangeExpression(Facet facet,
            String[] rangeValues) {
        ValueRangeExpression rangeExpression = new ValueRangeExpression();
        rangeExpression.setProperty(FacetValueHandlerUtils.getFacetAttribute(facet));
        rangeExpression.setFromValue(rangeValues[0]);
        rangeExpression.setToValue(rangeValues[1]);
        rangeExpression.setOperator(RangeOperator.BETWEEN);

        return rangeExpression;
    }

    private static SimpleValueOperator getComparisonOperator(
            String[] rangeValues) {
        // An open upper end means "at least the lower bound" (GREATER_EQUAL), and an open lower
        // end means "at most the upper bound" (LESS_EQUAL). Any other combination that reaches
        // this point is rejected with IllegalArgumentException.
        if (RangeUtils.hasOnlyUpperBound(rangeValues))
            return SimpleValueOperator.LESS_EQUAL;
        else if (RangeUtils.hasOnlyLowerBound(rangeValues))
            return SimpleValueOperator.GREATER_EQUAL;
        else {
            throw new IllegalArgumentException(
                    "facet constraint is not supported: "
                            + Arrays.toString(rangeValues));
        }
    }

}
