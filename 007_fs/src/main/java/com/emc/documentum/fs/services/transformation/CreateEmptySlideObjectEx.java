package com.emc.documentum.fs.services.transformation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Same five elements as createEmptySlideObject with slideDocType appended last, so the shared
 * elements keep their positions in the sequence.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createEmptySlideObjectEx", propOrder = {
    "objectName",
    "primaryFileName",
    "lowResFileName",
    "tnailFileName",
    "storyBdFileName",
    "slideDocType"
})
public class CreateEmptySlideObjectEx {

    // No field has @XmlElement, so each element name equals its field name. Renaming one changes
    // the wire format. A null value is omitted from the marshalled request.
    protected String objectName;
    protected String primaryFileName;
    protected String lowResFileName;
    protected String tnailFileName;
    protected String storyBdFileName;
    // This is the only field not present in createEmptySlideObject. Because it comes last in
    // propOrder, it is also the last element written.
    protected String slideDocType;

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

    /**
     * Gets the value of the slideDocType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSlideDocType() {
        return slideDocType;
    }

    /**
     * Sets the value of the slideDocType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSlideDocType(String value) {
        this.slideDocType = value;
    }

}
