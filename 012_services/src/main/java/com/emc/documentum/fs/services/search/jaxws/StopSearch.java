/*
 * Binds the stopSearch element, which carries only a Query and its QueryExecution, with no
 * OperationOptions. The stopSearchResponse element returns a QueryStatus.
 */
package com.emc.documentum.fs.services.search.jaxws;

import com.emc.documentum.fs.datamodel.core.query.Query;
import com.emc.documentum.fs.datamodel.core.query.QueryExecution;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder lists just the two fields, so query is written before execution. Adding a field
 * requires adding it here as well.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "stopSearch", namespace = "http://search.services.fs.documentum.emc.com/", propOrder = { "query",
        "execution" })
@XmlRootElement(name = "stopSearch", namespace = "http://search.services.fs.documentum.emc.com/")
public class StopSearch {

    // Both children are unqualified because of the empty namespace. Each is omitted from the XML
    // when its field is null.
    @XmlElement(name = "query", namespace = "")
    private Query query;
    @XmlElement(name = "execution", namespace = "")
    private QueryExecution execution;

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

}
