package com.emc.documentum.rest.search.facet.results;

import com.documentum.fc.client.search.IDfFacet;
import com.documentum.fc.client.search.IDfFacetValue;
import com.emc.documentum.rest.model.Facet;
import com.emc.documentum.rest.model.expression.Expression;
import com.emc.documentum.rest.search.results.FacetResult;

/**
 * 
 * Interface implemented by classes able to transform facet data provided by the
 * DFC API into result model
 * 
 */
public interface IFacetHandler {
    /**
     * Turns a DFC facet and its values into the response model.
     */
    public FacetResult getFacet(IDfFacet dfFacet);

    /**
     * Turns a constraint token from a request back into a query expression.
     */
    public Expression getConstraint(String constraint, Facet facet);

    /**
     * Produces the constraint token that a client sends back to select this value.
     */
    public String getConstraint(IDfFacetValue dfFacetValue);

}
