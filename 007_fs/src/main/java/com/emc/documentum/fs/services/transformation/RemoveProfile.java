package com.emc.documentum.fs.services.transformation;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *             This method removes a particular profile or all profile versions 
 *         
 * 
 * <p>Java class for removeProfile complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="removeProfile">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="profileId" type="{http://datamodel.core.fs.documentum.emc.com/}objectIdentity" minOccurs="0"/>
 *         &lt;element name="allVersions" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="safeRemove" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "removeProfile", propOrder = {
    "profileId",
    "allVersions",
    "safeRemove"
})
public class RemoveProfile {

    // Field access binds each field to the element of the same name, so field names must stay in
    // step with propOrder; this element is minOccurs 0 and stays null when absent.
    protected ObjectIdentity profileId;
    // Primitive because the schema requires this element; if it is omitted from the input, the
    // value remains false.
    protected boolean allVersions;
    // Also required by the schema, and also false when the element is missing.
    protected boolean safeRemove;

    /**
     * Gets the value of the profileId property.
     * 
     * @return
     *     possible object is
     *     {@link ObjectIdentity }
     *     
     */
    public ObjectIdentity getProfileId() {
        return profileId;
    }

    /**
     * Sets the value of the profileId property.
     * 
     * @param value
     *     allowed object is
     *     {@link ObjectIdentity }
     *     
     */
    public void setProfileId(ObjectIdentity value) {
        this.profileId = value;
    }

    /**
     * Gets the value of the allVersions property.
     * 
     */
    public boolean isAllVersions() {
        return allVersions;
    }

    /**
     * Sets the value of the allVersions property.
     * 
     */
    public void setAllVersions(boolean value) {
        this.allVersions = value;
    }

    /**
     * Gets the value of the safeRemove property.
     * 
     */
    public boolean isSafeRemove() {
        return safeRemove;
    }

    /**
     * Sets the value of the safeRemove property.
     * 
     */
    public void setSafeRemove(boolean value) {
        this.safeRemove = value;
    }

}
