package com.emc.documentum.fs.services.core;

import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for markVersion complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="markVersion">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="forObjects" type="{http://services.documentum.emc.com/datamodel/core}ObjectIdentitySet" minOccurs="0"/>
 *         &lt;element name="version" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "markVersion", propOrder = {
    "forObjects",
    "version"
})
public class MarkVersion {

    // Request wrapper for markVersion. Field access means JAXB reads these fields directly, and
    // propOrder sends forObjects before version. Both elements are optional, so either may be null
    // after unmarshalling.
    protected ObjectIdentitySet forObjects;
    // Renaming a field changes its XML element name unless an @XmlElement name is added.
    protected String version;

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
     * Gets the value of the version property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVersion(String value) {
        this.version = value;
    }

}
