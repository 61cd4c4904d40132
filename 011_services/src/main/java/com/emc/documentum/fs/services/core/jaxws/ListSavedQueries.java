/*
 * Maps the listSavedQueries element to fields that JAXB fills directly. The element carries a
 * repository name, a QueryExecution, a SavedQueryFilter and OperationOptions as four unqualified
 * children. The result for this message travels in ListSavedQueriesResponse as a DataPackage.
 */
package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.query.QueryExecution;
import com.emc.documentum.fs.datamodel.core.query.SavedQueryFilter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access binds the private fields rather than the getters and setters, so code added to an
 * accessor does not run during marshalling or unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "listSavedQueries", namespace = "http://core.services.fs.documentum.emc.com/", propOrder = {
        "repository",
        "exec",
        "filter",
        "options"
})
@XmlRootElement(name = "listSavedQueries", namespace = "http://core.services.fs.documentum.emc.com/")
public class ListSavedQueries {

    // propOrder lists the fields in this same order, and the written XML follows it: repository,
    // exec, filter, options. Renaming a field means changing that list too, or JAXB rejects the
    // class.
    @XmlElement(name = "repository", namespace = "")
    private String repository;
    // Any child element left out of the incoming XML leaves its field null, so readers of these
    // getters must allow for null.
    @XmlElement(name = "exec", namespace = "")
    private QueryExecution exec;
    @XmlElement(name = "filter", namespace = "")
    private SavedQueryFilter filter;
    @XmlElement(name = "options", namespace = "")
    private OperationOptions options;

    /**
     * 
     * @return
     *     returns String
     */
    public String getRepository() {
        return this.repository;
    }

    /**
     * 
     * @param repository
     *     the value for the repository property
     */
    public void setRepository(String repository) {
        this.repository = repository;
    }

    /**
     * 
     * @return
     *     returns QueryExecution
     */
    public QueryExecution getExec() {
        return this.exec;
    }

    /**
     * 
     * @param exec
     *     the value for the exec property
     */
    public void setExec(QueryExecution exec) {
        this.exec = exec;
    }

    /**
     * 
     * @return
     *     returns SavedQueryFilter
     */
    public SavedQueryFilter getFilter() {
        return this.filter;
    }

    /**
     * 
     * @param filter
     *     the value for the filter property
     */
    public void setFilter(SavedQueryFilter filter) {
        this.filter = filter;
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
