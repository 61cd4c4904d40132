package com.emc.documentum.fs.datamodel.core.query;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Describes a filter to apply to limit which SavedQueries are returned.
 * By default, all queries are returned.
 */
@XmlType(name = "SavedQueryFilter", namespace = "http://query.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class SavedQueryFilter {
    /**
     * Constructs a SaveQueryFilter limiting the filter's accessibility of saved queries.
     * This can either be {@link SavedQueryAccessibility#OWNED} or {@link SavedQueryAccessibility#ALL}.
     * 
     * @param queryAccessibility
     *            the accessibility of the filter
     */
    public SavedQueryFilter(SavedQueryAccessibility queryAccessibility) {
        // A null argument is stored as is. Unlike the no-argument constructor, this one applies no
        // ALL default.
        this.accessibility = queryAccessibility;
    }

    /**
     * Constructs a SavedQueryFilter with no accessibility specified.
     * The filter defaults to getting All queries.
     */
    public SavedQueryFilter() {
        // JAXB builds instances through this constructor and only overwrites attributes present in
        // the XML, so a filter unmarshalled without an accessibility attribute stays ALL.
        this.accessibility = SavedQueryAccessibility.ALL;
    }

    /**
     * Sets the accessibility of this SavedQueryFilter to {@link SavedQueryAccessibility#OWNED}
     * or {@link SavedQueryAccessibility#ALL}.
     * @param queryAccessibility
     *            the accessibility of the filter
     */
    public void setAccessibility(SavedQueryAccessibility queryAccessibility) {
        this.accessibility = queryAccessibility;
    }

    /**
     * Gets the accessibility of this SavedQueryFilter.
     * 
     * @return the accessibility of the SavedQueryFilter, either {@link SavedQueryAccessibility#OWNED} or {@link SavedQueryAccessibility#ALL}.
     */
    public SavedQueryAccessibility getAccessibility() {
        return accessibility;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj) {
        // The null test is already covered by instanceof, which is false for null.
        if ((obj == null) || (!(obj instanceof SavedQueryFilter))) {
            return false;
        }
        final SavedQueryFilter expr = (SavedQueryFilter) obj;
        EqualsBuilder builder = new EqualsBuilder();
        builder.append(accessibility, expr.accessibility);
        return builder.isEquals();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal filters always hash alike.
        return new HashCodeBuilder(17, 31).append(accessibility).hashCode();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append(super.toString()).append(" [");
        builder.append(accessibility);
        builder.append("]");
        return builder.toString();
    }

    @XmlAttribute
    private SavedQueryAccessibility accessibility;
}
