/*
 * One facet in a search result: a facet id, a label and the list of values for that facet,
 * serialized as "facet" in the dm namespace. No getter here creates a default, so getValues
 * returns null until setValues is called.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;

import java.util.List;

@SerializableType(value = "facet",
        fieldVisibility = SerializableType.FieldVisibility.NONE,
        xmlNS = "http://identifiers.emc.com/vocab/documentum",
        xmlNSPrefix = "dm"
)
public class FacetEntry {

    @SerializableField(value = "facet-id")
    private String facetId;

    @SerializableField(value = "facet-label")
    private String facetLabel;

    /**
     * The list is configured as unwrapped, with each item named facet-value, the same name as the
     * field's element.
     */
    @SerializableField(value = "facet-value", xmlListUnwrap = true, xmlListItemName = "facet-value")
    private List<FacetValueEntry> values;

    public String getFacetId() {
        return facetId;
    }

    public void setFacetId(String facetId) {
        this.facetId = facetId;
    }

    public String getFacetLabel() {
        return facetLabel;
    }

    public void setFacetLabel(String facetLabel) {
        this.facetLabel = facetLabel;
    }

    public List<FacetValueEntry> getValues() {
        return values;
    }

    public void setValues(List<FacetValueEntry> values) {
        this.values = values;
    }
}
