/*
 * Binds the getFacets element, which has the same query, execution and options children as execute
 * and getClusters. The getFacetsResponse element returns a QueryFacet. JAXB moves data straight
 * between the XML and the three private fields; the accessors serve only Java callers.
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
 * The root element and its type share the name getFacets and the search services namespace.
 * propOrder makes query come first, then execution, then options.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getFacets", namespace = "http://search.services.fs.documentum.emc.com/", propOrder = { "query",
        "execution", "options" })
@XmlRootElement(name = "getFacets", namespace = "http://search.services.fs.documentum.emc.com/")
public class GetFacets {

    // An empty namespace keeps the child unqualified. Like execution and options below, this child
    // is omitted from output when the field is null.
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
