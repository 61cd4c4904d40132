package com.emc.documentum.fs.services.transformation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper with five string elements. They are written in exactly the propOrder sequence,
 * whatever order the setters were called in.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createEmptySlideObject", propOrder = {
    "objectName",
    "primaryFileName",
    "lowResFileName",
    "tnailFileName",
    "storyBdFileName"
})
public class CreateEmptySlideObject {

    // No field has @XmlElement, so each element name equals its field name, and renaming a field
    // changes the XML. All values are passed through unchecked, and a null value is left out of
    // the request.
    protected String objectName;
    protected String primaryFileName;
    protected String lowResFileName;
    protected String tnailFileName;
    protected String storyBdFileName;

    /**
     * Gets the value of the objectName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getObjectName() {
        return objectName;
    }

    /**
     * Sets the value of the objectName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setObjectName(String value) {
        this.objectName = value;
    }

    /**
     * Gets the value of the primaryFileName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPrimaryFileName() {
        return primaryFileName;
    }

    /**
     * Sets the value of the primaryFileName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPrimaryFileName(String value) {
        this.primaryFileName = value;
    }

    /**
     * Gets the value of the lowResFileName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLowResFileName() {
        return lowResFileName;
    }

    /**
     * Sets the value of the lowResFileName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLowResFileName(String value) {
        this.lowResFileName = value;
    }

    /**
     * Gets the value of the tnailFileName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTnailFileName() {
        return tnailFileName;
    }

    /**
     * Sets the value of the tnailFileName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTnailFileName(String value) {
        this.tnailFileName = value;
    }

    /**
     * Gets the value of the storyBdFileName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStoryBdFileName() {
        return storyBdFileName;
    }

    /**
     * Sets the value of the storyBdFileName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStoryBdFileName(String value) {
        this.storyBdFileName = value;
    }

}
