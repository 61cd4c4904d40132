package com.emc.documentum.rest.search.results;

import java.util.ArrayList;
import java.util.List;

/**
 * A facet computed by a search: its id (the facet definition's name), label and values.
 */
public class FacetResult {
    private String id;

    private String label;

    private List<FacetValueResult> values = new ArrayList<FacetValueResult>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<FacetValueResult> getValues() {
        return values;
    }

    public void setValues(List<FacetValueResult> values) {
        this.values = values;
    }
}
