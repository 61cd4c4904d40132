package com.emc.documentum.fs.datamodel.core.query;

import com.emc.documentum.fs.datamodel.core.properties.PropertySet;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The Rich Query holds a query as well as other elements required to execute
 * the query or save the query.
 */
@XmlType(name = "RichQuery", namespace = "http://query.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class RichQuery {
	/**
     * Constructs an empty RichQuery.
     */
    public RichQuery() {
    }

    /**
     * Constructs a RichQuery for the given query.
     * 
     * @param query
     *            the query to use
     */
    public RichQuery(Query query) {
        // The query is stored as given; null is accepted.
        this.query = query;
    }

    /**
     * Sets the query for this RichQuery.
     * @param query
     *            the query for the rich query
     */
    public void setQuery(Query query) {
        this.query = query;
    }

    /**
     * Gets the query for this RichQuery.
     * 
     * @return the query for this RichQuery
     */
    public Query getQuery() {
        return query;
    }

    /**
     * Gets the list of attributes that can be displayed.
     * @return the attributes that can be displayed
     */
    public List<String> getDisplayedAttributes() {
        // Never returns null: a missing list, whether never set, set to null or absent from the
        // XML, is replaced by an empty one. The returned list is live, so adding to it changes
        // this object.
        if (displayedAttributes == null) {
            displayedAttributes = new ArrayList<String>(5);
        }
        return displayedAttributes;
    }

    /**
     * Sets the list of attributes to be displayed.
     * @param displayedAttributes
     *            the list of attributes to display
     */
    public void setDisplayedAttributes(List<String> displayedAttributes) {
        this.displayedAttributes = displayedAttributes;
    }

    /**
     * Gets the PropertySet for this RichQuery.
     * 
     * @return the PropertySet for the RichQuery
     */
    public PropertySet getPropertySet() {
        return propertySet;
    }

    /**
     * Sets the PropertySet for this RichQuery.
     * @param propertySet
     *            the PropertySet to set
     */
    public void setPropertySet(PropertySet propertySet) {
        this.propertySet = propertySet;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RichQuery) {
            final RichQuery query = (RichQuery) obj;
            // Fields are compared directly, not through the getters, so a null attribute list and
            // an empty one are unequal. Calling getDisplayedAttributes() can turn the first into
            // the second and change the result.
            return new EqualsBuilder()
                .append(this.query, query.query)
                .append(displayedAttributes, query.displayedAttributes)
                .append(propertySet, query.propertySet)
                .isEquals();
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Only the query is hashed. This stays consistent with equals, since equal objects share
        // an equal query, but objects differing only in attributes or property set collide.
        return new HashCodeBuilder(17, 31).append(query).hashCode();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder(200);

        // Object.toString() adds the class name and identity hash, so two equal instances still
        // print differently.
        buffer.append(super.toString())
            .append("[").append(query).append("|")
            .append(displayedAttributes).append("|")
            .append(propertySet).append("]");
        return buffer.toString();
    }

    /**
     * The base query for the RichQuery.
     */
    @XmlElement
    private Query query;

    /**
     * List of attributes to display.
     */
    @XmlElement
    private List<String> displayedAttributes;
    /**
     * A PropertySet specified for queries that require a PropertySet.
     */
    @XmlElement
    private PropertySet propertySet;
}
