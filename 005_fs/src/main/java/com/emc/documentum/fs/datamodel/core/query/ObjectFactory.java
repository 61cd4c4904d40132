/*
 * Acts as a JAXB registry for the query package, with one no-arg factory method for each query
 * data type, from clusters and facets through expressions, scopes, queries, results, repositories
 * and values. Each method returns a new instance made by that class's no-arg constructor and keeps
 * no cache or shared state, so every call yields a separate object that JAXB fills during
 * unmarshalling.
 */
package com.emc.documentum.fs.datamodel.core.query;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Registry of the query types for JAXB.
 */
@XmlRegistry
public class ObjectFactory {
    /**
     * JAXB needs a public no-arg constructor to create the registry.
     */
    public ObjectFactory() {
    }

    /**
     * The new Cluster has null values and identities and a size of 0 until they are set.
     */
    public Cluster createCluster() {
        return new Cluster();
    }

    public ClusterTree createClusterTree() {
        return new ClusterTree();
    }

    /**
     * ClusteringStrategy is one of the two GroupingStrategy subclasses listed in that class's
     * XmlSeeAlso; FacetDefinition is the other.
     */
    public ClusteringStrategy createClusteringStrategy() {
        return new ClusteringStrategy();
    }

    public ExpressionScope createExpressionScope() {
        return new ExpressionScope();
    }

    public ExpressionSet createExpressionSet() {
        return new ExpressionSet();
    }

    public Facet createFacet() {
        return new Facet();
    }

    public FacetDefinition createFacetDefinition() {
        return new FacetDefinition();
    }

    public FacetValue createFacetValue() {
        return new FacetValue();
    }

    public FullTextExpression createFullTextExpression() {
        return new FullTextExpression();
    }

    public OrderByClause createOrderByClause() {
        return new OrderByClause();
    }

    public PartitionScope createPartitionScope() {
        return new PartitionScope();
    }

    public PassthroughQuery createPassthroughQuery() {
        return new PassthroughQuery();
    }

    public PropertyExpression createPropertyExpression() {
        return new PropertyExpression();
    }

    public QueryCluster createQueryCluster() {
        return new QueryCluster();
    }

    public QueryExecution createQueryExecution() {
        return new QueryExecution();
    }

    public QueryFacet createQueryFacet() {
        return new QueryFacet();
    }

    public QueryResult createQueryResult() {
        return new QueryResult();
    }

    public QueryStatus createQueryStatus() {
        return new QueryStatus();
    }

    public RangeValue createRangeValue() {
        return new RangeValue();
    }

    public RelativeDateValue createRelativeDateValue() {
        return new RelativeDateValue();
    }

    public Repository createRepository() {
        return new Repository();
    }

    public RepositoryEvent createRepositoryEvent() {
        return new RepositoryEvent();
    }

    public RepositoryProperty createRepositoryProperty() {
        return new RepositoryProperty();
    }

    public RepositoryScope createRepositoryScope() {
        return new RepositoryScope();
    }

    public RepositoryStatusInfo createRepositoryStatusInfo() {
        return new RepositoryStatusInfo();
    }

    public RichQuery createRichQuery() {
        return new RichQuery();
    }

    public SavedQuery createSavedQuery() {
        return new SavedQuery();
    }

    public SavedQueryFilter createSavedQueryFilter() {
        return new SavedQueryFilter();
    }

    public Server createServer() {
        return new Server();
    }

    public SimpleValue createSimpleValue() {
        return new SimpleValue();
    }

    public StructuredQuery createStructuredQuery() {
        return new StructuredQuery();
    }

    /**
     * Like every method here, this returns a new, empty instance on each call.
     */
    public ValueList createValueList() {
        return new ValueList();
    }
}
