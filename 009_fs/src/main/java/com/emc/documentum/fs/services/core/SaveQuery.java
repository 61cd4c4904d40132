package com.emc.documentum.fs.services.core;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.query.QueryExecution;
import com.emc.documentum.fs.datamodel.core.query.RichQuery;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for saveQuery complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="saveQuery">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="object" type="{http://services.documentum.emc.com/datamodel/core}DataObject" minOccurs="0"/>
 *         &lt;element name="richQuery" type="{http://services.documentum.emc.com/datamodel/core/query}RichQuery" minOccurs="0"/>
 *         &lt;element name="exec" type="{http://services.documentum.emc.com/datamodel/core/query}QueryExecution" minOccurs="0"/>
 *         &lt;element name="results" type="{http://services.documentum.emc.com/datamodel/core}ObjectIdentitySet" minOccurs="0"/>
 *         &lt;element name="options" type="{http://services.documentum.emc.com/datamodel/core}OperationOptions" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "saveQuery", propOrder = {
    "object",
    "richQuery",
    "exec",
    "results",
    "options"
})
public class SaveQuery {

    // Request wrapper for saveQuery. All five elements are optional and may be null after
    // unmarshalling. propOrder sends them as object, richQuery, exec, results, options, and
    // renaming a field changes its element name.
    protected DataObject object;
    protected RichQuery richQuery;
    // exec and results are separate elements from richQuery. Setting one does not fill the others.
    protected QueryExecution exec;
    protected ObjectIdentitySet results;
    // Setters keep the reference passed in, so changes made to that object before marshalling
    // appear in the sent request.
    protected OperationOptions options;

    /**
     * Gets the value of the object property.
     * 
     * @return
     *     possible object is
     *     {@link DataObject }
     *     
     */
    public DataObject getObject() {
        return object;
    }

    /**
     * Sets the value of the object property.
     * 
     * @param value
     *     allowed object is
     *     {@link DataObject }
     *     
     */
    public void setObject(DataObject value) {
        // No copy or validation is made. A null value simply omits the object element.
        this.object = value;
    }

    /**
     * Gets the value of the richQuery property.
     * 
     * @return
     *     possible object is
     *     {@link RichQuery }
     *     
     */
    public RichQuery getRichQuery() {
        return richQuery;
    }

    /**
     * Sets the value of the richQuery property.
     * 
     * @param value
     *     allowed object is
     *     {@link RichQuery }
     *     
     */
    public void setRichQuery(RichQuery value) {
        this.richQuery = value;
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
     * Gets the value of the results property.
     * 
     * @return
     *     possible object is
     *     {@link ObjectIdentitySet }
     *     
     */
    public ObjectIdentitySet getResults() {
        return results;
    }

    /**
     * Sets the value of the results property.
     * 
     * @param value
     *     allowed object is
     *     {@link ObjectIdentitySet }
     *     
     */
    public void setResults(ObjectIdentitySet value) {
        this.results = value;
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
