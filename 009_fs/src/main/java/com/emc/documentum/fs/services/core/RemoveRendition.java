package com.emc.documentum.fs.services.core;

import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for removeRendition complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="removeRendition">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="forObjects" type="{http://services.documentum.emc.com/datamodel/core}ObjectIdentitySet" minOccurs="0"/>
 *         &lt;element name="renditionFormat" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "removeRendition", propOrder = {
    "forObjects",
    "renditionFormat"
})
public class RemoveRendition {

    // Request wrapper for removeRendition. forObjects is sent before renditionFormat, as propOrder
    // dictates. Both are optional, so a request may reach the service with either unset.
    protected ObjectIdentitySet forObjects;
    // Stored exactly as given. No format validation or normalization happens here.
    protected String renditionFormat;

    /**
     * Gets the value of the forObjects property.
     * 
     * @return
     *     possible object is
     *     {@link ObjectIdentitySet }
     *     
     */
    public ObjectIdentitySet getForObjects() {
        return forObjects;
    }

    /**
     * Sets the value of the forObjects property.
     * 
     * @param value
     *     allowed object is
     *     {@link ObjectIdentitySet }
     *     
     */
    public void setForObjects(ObjectIdentitySet value) {
        this.forObjects = value;
    }

    /**
     * Gets the value of the renditionFormat property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRenditionFormat() {
        return renditionFormat;
    }

    /**
     * Sets the value of the renditionFormat property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRenditionFormat(String value) {
        this.renditionFormat = value;
    }

}
