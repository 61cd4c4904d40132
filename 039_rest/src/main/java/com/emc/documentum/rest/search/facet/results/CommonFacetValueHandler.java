/*
 * Builds the generic result model for one DFC facet: a FacetResult named after the facet
 * definition, holding one FacetValueResult per value. Each value carries its constraint string
 * and, recursively, its nested sub-facet values. Top-level constraints come from the overridable
 * getConstraint(IDfFacetValue), so subclasses such as the range handlers change the string without
 * changing this walk. Nested values take their handler from the sub-facet definition's group-by
 * through FacetHandlerFactory.
 */
package com.emc.documentum.rest.search.facet.results;

import com.documentum.fc.client.search.DfFacetDefinition;
import com.documentum.fc.client.search.IDfFacet;
import com.documentum.fc.client.search.IDfFacetValue;
import com.emc.documentum.rest.model.Facet;
import com.emc.documentum.rest.model.expression.Expression;
import com.emc.documentum.rest.search.results.FacetResult;
import com.emc.documentum.rest.search.results.FacetValueResult;
import com.emc.documentum.rest.search.utils.FacetValueHandlerUtils;
import com.emc.documentum.rest.util.LogHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * General facet value handler
 * 
 */
public class CommonFacetValueHandler implements IFacetHandler {

    private static final Log logger = LogFactory
            .getLog(CommonFacetValueHandler.class);

    public FacetResult getFacet(IDfFacet dfFacet) {
        FacetResult facetResult = new FacetResult();
        facetResult.setId(dfFacet.getDefinition().getName());
        for (IDfFacetValue dfFacetValue : dfFacet.getValues()) {

            FacetValueResult facetValueResult = createFacetValueResult(
                    dfFacetValue, dfFacet.getDefinition().getName());
            addSubValues(dfFacet.getDefinition().getSubFacetDefinition(),
                    dfFacetValue, facetValueResult);
            LogHelper.traceWithCode(logger, "L_FACET_VALUE_RESULT",
                    new Object[] { facetValueResult });
            facetResult.getValues().add(facetValueResult);

        }

        return facetResult;
    }

    private FacetValueResult createFacetValueResult(IDfFacetValue dfFacetValue,
            String id) {
        FacetValueResult facetValueResult = FacetValueHandlerUtils
                .createFacetValueResultNoConstraint(dfFacetValue, id);
        // Calls the possibly overridden getConstraint, which is where a range subclass produces
        // its "lower/upper" form.
        facetValueResult.setConstraint(getConstraint(dfFacetValue));
        return facetValueResult;
    }

    /**
     * def is the definition of the level that each subValue belongs to. Each recursion passes
     * def.getSubFacetDefinition(), so the definition descends in step with the values, and a value
     * with no sub values ends the recursion.
     */
    private void addSubValues(DfFacetDefinition def,
            IDfFacetValue dfFacetValue, FacetValueResult facetValueResult) {
        for (IDfFacetValue subValue : dfFacetValue.getSubFacetValues()) {
            FacetHandlerFactory handlerFactory = new FacetHandlerFactory();
            // The handler is chosen per nested level, so a date sub-facet under a string facet
            // still gets date-style constraints.
            IFacetHandler handler = handlerFactory.getHandler(def.getGroupBy());
            String constraint = handler.getConstraint(subValue);
            FacetValueResult subResult = FacetValueHandlerUtils
                    .createFacetValueResultNoConstraint(subValue, def.getName());
            subResult.setConstraint(constraint);
            addSubValues(def.getSubFacetDefinition(), subValue, subResult);
            facetValueResult.getNestedValues().add(subResult);
        }
    }

    /**
     * Returns null here; subclasses that accept query-side constraints override it.
     */
    public Expression getConstraint(String constraint, Facet facet) {
        return null;
    }

    public String getConstraint(IDfFacetValue value) {
        return FacetValueHandlerUtils.getConstraint(value);
    }

}
