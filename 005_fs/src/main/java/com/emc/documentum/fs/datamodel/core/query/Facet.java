package com.emc.documentum.fs.datamodel.core.query;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * A Facet represents one grouping, e.g., ObjectType = Document. Then the
 * subFacets in it represent the sub groupings under ObjectType=Document, e.g.,
 * dctm71_filedocument.
 *
 */
@XmlType(name = "Facet", namespace = "http://query.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso(value = {FacetValue.class})
public class Facet extends GroupingTree {
    // Null until first accessed. getValues() creates the list, so callers never receive null from
    // it.
    @XmlElement
    private List<FacetValue> values;

    // May be null. Nothing here requires the definition that produced this facet to be set.
    @XmlElement
    private FacetDefinition facetDefinition;

    /**
     * @return the values
     */
    public List<FacetValue> getValues() {
        if (values == null) {
            values = new ArrayList<FacetValue>();
        }
        return values;
    }

    /**
     * @param values the values to set
     */
    public void setValues(List<FacetValue> values) {
        this.values = values;
    }

    /**
     * @param value the value to add
     */
    public void addFacetValue(FacetValue value) {
        // Goes through the getter so the list exists even after unmarshalling XML with no values
        // elements.
        getValues().add(value);
    }

    /**
     * @return the facetDefinition
     */
    public FacetDefinition getFacetDefinition() {
        return facetDefinition;
    }

    /**
     * @param facetDefinition the facetDefinition to set
     */
    public void setFacetDefinition(FacetDefinition facetDefinition) {
        this.facetDefinition = facetDefinition;
    }
}
