package com.emc.documentum.fs.datamodel.core.query;

import com.emc.documentum.fs.datamodel.core.properties.PropertySet;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 *
 * A node of the group. It has a unique value, and a count attribute but does
 * not save the real group informaiton, e.g., Document. The Grouping path can be
 * found from Facet, e.g., rootFacet/objectType, then
 * "Document" = (objectType=Document), 5 = (5 objects belong to	Document) and the subFacetValues of it represents the sub groups of it.
 */
@XmlType(name = "FacetValue", namespace = "http://query.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso(value = {Facet.class })
public class FacetValue extends Grouping {

    // The group's value, for example "Document" when grouping by objectType.
    @XmlAttribute
    private String value;

    // Number of results in this group, for example 5 for "Document". As a primitive int it reads 0
    // when unset or absent from XML.
    @XmlAttribute
    private int count;

    @XmlElement
    private PropertySet properties;

    @XmlElement
    private List<FacetValue> subFacetValues;

    /**
     * Creates a new FacetValue object.
     */
    public FacetValue() {
        // Starts with an empty property set, so getProperties() is non-null unless
        // setProperties(null) is called.
        setProperties(new PropertySet());
    }

    /**
     * @return the value
     */
    public String getValue() {
        return value;
    }

    /**
     * @param value
     *            the value to set
     */
    public void setValue(final String value) {
        this.value = value;
    }

    /**
     * @return the count
     */
    public int getCount() {
        return count;
    }

    /**
     * @param count
     *            the count to set
     */
    public void setCount(final int count) {
        this.count = count;
    }

    /**
     * @return the subFacetValues
     */
    public List<FacetValue> getSubFacetValues() {
        // Created lazily so this getter never returns null. Leaf values simply keep an empty list.
        if (subFacetValues == null) {
            subFacetValues = new ArrayList<FacetValue>();
        }
        return subFacetValues;
    }

    /**
     * @param subFacetValues
     *            the subFacetValues to set
     */
    public void setSubFacetValues(final List<FacetValue> subFacetValues) {
        this.subFacetValues = subFacetValues;
    }

    /**
     * @return the properties
     */
    public PropertySet getProperties() {
        return properties;
    }

    /**
     * @param properties
     *            the properties to set
     */
    public void setProperties(final PropertySet properties) {
        this.properties = properties;
    }
}
