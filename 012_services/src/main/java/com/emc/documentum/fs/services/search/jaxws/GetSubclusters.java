/*
 * Binds the getSubclusters element, which puts an ObjectIdentitySet of objects to cluster ahead of
 * the Query, QueryExecution and OperationOptions also found in getClusters. The
 * getSubclustersResponse element returns a QueryCluster, the same type getClusters returns. JAXB
 * works through the four private fields, not the accessors.
 */
package com.emc.documentum.fs.services.search.jaxws;

import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.query.Query;
import com.emc.documentum.fs.datamodel.core.query.QueryExecution;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder writes objectsToClusterize before query, execution and options. Because binding is by
 * field, these entries must match the field names exactly. A field missing from this list stops
 * the JAXB context from being created.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getSubclusters", namespace = "http://search.services.fs.documentum.emc.com/", propOrder = {
        "objectsToClusterize", "query", "execution", "options" })
@XmlRootElement(name = "getSubclusters", namespace = "http://search.services.fs.documentum.emc.com/")
public class GetSubclusters {

    // This element and the three that follow are unqualified because of the empty namespace. Any
    // field left null produces no element, and an absent element leaves its field null on reading.
    @XmlElement(name = "objectsToClusterize", namespace = "")
    private ObjectIdentitySet objectsToClusterize;
    @XmlElement(name = "query", namespace = "")
    private Query query;
    @XmlElement(name = "execution", namespace = "")
    private QueryExecution execution;
    @XmlElement(name = "options", namespace = "")
    private OperationOptions options;

    /**
     *
     * @return
     *     returns ObjectIdentitySet
     */
    public ObjectIdentitySet getObjectsToClusterize() {
        // Returns the stored set itself, so edits made through it change this request.
        return this.objectsToClusterize;
    }

    /**
     *
     * @param objectsToClusterize
     *     the value for the objectsToClusterize property
     */
    public void setObjectsToClusterize(ObjectIdentitySet objectsToClusterize) {
        this.objectsToClusterize = objectsToClusterize;
    }

    /**
     *
     * @return
     *     returns Query
     */
    public Query getQuery() {
        return this.query;
    }

    /**
     *
     * @param query
     *     the value for the query property
     */
    public void setQuery(Query query) {
        this.query = query;
    }

    /**
     *
     * @return
     *     returns QueryExecution
     */
    public QueryExecution getExecution() {
        return this.execution;
    }

    /**
     *
     * @param execution
     *     the value for the execution property
     */
    public void setExecution(QueryExecution execution) {
        this.execution = execution;
    }

    /**
     *
     * @return
     *     returns OperationOptions
     */
    public OperationOptions getOptions() {
        return this.options;
    }

    /**
     *
     * @param options
     *     the value for the options property
     */
    public void setOptions(OperationOptions options) {
        this.options = options;
    }

}
