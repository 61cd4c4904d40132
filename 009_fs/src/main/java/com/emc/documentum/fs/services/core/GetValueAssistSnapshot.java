package com.emc.documentum.fs.services.core;

import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;
import com.emc.documentum.fs.datamodel.core.schema.ValueAssistRequest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getValueAssistSnapshot complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="getValueAssistSnapshot">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="request" type="ValueAssistRequest" minOccurs="0"/>
 *         &lt;element name="changedProperties" type="PropertySet" minOccurs="0"/>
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
@XmlType(name = "getValueAssistSnapshot", propOrder = {
    "request",
    "changedProperties",
    "options"
})
@SuppressWarnings("all") 
public class GetValueAssistSnapshot {

    // Field access binds each field to the element of the same name, in the order fixed by
    // propOrder. A renamed or added field must be kept in that list too. All three are optional,
    // so any may be null after unmarshalling and is then omitted from the XML.
    protected ValueAssistRequest request;
    // This is a separate PropertySet from the request. Null leaves the changedProperties element
    // out rather than sending an empty set.
    protected PropertySet changedProperties;
    protected OperationOptions options;

    /**
     * Gets the value of the request property.
     * 
     * @return
     *     possible object is
     *     {@link ValueAssistRequest }
     *     
     */
    public ValueAssistRequest getRequest() {
        return request;
    }

    /**
     * Sets the value of the request property.
     * 
     * @param value
     *     allowed object is
     *     {@link ValueAssistRequest }
     *     
     */
    public void setRequest(ValueAssistRequest value) {
        this.request = value;
    }

    /**
     * Gets the value of the changedProperties property.
     * 
     * @return
     *     possible object is
     *     {@link PropertySet }
     *     
     */
    public PropertySet getChangedProperties() {
        return changedProperties;
    }

    /**
     * Sets the value of the changedProperties property.
     * 
     * @param value
     *     allowed object is
     *     {@link PropertySet }
     *     
     */
    public void setChangedProperties(PropertySet value) {
        this.changedProperties = value;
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
