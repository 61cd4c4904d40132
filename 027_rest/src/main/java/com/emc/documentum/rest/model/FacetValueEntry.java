/*
 * A mutable bean for one facet value, written as a facet-value element with its id, the id of its
 * facet, a count, a constraint string and a link. Values nest: nestedValues holds further
 * FacetValueEntry objects, so one entry can carry a whole tree of sub-values, and each one is
 * serialized the same way.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;

import java.util.List;

/**
 * One value of a search facet as it is returned: its count, the constraint that selects it, a
 * link that runs the search with that constraint, and nested values.
 */
@SerializableType(value = "facet-value",
        fieldVisibility = SerializableType.FieldVisibility.NONE,
        xmlNS = "http://identifiers.emc.com/vocab/documentum",
        xmlNSPrefix = "dm"
)
public class FacetValueEntry {
    @SerializableField(value = "facet-value-id")
    private String id;

    @SerializableField(value = "facet-id")
    private String facetId;

    /**
     * This is a primitive field, so an entry whose count is never set reports 0.
     */
    @SerializableField(value = "facet-value-count")
    private int count;

    @SerializableField(value = "facet-value-constraint")
    private String constraint;

    @SerializableField(value = "link")
    private Link link;

    /**
     * Null until set. In XML its items are written directly inside this element, each named
     * facet-value, with no wrapping list element.
     */
    @SerializableField(value = "facet-value", xmlListUnwrap = true, xmlListItemName = "facet-value")
    private List<FacetValueEntry> nestedValues;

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

    public Link getLink() {
        return link;
    }

    public void setLink(Link link) {
        this.link = link;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it reach this entry.
     */
    public List<FacetValueEntry> getNestedValues() {
        return nestedValues;
    }

    public void setNestedValues(List<FacetValueEntry> nestedValues) {
        this.nestedValues = nestedValues;
    }
}
