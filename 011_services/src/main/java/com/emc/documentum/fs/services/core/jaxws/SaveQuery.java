package com.emc.documentum.fs.services.core.jaxws;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.query.QueryExecution;
import com.emc.documentum.fs.datamodel.core.query.RichQuery;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds these fields directly. The propOrder must list every bound field: a field left off it
 * makes JAXB reject the class when the context is created. Reordering the list changes the
 * expected element sequence.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "saveQuery", namespace = "http://core.services.fs.documentum.emc.com/", propOrder = {
    "object",
    "richQuery",
    "exec",
    "results",
    "options"
})
@XmlRootElement(name = "saveQuery", namespace = "http://core.services.fs.documentum.emc.com/")
public class SaveQuery {

    // Child elements use the empty namespace, so they are unqualified even though saveQuery itself
    // is in the service namespace. Any of these fields is null when its element is absent.
    @XmlElement(name = "object", namespace = "")
    private DataObject object;
    @XmlElement(name = "richQuery", namespace = "")
    private RichQuery richQuery;
    @XmlElement(name = "exec", namespace = "")
    private QueryExecution exec;
    @XmlElement(name = "results", namespace = "")
    private ObjectIdentitySet results;
    @XmlElement(name = "options", namespace = "")
    private OperationOptions options;

    /**
     * 
     * @return
     *     returns DataObject
     */
    public DataObject getObject() {
        return this.object;
    }

    /**
     * 
     * @param object
     *     the value for the object property
     */
    public void setObject(DataObject object) {
        this.object = object;
    }

    /**
     * 
     * @return
     *     returns RichQuery
     */
    public RichQuery getRichQuery() {
        return this.richQuery;
    }

    /**
     * 
     * @param richQuery
     *     the value for the richQuery property
     */
    public void setRichQuery(RichQuery richQuery) {
        this.richQuery = richQuery;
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
     *     returns ObjectIdentitySet
     */
    public ObjectIdentitySet getResults() {
        return this.results;
    }

    /**
     * 
     * @param results
     *     the value for the results property
     */
    public void setResults(ObjectIdentitySet results) {
        this.results = results;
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
