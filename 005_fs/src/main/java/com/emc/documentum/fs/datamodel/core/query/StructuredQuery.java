package com.emc.documentum.fs.datamodel.core.query;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * A container for a query expression and options that can be used to execute a query,
 * including the object type to search against.
 */
@XmlType(name = "StructuredQuery", namespace = "http://query.core.datamodel.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
public class StructuredQuery extends Query {
	/**
	 * Unlike the order-by and facet lists, these three scope lists start as null and are created
	 * only by their getters. A fresh query and one whose getScopes() has been called are therefore
	 * unequal, and they print differently.
	 */
	@XmlElement
	private List<RepositoryScope> scopes;

	@XmlElement
	private List<PartitionScope> partitionScopes;
	
	@XmlElement
	private List<ExpressionScope> expressionScopes;

	/**
	 * Contains the object type (e,g, dm_document or dm_sysobject) of the
	 * objects to return with the StructuredQuery. By default this is
	 * dm_sysobject.
	 */
	@XmlAttribute
	private String objectType;

	/**
	 * The date format in which some expressions specify a date value.
	 */
	@XmlAttribute
	private String dateFormat;

	/**
     * Constructor that creates an empty Structured Query.
     * By default, the type of the Structured Query is "dm_sysobject" and the root ExpressionSet
     * has not been configured.
     */
	public StructuredQuery() {
		// These lists start empty rather than null, so equals and toString see [] for a new query.
		// Set them to null, and the next getter call, or addOrderByClause or addFacetDefinition,
		// recreates an empty list.
		setRepositories(new ArrayList<String>());
		setOrderByClauses(new ArrayList<OrderByClause>());
		setFacetDefinitions(new ArrayList<FacetDefinition>());

		// JAXB unmarshals through this constructor, so a document without an objectType attribute
		// keeps dm_sysobject. An explicit setObjectType(null) is kept as null.
		objectType = DEFAULT_OBJECT_TYPE;
	}

	/**
     * Gets the root ExpressionSet for the StructuredQuery.
     * @return the ExpressionSet set for the StructuredQuery
     */
	public ExpressionSet getRootExpressionSet() {
		// Never returns null. equals and hashCode read the field directly, so calling this getter
		// on a query with no root set changes both results.
		if (rootExpressionSet == null) {
			rootExpressionSet = new ExpressionSet();
		}
		return rootExpressionSet;
	}


	/**
	 * Sets the root ExpressionSet for the StructuredQuery.
	 * 
	 * @param rootExpressionSet
	 *            the new ExpressionSet
	 */
	public void setRootExpressionSet(ExpressionSet rootExpressionSet) {
		this.rootExpressionSet = rootExpressionSet;
	}

	/**
     * Returns the list of Scopes for the query.
     * 
     * @return List of Scopes for this query
     */
	public List<RepositoryScope> getScopes() {
		// The returned list is live; callers add scopes to it directly. A list passed to setScopes
		// is used as is, not copied.
		if (scopes == null) {
			scopes = new ArrayList<RepositoryScope>();
		}
		return scopes;
	}

	/**
     * Sets the list of Scopes to use for the structured query.
     * 
     * @param scopes
     */
	public void setScopes(List<RepositoryScope> scopes) {
		this.scopes = scopes;
	}

	/**
     * Returns the list of partition scopes for the query.
     * 
     * @return List of partition scopes for this query
     */
	public List<PartitionScope> getPartitionScopes() {
		// Same lazy creation as getScopes(): never null, and the returned list is live.
		if (partitionScopes == null) {
			partitionScopes = new ArrayList<PartitionScope>();
		}
		return partitionScopes;
	}

	/**
     * Sets the list of partition scopes to use for the structured query.
     * 
     * @param partitionScopes
     */
	public void setPartitionScopes(List<PartitionScope> partitionScopes) {
		this.partitionScopes = partitionScopes;
	}

	/**
     * Returns the list of expression scopes.
     * 
     * @return List of expression scopes for this query
     */
	public List<ExpressionScope> getExpressionScopes() {
		// Same lazy creation as getScopes(): never null, and the returned list is live.
		if (expressionScopes == null) {
			expressionScopes = new ArrayList<ExpressionScope>();
		}
		return expressionScopes;
	}

	/**
     * Sets the list of expression scopes.
     * 
     * @param expressionScopes
     */
	public void setExpressionScopes(List<ExpressionScope> expressionScopes) {
		this.expressionScopes = expressionScopes;
	}

	/**
	 * Gets the object type of the objects to return for the StructuredQuery.
	 * 
	 * @return the data model object type for the query
	 */
	public String getObjectType() {
		return objectType;
	}

	/**
	 * Sets the object type of objects to return for the StructuredQuery.
	 * 
	 * @param objectType
	 *            the data model object type for the query
	 */
	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	/**
     * Gets the date format for query expressions that use a specific date.
     * 
     * @return the date format in which
     *         some expressions specify a date value
     */
	public String getDateFormat() {
		return dateFormat;
	}

	/**
     * Sets the date format for query expressions that use a specific date.
     * 
     * @param dateFormat
     *            the date format in which
     *            some expressions specify a date value
     */
	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}

	/**
     * Checks the database search option.
     * 
     * @return true if the query will search the database,
     *         false otherwise
     */
	public boolean isDatabaseSearch() {
		return isDatabaseSearch;
	}

	/**
     * If true, this indicates that the query should directly search the underlying database for
     * the results; the default is false.
     * 
     * @param databaseSearch
     */
	public void setDatabaseSearch(boolean databaseSearch) {
		isDatabaseSearch = databaseSearch;
	}

	/**
     * Checks whether all versions are to be included as part of the query.
     * @return true if all versions will be included,
     *         false otherwise
     */
	public boolean isIncludeAllVersions() {
		return isIncludeAllVersions;
	}

	/**
     * Indicates that a query should return all versions of a repository object.
     * If set to true, all versions of the object will be returned in the query results.
     * 
     * @param includeAllVersions
     */
	public void setIncludeAllVersions(boolean includeAllVersions) {
		isIncludeAllVersions = includeAllVersions;
	}

	/**
     * Checks whether hidden items are included.
     * 
     * @return true if hidden items will be included,
     *         false otherwise
     */
	public boolean isIncludeHidden() {
		return isIncludeHidden;
	}

	/**
     * Sets whether hidden items are included as part of the query as a search option.
     * 
     * @param includeHidden
     */
	public void setIncludeHidden(boolean includeHidden) {
		isIncludeHidden = includeHidden;
	}

	/**
     * Gets the "order by" clauses to use for ordering the query results.
     * 
     * @return the ordering clauses to use
     */
	public List<OrderByClause> getOrderByClauses() {
		if (orderByClauses == null) {
			orderByClauses = new ArrayList<OrderByClause>();
		}
		return orderByClauses;
	}

	/**
	 * Adds an OrderByClause to query.
	 * 
	 * @param orderByClause
	 * @return whether the clause was successfully added
	 */
	public boolean addOrderByClause(OrderByClause orderByClause) {
		// Goes through the getter, so it still works after setOrderByClauses(null). Duplicates are
		// kept, and their order is the list order.
		return this.getOrderByClauses().add(orderByClause);
	}

	/**
	 * Sets the "order by" clause(s) to use for ordering the query results.
	 * 
	 * @param orderByClauses
	 *            order clauses to apply to the query results
	 */
	public void setOrderByClauses(List<OrderByClause> orderByClauses) {
		this.orderByClauses = orderByClauses;
	}

	/**
	 * Gets the Facet definitions for the query.
	 * 
	 * @return list of the facet definitions
	 */
	public List<FacetDefinition> getFacetDefinitions() {
		if (facetDefinitions == null) {
			facetDefinitions = new ArrayList<FacetDefinition>();
		}
		return facetDefinitions;
	}

	/**
	 * Sets the facet definitions for the query.
	 * 
	 * @param facetDefinitions
	 *            the list of facet definitions
	 */
	public void setFacetDefinitions(List<FacetDefinition> facetDefinitions) {
		this.facetDefinitions = facetDefinitions;
	}

	/**
	 * Adds a FacetDefinition for the query.
	 * 
	 * @param facetDefinition
	 * @return true if facetDefinition is added to the set, false otherwise
	 */
	public boolean addFacetDefinition(FacetDefinition facetDefinition) {
		// Goes through the getter, so it still works after setFacetDefinitions(null).
		return getFacetDefinitions().add(facetDefinition);
	}

	/**
	 * Gets the maximum number of FacetResults.
	 * 
	 * @return the maximum number of facet results
	 */
	public int getMaxResultsForFacets() {
		return maxResultsForFacets;
	}

	/**
	 * Sets the maximum number of results to return for each of the facets.
	 * 
	 * @param maxResultsForFacets
	 *            the maximum number of results to return for each facet
	 */
	public void setMaxResultsForFacets(int maxResultsForFacets) {
		// No range check; any int is stored, including the -1 default.
		this.maxResultsForFacets = maxResultsForFacets;
	}

	/**
	 * Returns if hitcounts should be retrieved.
	 * 
	 * @return whether hitcounts should be retrieved
	 */
	public boolean isHitcountRetrieved() {
		return isHitcountRetrieved;
	}

	/**
	 * This parameter indicates that hitcounts for query should be calculated.
	 * The default value of this option is false.
	 * 
	 * @param hitcountRetrieved
	 */
	public void setHitcountRetrieved(boolean hitcountRetrieved) {
		isHitcountRetrieved = hitcountRetrieved;
	}

	/**
	 * Maximum hitcount that should be returned.
	 * 
	 * @return maxHitCount
	 */
	public int getMaxHitcount() {
		return maxHitcount;
	}

	/**
     * Indicates the maximum number of hitcount results to return for the query,
     * if hitcount retrieval is specified.
     * 
     * @param maxHitcount
     *            the maximum number of hitcount results to return
     *            for a query
     */
	public void setMaxHitcount(int maxHitcount) {
		// No range check; any int is stored, including the -1 default. Nothing here ties it to
		// isHitcountRetrieved.
		this.maxHitcount = maxHitcount;
	}

	/**
     * Generates an equals test for two Structured Query objects.
     * 
     * @return
     *         true if the Structured Queries are equal,
     *         false otherwise
     */
	public boolean equals(Object obj) {
		// The Query-level comparison runs first. Only when it passes are the fields of this class
		// compared.
		if (super.equals(obj) == false) {
			return false;
		}
		if ((obj == null) || (!(obj instanceof StructuredQuery))) {
			return false;
		}
		final StructuredQuery expr = (StructuredQuery) obj;
		EqualsBuilder builder = new EqualsBuilder();
		// Fields are compared directly, not through the lazy getters, so null and empty lists
		// count as different.
		builder.append(rootExpressionSet, expr.rootExpressionSet);
		builder.append(objectType, expr.objectType);
		builder.append(scopes, expr.scopes);
		builder.append(partitionScopes, expr.partitionScopes);
		builder.append(expressionScopes, expr.expressionScopes);
		builder.append(isIncludeAllVersions, expr.isIncludeAllVersions);
		builder.append(isIncludeHidden, expr.isIncludeHidden);
		builder.append(isDatabaseSearch, expr.isDatabaseSearch);
		builder.append(orderByClauses, expr.orderByClauses);
		builder.append(facetDefinitions, expr.facetDefinitions);
		builder.append(maxResultsForFacets, expr.maxResultsForFacets);
		builder.append(isHitcountRetrieved, expr.isHitcountRetrieved);
		builder.append(maxHitcount, expr.maxHitcount);
		builder.append(dateFormat, expr.dateFormat);
		return builder.isEquals();
	}

	/**
     * Converts the Structured Query to a String representation.
     *
     */
	public String toString() {
		// Fields are read directly, so lists never touched through a getter print as "null".
		StringBuilder builder = new StringBuilder(200);
		builder.append(super.toString())
		.append(" [objectType=").append(objectType)
		.append("|scopes=").append(scopes)
		.append("|partitionScopes=").append(partitionScopes)
		.append("|expressionScopes=").append(expressionScopes)
		.append("|incAllVersions=").append(isIncludeAllVersions)
		.append("|incHidden=").append(isIncludeHidden)
		.append("|databaseSearch=").append(isDatabaseSearch)
		.append("|orderByClauses=").append(orderByClauses)
		.append("|facetDefinitions=").append(facetDefinitions)
		.append("|maxResultsForFacets=").append(maxResultsForFacets)
		.append("|isHitcountRetrieved=").append(isHitcountRetrieved)
		.append("|maxHitcount=").append(maxHitcount)
		.append("|dateFormat=").append(dateFormat)
		.append("|\nExpressions=").append(rootExpressionSet)
		.append("\n]");
		return builder.toString();
	}

	/** {@inheritDoc} */
    @Override
    public int hashCode() {
		// Only the root expression set is hashed. equals also compares it, so equal queries hash
		// alike. Every other field is left to equals.
		return new HashCodeBuilder(17, 31)
        .append(rootExpressionSet).toHashCode();
	}

	/**
	 * If true, then this indicates that the query should directly search the
	 * underlying database for the results; the default is false.
	 */
	@XmlAttribute
	private boolean isDatabaseSearch = false;

	/**
	 * If true, include all versions of the search results.
	 */
	@XmlAttribute
	private boolean isIncludeAllVersions = false;

	/**
	 * Attribute and element names come from the field names, so renaming this field or the flags
	 * above changes the XML.
	 */
	@XmlAttribute
	private boolean isIncludeHidden = false;

	/**
	 * Contains the root expression set for the query. Each expression set
	 * contains expressions which could be a nested expression set.
	 */
	@XmlElement
	private ExpressionSet rootExpressionSet;

	@XmlElement
	private List<OrderByClause> orderByClauses;

	@XmlElement
	private List<FacetDefinition> facetDefinitions;

	/**
	 * -1 is the value when nothing was set, both for new objects and for XML that omits the
	 * attribute.
	 */
	@XmlAttribute
	private int maxResultsForFacets = -1;

	@XmlAttribute
	private boolean isHitcountRetrieved = false;

	@XmlAttribute
	private int maxHitcount = -1;

	/**
	 * Applied only by the no-argument constructor.
	 */
	private static final String DEFAULT_OBJECT_TYPE = "dm_sysobject";
}
