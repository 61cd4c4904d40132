// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.client.search;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** How a facet groups results: its attributes, grouping, maximum number of values, order and sub-facet. */
public class DfFacetDefinition {
    public enum ORDER { FREQUENCY, VALUE_ASCENDING, VALUE_DESCENDING, NONE }

    private final String m_name;
    private List<String> m_attributes = new ArrayList<String>();
    private String m_groupBy;
    private Integer m_max;
    private ORDER m_orderBy;
    private final Map<String, String> m_properties = new LinkedHashMap<String, String>();
    private DfFacetDefinition m_subFacet;

    public DfFacetDefinition(String name) {
        m_name = name;
        m_attributes.add(name);
    }

    public String getName() {
        return m_name;
    }

    public List<String> getAttributes() {
        return m_attributes;
    }

    public void setAttributes(List<String> attributes) {
        m_attributes = attributes == null ? new ArrayList<String>() : new ArrayList<String>(attributes);
    }

    public String getGroupBy() {
        return m_groupBy;
    }

    public void setGroupBy(String groupBy) {
        m_groupBy = groupBy;
    }

    public Integer getMax() {
        return m_max;
    }

    public void setMax(Integer max) {
        m_max = max;
    }

    public void setMax(int max) {
        m_max = max;
    }

    public ORDER getOrderBy() {
        return m_orderBy;
    }

    public void setOrderBy(ORDER orderBy) {
        m_orderBy = orderBy;
    }

    public Map<String, String> getProperties() {
        return m_properties;
    }

    public void setProperty(String name, String value) {
        m_properties.put(name, value);
    }

    public DfFacetDefinition getSubFacetDefinition() {
        return m_subFacet;
    }

    public void setSubFacetDefinition(DfFacetDefinition subFacet) {
        m_subFacet = subFacet;
    }
}
