/*
 * Holds the three parameters of the execute operation so that JAXB can turn them into the execute
 * element of the service namespace, and back again. A caller fills the fields through the setters
 * before the request is marshalled. After unmarshalling, the caller reads them through the
 * getters. No other logic touches this state.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.query.Query;
import com.emc.documentum.fs.datamodel.core.query.QueryExecution;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The root element sits in the service namespace, but every child element below declares an empty
 * namespace, so the children appear unqualified in the XML.
 */
@XmlRootElement(name = "execute", namespace = "http://core.services.fs.documentum.emc.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "execute", namespace = "http://core.services.fs.documentum.emc.com/", propOrder = {"query", "execution", "options"})
public class Execute {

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
