package com.emc.documentum.fs.services.core;

import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.query.QueryExecution;
import com.emc.documentum.fs.datamodel.core.query.SavedQueryFilter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for listSavedQueries complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="listSavedQueries">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="repository" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="exec" type="QueryExecution" minOccurs="0"/>
 *         &lt;element name="filter" type="SavedQueryFilter" minOccurs="0"/>
 *         &lt;element name="options" type="OperationOptions" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "listSavedQueries", propOrder = {
    "repository",
    "exec",
    "filter",
    "options"
})
@SuppressWarnings("all") 
public class ListSavedQueries {

    // Field access binds each field to the element of the same name, and propOrder fixes the
    // element order. A renamed or added field must be kept in that list. All four elements are
    // optional, so any field may be null after unmarshalling and is then omitted from the XML.
    protected String repository;
    // Exec and filter are nested complex types. A null value omits the whole element rather than
    // sending an empty one.
    protected QueryExecution exec;
    protected SavedQueryFilter filter;
    protected OperationOptions options;

    /**
     * Gets the value of the repository property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRepository() {
        return repository;
    }

    /**
     * Sets the value of the repository property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRepository(String value) {
        this.repository = value;
    }

    /**
     * Gets the value of the exec property.
     * 
     * @return
     *     possible object is
     *     {@link QueryExecution }
     *     
     */
    public QueryExecution getExec() {
        return exec;
    }

    /**
     * Sets the value of the exec property.
     * 
     * @param value
     *     allowed object is
     *     {@link QueryExecution }
     *     
     */
    public void setExec(QueryExecution value) {
        this.exec = value;
    }

    /**
     * Gets the value of the filter property.
     * 
     * @return
     *     possible object is
     *     {@link SavedQueryFilter }
     *     
     */
    public SavedQueryFilter getFilter() {
        return filter;
    }

    /**
     * Sets the value of the filter property.
     * 
     * @param value
     *     allowed object is
     *     {@link SavedQueryFilter }
     *     
     */
    public void setFilter(SavedQueryFilter value) {
        this.filter = value;
    }

    /**
     * Gets the value of the options property.
     * 
     * @return
     *     possible object is
     *     {@link OperationOptions }
     *     
     */
    public OperationOptions getOptions() {
        return options;
    }

    /**
     * Sets the value of the options property.
     * 
     * @param value
     *     allowed object is
     *     {@link OperationOptions }
     *     
     */
    public void setOptions(OperationOptions value) {
        this.options = value;
    }

}
