/*
 * Binds the XML element execute in the search services namespace to a plain object holding a
 * Query, its QueryExecution settings and OperationOptions, so JAXB can turn a search request into
 * Java and back. The matching executeResponse element carries the QueryResult of the same call.
 */
package com.emc.documentum.fs.services.search.jaxws;

import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.query.Query;
import com.emc.documentum.fs.datamodel.core.query.QueryExecution;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access makes JAXB read and write the private fields directly, so the getters and setters
 * below play no part in binding. propOrder fixes the child order as query, execution, options, and
 * each entry must name a field exactly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "execute", namespace = "http://search.services.fs.documentum.emc.com/", propOrder = { "query",
        "execution", "options" })
@XmlRootElement(name = "execute", namespace = "http://search.services.fs.documentum.emc.com/")
public class Execute {

    // The empty namespace writes this and the two following children unqualified even though the
    // root is namespaced. A null field is left out of the XML.
    @XmlElement(name = "query", namespace = "")
    private Query query;
    @XmlElement(name = "execution", namespace = "")
    private QueryExecution execution;
    @XmlElement(name = "options", namespace = "")
    private OperationOptions options;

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
