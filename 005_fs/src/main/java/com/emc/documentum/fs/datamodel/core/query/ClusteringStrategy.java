package com.emc.documentum.fs.datamodel.core.query;

import com.emc.documentum.fs.datamodel.core.properties.PropertySet;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Defines a <strong>query clustering strategy</strong> (a
 * {@link GroupingStrategy}) that defines how the query hits in the result set
 * should be grouped (that is, clustered).
 * <p>
 * Attributes within this strategy correspond to clustering fields.
 * <p>
 * The minimum number of occurrences of a clustering term is defined by the
 * clusteringThreshold. Its default is 3.
 * <p>
 * An {@link IdentitySet} may optionally be requested.
 * 
 * @see GroupingStrategy
 * 
 */
@XmlType(name = "ClusteringStrategy", namespace = "http://query.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class ClusteringStrategy extends GroupingStrategy {

	/**
	 * Creates a new ClusteringStrategy with a default Threshold (default is 3).
	 */
	public ClusteringStrategy() {
		// The int field would otherwise stay at 0, so both constructors set the threshold to 3
		// explicitly.
		super();
		setClusteringThreshold(defaultThreshold);
	}

	/**
	 * Creates a new ClusteringStrategy
	 * 
	 * @param strategyName
	 *            an optional name for this strategy
	 * @param attributes
	 *            list of attribute names over which the clustering will be
	 *            applied
	 */
	public ClusteringStrategy(String strategyName,
			List<String> attributes) {
		super();
		this.strategyName = strategyName;
		// The list is stored as given, not copied, so later changes the caller makes to it show
		// through here.
		this.attributes = attributes;
		setClusteringThreshold(defaultThreshold);
	}

	/**
	 * Returns the name of this strategy
	 * 
	 * @return the name of this strategy
	 */
	public String getStrategyName() {
		return strategyName;
	}

	/**
	 * Sets the name of this strategy
	 * 
	 * @param strategyName
	 *            the name of this strategy
	 */
	public void setStrategyName(String strategyName) {
		this.strategyName = strategyName;
	}

	/**
	 * Returns a list of the fields over which clustering will be performed
	 * 
	 * @return a list of the fields over which clustering will be performed
	 */
	public List<String> getAttributes() {
		// Creates and stores an empty list on first call, so this never returns null and items
		// added to the returned list are kept.
		if (attributes == null) {
			attributes = new ArrayList<String>();
		}
		return attributes;
	}

	/**
	 * Sets the fields over which clustering operations will be performed.
	 * 
	 * @param attributes
	 *            the fields over which clustering operations will be performed.
	 */
	public void setAttributes(List<String> attributes) {
		this.attributes = attributes;
	}

	/**
	 * Returns the ClusteringRange value indicating the search accuracy. The
	 * default is {@link ClusteringRange#MEDIUM}.
	 * 
	 * @return the ClusteringRange value indicating the search accuracy. The
	 *         default is {@link ClusteringRange#MEDIUM}.
	 */
	public ClusteringRange getClusteringRange() {
		// An unset range is both reported and stored as MEDIUM, so callers cannot tell "never set"
		// from an explicit MEDIUM.
		if (clusteringRange == null) {
			clusteringRange = ClusteringRange.MEDIUM;
		}
		return clusteringRange;
	}

	/**
	 * Sets the search accuracy to be used in the clustering algorithm.
	 * 
	 * @param clusteringRange
	 *            the search accuracy to be used in the clustering algorithm
	 */
	public void setClusteringRange(ClusteringRange clusteringRange) {
		this.clusteringRange = clusteringRange;
	}

	/**
	 * Gets the minimum number of clustering keys required to create a
	 * Clustering.
	 * 
	 * @return the minimum number of clustering keys required to create a
	 *         Clustering
	 */
	public int getClusteringThreshold() {
		return clusteringThreshold;
	}

	/**
	 * Sets the minimum number of clustering keys required to create a
	 * Clustering. The default is 3.
	 * 
	 * @param clusteringThreshold
	 *            the minimum number of clustering keys required to create a
	 *            Clustering
	 */
	public void setClusteringThreshold(int clusteringThreshold) {
		this.clusteringThreshold = clusteringThreshold;
	}

	/**
	 * Returns <code>true</code> if an IdentitySet should be returned,
	 * <code>false</code> otherwise.
	 * 
	 * @return <code>true</code> if an IdentitySet should be returned,
	 *         <code>false</code> otherwise.
	 */
	public boolean isReturnIdentitySet() {
		return returnIdentitySet;
	}

	/**
	 * Set to <code>true</code> if an {@link IdentitySet} should be returned.
	 * Set to <code>false</code> otherwise.
	 * 
	 * @param returnIdentitySet
	 *            <code>true</code> if an IdentitySet should be returned.
	 *            <code>false</code> otherwise.
	 */
	public void setReturnIdentitySet(boolean returnIdentitySet) {
		this.returnIdentitySet = returnIdentitySet;
	}

	/**
	 * Returns the tokenizers PropertySet of this strategy.
	 * @return the tokenizers PropertySet of this strategy.
	 */
	public PropertySet getTokenizers() {
		return tokenizers;
	}

	/**
	 * Sets the tokenizers PropertySet of this strategy.
	 * @param tokenizers the tokenizers PropertySet of this strategy.
	 */
	public void setTokenizers(PropertySet tokenizers) {
		this.tokenizers = tokenizers;
	}

	@Override
	public boolean equals(Object obj) {
		// Exact class match, so a subclass instance never equals a ClusteringStrategy. Only the
		// attribute lists are compared; name, threshold, range, identity-set flag and tokenizers
		// are ignored. A null list compares equal to an empty one.
		if (obj != null && getClass() == obj.getClass()) {
			ClusteringStrategy xobj = (ClusteringStrategy) obj;
			return (attributes == null ? new ArrayList<String>() : attributes)
					.equals(xobj.attributes == null ? new ArrayList<String>() : xobj.attributes);
		} else
			return false;
	}

	@Override
	public int hashCode() {
		// Hashes only the attribute list, the one field equals looks at.
		return new HashCodeBuilder(17, 31)
				.append(this.attributes == null ? new ArrayList<String>() : this.attributes)
				.toHashCode();
	}

	/**
	 * Scalar settings are marshalled as XML attributes, while the attribute list and tokenizers
	 * are marshalled as child elements.
	 */
	@XmlAttribute
	private ClusteringRange clusteringRange;
	@XmlAttribute
	private int clusteringThreshold;
	@XmlAttribute
	private String strategyName;
	@XmlElement
	private List<String> attributes;
	@XmlAttribute
	private boolean returnIdentitySet;
	@XmlElement
	private PropertySet tokenizers;
	/**
	 * Applied by both constructors; setClusteringThreshold can replace it afterwards.
	 */
	private static final int defaultThreshold = 3;
}
