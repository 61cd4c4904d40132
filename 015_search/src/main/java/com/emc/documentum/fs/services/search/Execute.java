/*
 * JAXB bean for the search service's execute request: the query, how to execute it, and the
 * operation options, each bound by field.
 */
package com.emc.documentum.fs.services.search;

import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.query.Query;
import com.emc.documentum.fs.datamodel.core.query.QueryExecution;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the child order as query, execution, options and must list every bound field.
 * Any new field needs an entry here.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "execute", namespace = "http://search.services.fs.documentum.emc.com/", propOrder = {
    "query",
    "execution",
    "options"
})
@SuppressWarnings("all")
public class Execute {

    // A null field is left out of the request.
    protected Query query;
    protected QueryExecution execution;
    protected OperationOptions options;

    public Query getQuery() {
        return query;
    }

    public void setQuery(Query value) {
        this.query = value;
    }

    public QueryExecution getExecution() {
        return execution;
    }

    public void setExecution(QueryExecution value) {
        this.execution = value;
    }

    public OperationOptions getOptions() {
        return options;
    }

    public void setOptions(OperationOptions value) {
        this.options = value;
    }

}
