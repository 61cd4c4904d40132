/*
 * Holds one facet definition for a search request, serialized as "facet-definition" in the dm
 * namespace. A facet can be built empty, copied from another facet, or filled with an id, one
 * optional attribute, a group-by value and max-values. The attributes and properties getters
 * replace a null field with an empty collection and store it, so callers can add to the result
 * directly. A facet can hold one nested facet of the same type, and equals and toString follow
 * that chain recursively.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;
import com.emc.documentum.rest.search.utils.CopyUtils;
import com.google.common.base.Objects;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

@SerializableType(value = "facet-definition",
        fieldVisibility = SerializableType.FieldVisibility.NONE,
        xmlNS = "http://identifiers.emc.com/vocab/documentum",
        xmlNSPrefix = "dm"
)
public class Facet {

    @SerializableField(xmlAsAttribute = true)
    private String id;

    @SerializableField(xmlListItemName = "attribute")
    private List<String> attributes;

    @SerializableField(value = "group-by", xmlAsAttribute = true)
    private String groupby;

    @SerializableField
    private FacetSort sort;
    private String label;
    private Map<String, String> properties;

    @SerializableField(value = "max-values", xmlAsAttribute = true)
    private Integer maxValues;

    /**
     * Uses the same element name as the class, so one definition can contain a child definition,
     * which can contain another.
     */
    @SerializableField(value = "facet-definition")
    private Facet nestedFacet;

    public Facet() {
        this.setProperties(Maps.<String, String>newHashMap());
        this.setAttributes(Lists.<String>newArrayList());
    }

    /**
     * Delegates field copying to CopyUtils.shallowCopy, then sets maxValues again from the
     * source's getter. The from argument must be non-null, because from.getMaxValues()
     * dereferences it.
     */
    public Facet(Facet from) {
        CopyUtils.shallowCopy(from, this);
        this.setMaxValues(from.getMaxValues());
    }

    /**
     * this() runs first so the attribute list exists before add is called. The attribute is added
     * only when StringUtils.isNotBlank holds: "title" gives ["title"], while null, "" or "  "
     * leave the list empty.
     */
    public Facet(String id, String attribute, String groupby, Integer maxValues) {
        this();
        this.id = id;
        if (StringUtils.isNotBlank(attribute)) {
            this.getAttributes().add(attribute);
        }
        this.groupby = groupby;
        this.maxValues = maxValues;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setAttributes(List<String> attributes) {
        this.attributes = attributes;
    }

    /**
     * If the list is null, for example after setAttributes(null), a new ArrayList is created and
     * kept in the field, so later adds to the returned list are stored.
     */
    public List<String> getAttributes() {
        if (null == attributes) {
            this.attributes = new ArrayList<String>();
        }

        return attributes;
    }

    public void setGroupby(String groupby) {
        this.groupby = groupby;
    }

    public String getGroupby() {
        return groupby;
    }

    public void setSort(FacetSort sort) {
        this.sort = sort;
    }

    public FacetSort getSort() {
        return sort;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public Map<String, String> getProperties() {
        if (null == this.properties) {
            this.properties = new HashMap<String, String>();
        }
        return properties;
    }

    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }

    public Integer getMaxValues() {
        return maxValues;
    }

    public void setMaxValues(Integer maxValues) {
        this.maxValues = maxValues;
    }

    public Facet getNestedFacet() {
        return nestedFacet;
    }

    public void setNestedFacet(Facet nestedFacet) {
        this.nestedFacet = nestedFacet;
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("id", id)
                .add("attributes", attributes)
                .add("groupby", groupby)
                .add("sort", sort)
                .add("label", label)
                .add("properties", properties)
                .add("nestedFacet", nestedFacet)
                .add("maxValues", maxValues)
                .toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Facet facet = (Facet) o;

        // Reads the fields directly rather than through the getters, so a null attributes list and
        // an empty one compare unequal until getAttributes replaces the null. The nestedFacet
        // comparison recurses down the chain.
        return Objects.equal(attributes, facet.attributes)
                && Objects.equal(groupby, facet.groupby)
                && Objects.equal(id, facet.id)
                && Objects.equal(label, facet.label)
                && Objects.equal(maxValues, facet.maxValues)
                && Objects.equal(sort, facet.sort)
                && Objects.equal(properties, facet.properties)
                && Objects.equal(nestedFacet, facet.nestedFacet);
    }

    @Override
    public int hashCode() {
        // Hashes only attributes and groupby, which are a subset of the fields equals compares, so
        // equal facets still produce equal hashes.
        return Objects.hashCode(attributes, groupby);
    }
}
