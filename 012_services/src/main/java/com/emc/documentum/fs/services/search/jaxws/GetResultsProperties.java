/*
 * Binds the getResultsProperties element, which adds an ObjectIdentitySet of cluster objects ahead
 * of the usual Query, QueryExecution and OperationOptions. The getResultsPropertiesResponse
 * element returns a DataPackage. JAXB reads and writes the four private fields directly, and the
 * accessors serve only Java callers.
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
 * propOrder puts forClustersObjects first, so the identities are written before query, execution
 * and options. Editing this list changes the order of the child elements, and every field must
 * appear in it for the JAXB context to build.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getResultsProperties", namespace = "http://search.services.fs.documentum.emc.com/", propOrder = {
        "forClustersObjects", "query", "execution", "options" })
@XmlRootElement(name = "getResultsProperties", namespace = "http://search.services.fs.documentum.emc.com/")
public class GetResultsProperties {

    // This child, like the three below it, is unqualified and is omitted when its field is null.
    // Reading a request without it leaves the field null.
    @XmlElement(name = "forClustersObjects", namespace = "")
    private ObjectIdentitySet forClustersObjects;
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
    public ObjectIdentitySet getForClustersObjects() {
        // Returns the stored set reference itself, not a copy.
        return this.forClustersObjects;
    }

    /**
     *
     * @param forClustersObjects
     *     the value for the forClustersObjects property
     */
    public void setForClustersObjects(ObjectIdentitySet forClustersObjects) {
        this.forClustersObjects = forClustersObjects;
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
