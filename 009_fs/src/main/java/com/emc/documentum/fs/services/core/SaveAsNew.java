package com.emc.documentum.fs.services.core;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for saveAsNew complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="saveAsNew">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="objectIdentity" type="{http://services.documentum.emc.com/datamodel/core}ObjectIdentity" minOccurs="0"/>
 *         &lt;element name="withContent" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "saveAsNew", propOrder = {
    "objectIdentity",
    "withContent"
})
public class SaveAsNew {

    // Request wrapper for saveAsNew. objectIdentity is sent before withContent, and both elements
    // are optional.
    protected ObjectIdentity objectIdentity;
    // Boxed so an absent element stays null rather than becoming false. The service, not this
    // class, decides what null means.
    protected Boolean withContent;

    /**
     * Gets the value of the objectIdentity property.
     * 
     * @return
     *     possible object is
     *     {@link ObjectIdentity }
     *     
     */
    public ObjectIdentity getObjectIdentity() {
        return objectIdentity;
    }

    /**
     * Sets the value of the objectIdentity property.
     * 
     * @param value
     *     allowed object is
     *     {@link ObjectIdentity }
     *     
     */
    public void setObjectIdentity(ObjectIdentity value) {
        this.objectIdentity = value;
    }

    /**
     * Gets the value of the withContent property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isWithContent() {
        // May return null, so avoid unboxing without a check.
        return withContent;
    }

    /**
     * Sets the value of the withContent property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setWithContent(Boolean value) {
        this.withContent = value;
    }

}
