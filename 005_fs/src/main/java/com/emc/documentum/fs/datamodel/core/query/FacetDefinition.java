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

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Defines a <strong>facet</strong> (a {@link GroupingStrategy}).
 * <p>
 * You can nest {@link FacetDefinition} to provide details about asking for
 * subgroups.
 * 
 * @see GroupingStrategy
 * @see Facet
 * @see FacetValue
 * 
 */
@XmlType(name = "FacetDefinition", namespace = "http://query.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso({ Facet.class, FacetValue.class })
public class FacetDefinition extends GroupingStrategy {

	/**
	 * Creates a new Facet
	 */
	public FacetDefinition() {
		// Both constructors install an empty list and an empty PropertySet. getAttributes has no
		// lazy creation, so addAttribute only works while a non-null list is present.
		super();
		setAttributes(new ArrayList<String>());
		setProperties(new PropertySet());
	}

	/**
	 * Creates a new Facet
	 * 
	 * @param name
	 *            name of the facet
	 */
	public FacetDefinition(String name) {
		// super() is still called implicitly before these assignments.
		setName(name);
		setAttributes(new ArrayList<String>());
		setProperties(new PropertySet());
	}

	/**
	 * Returns the name of this facet.
	 * 
	 * @return the name of this facet.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name of this facet.
	 * 
	 * @param name
	 *            the name of this facet.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns a list of fields over which facet operations will be performed.
	 * 
	 * @return a list of fields over which facet operations will be performed.
	 */
	public List<String> getAttributes() {
		// Returns the stored list itself, which may be null after setAttributes(null).
		return attributes;
	}

	/**
	 * Sets the fields over which facet operations will be performed.
	 * 
	 * @param attributes
	 *            the fields over which facet operations will be performed.
	 */
	public void setAttributes(List<String> attributes) {
		this.attributes = attributes;
	}

	/**
	 * Adds a field to the list of fields over which facet operations will be
	 * performed.
	 * 
	 * @param attribute
	 *            the field to add to the list of fields over which facet
	 *            operations will be performed.
	 * @return <code>true</code> if the field is added properly.
	 */
	public boolean addAttribute(String attribute) {
		// Returns the result of the list's add. Duplicates are not filtered. This throws
		// NullPointerException if the list was set to null.
		return getAttributes().add(attribute);
	}

	/**
	 * Property to group-by within facets.
	 * 
	 * @return the group-by property.
	 */
	public String getGroupBy() {
		return groupBy;
	}

	/**
	 * Property to group-by within facets.
	 * 
	 * @param groupBy
	 *            the group-by property.
	 */
	public void setGroupBy(String groupBy) {
		this.groupBy = groupBy;
	}

	/**
	 * Gets the maximum number of facet values to return in the specified facet
	 * field.
	 * 
	 * @return the maximum number of facet values to return in the specified
	 *         facet field.
	 */
	public int getMaxFacetValues() {
		return maxFacetValues;
	}

	/**
	 * Sets the maximum number of facet values to return in the specified facet
	 * field.
	 * 
	 * @param maxFacetValues
	 *            the maximum number of facet values to return in the specified
	 *            facet field.
	 */
	public void setMaxFacetValues(int maxFacetValues) {
		this.maxFacetValues = maxFacetValues;
	}

	/**
	 * Gets the sort structure for use in ordering the facet values.
	 * 
	 * @return the sort structure for use in ordering the facet values
	 */
	public FacetSort getFacetSort() {
		return facetSort;
	}

	/**
	 * Sets the sort structure for use in ordering the facet values.
	 * 
	 * @param facetSort
	 *            the sort structure for use in ordering the facet values
	 */
	public void setFacetSort(FacetSort facetSort) {
		this.facetSort = facetSort;
	}

	/**
	 * Gets a PropertySet that can be used to add extension metadata to this
	 * FacetDefinition.
	 * 
	 * @return a PropertySet that can be used to add extension metadata to this
	 *         FacetDefinition.
	 */
	public PropertySet getProperties() {
		return properties;
	}

	/**
	 * Sets a PropertySet that can be used to add extension metadata to this
	 * FacetDefinition.
	 * 
	 * @param properties
	 *            a PropertySet that can be used to add extension metadata to
	 *            this FacetDefinition.
	 */
	public void setProperties(PropertySet properties) {
		this.properties = properties;
	}

	/**
	 * Gets the subFacetDefinition.
	 * 
	 * @return the sub facetDefinition.
	 */
	public FacetDefinition getSubFacetDefinition() {
		return subFacetDefinition;
	}

	/**
	 * Sets the subFacetDefinition.
	 * 
	 * @param subFacetDefinition
	 *            sets the sub facetdefinition.
	 */
	public void setSubFacetDefinition(FacetDefinition subFacetDefinition) {
		this.subFacetDefinition = subFacetDefinition;
	}

	@Override
	public boolean equals(Object obj) {
		// The superclass check runs first, then all seven fields are compared null-safely. The
		// nested definition is compared through its own equals, so a chain of sub-definitions is
		// compared level by level.
		if (super.equals(obj) && obj instanceof FacetDefinition) {
			FacetDefinition fd = (FacetDefinition) obj;
			EqualsBuilder builder = new EqualsBuilder();
			builder.append(this.name, fd.name);
			builder.append(this.attributes, fd.attributes);
			builder.append(this.groupBy, fd.groupBy);
			builder.append(this.maxFacetValues, fd.maxFacetValues);
			builder.append(this.facetSort, fd.facetSort);
			builder.append(this.properties, fd.properties);
			builder.append(this.subFacetDefinition, fd.subFacetDefinition);
			return builder.isEquals();
		} else {
			return false;
		}
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder(200);
		// Appends the nested definition's toString, so a chain of sub-definitions is printed in
		// full.
		builder.append(super.toString()).append(" [name=").append(this.name)
				.append("|attributes=").append(this.attributes)
				.append("|groupBy=").append(this.groupBy)
				.append("|maxFacetValues=").append(this.maxFacetValues)
				.append("|facetSort=").append(this.facetSort)
				.append("|properties=").append(this.properties)
				.append("|subFacetDefinition=").append(this.subFacetDefinition)
				.append("\n]");
		return builder.toString();
	}

	@Override
	public int hashCode() {
		// Hashes only name, attributes and properties. These are a subset of the fields equals
		// compares, so equal definitions still hash alike.
		return new HashCodeBuilder(17, 31).append(this.name)
				.append(this.attributes).append(this.properties).toHashCode();
	}

	// Marked required in the XML binding; the constructors do not enforce it.
	@XmlAttribute(required = true)
	private String name;
	@XmlElement
	private List<String> attributes;
	@XmlAttribute
	private String groupBy;
	// Stays -1 unless setMaxFacetValues is called.
	@XmlAttribute
	private int maxFacetValues = -1;
	@XmlElement
	private FacetSort facetSort;
	@XmlElement
	private PropertySet properties;
	// Points to a definition of the same type, which is how facet definitions nest.
	@XmlElement
	private FacetDefinition subFacetDefinition;

}
