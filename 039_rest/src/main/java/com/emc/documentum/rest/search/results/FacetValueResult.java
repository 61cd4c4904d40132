package com.emc.documentum.rest.search.results;

import java.util.ArrayList;
import java.util.List;

/**
 * One value of a facet: its id, the facet it belongs to, the number of results with it, the
 * constraint that selects it and the nested values below it.
 */
public class FacetValueResult {
    private String id;

    private String facetId;

    private int count;

    private String constraint;

    private List<FacetValueResult> nestedValues = new ArrayList<FacetValueResult>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFacetId() {
        return facetId;
    }

    public void setFacetId(String facetId) {
        this.facetId = facetId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getConstraint() {
        return constraint;
    }

    public void setConstraint(String constraint) {
        this.constraint = constraint;
    }

    public List<FacetValueResult> getNestedValues() {
        return nestedValues;
    }

    public void setNestedValues(List<FacetValueResult> nestedValues) {
        this.nestedValues = nestedValues;
    }
}
