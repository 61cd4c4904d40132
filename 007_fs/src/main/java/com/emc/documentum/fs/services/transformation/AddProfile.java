package com.emc.documentum.fs.services.transformation;

import com.emc.documentum.fs.datamodel.core.ObjectLocation;
import com.emc.documentum.fs.datamodel.transformation.Profile;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper with theProfile first, then location. Either one may be null and is then omitted
 * from the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addProfile", propOrder = {
    "theProfile",
    "location"
})
public class AddProfile {

    protected Profile theProfile;
    protected ObjectLocation location;

    /**
     * Gets the value of the theProfile property.
     * 
     * @return
     *     possible object is
     *     {@link Profile }
     *     
     */
    public Profile getTheProfile() {
        return theProfile;
    }

    /**
     * Sets the value of the theProfile property.
     * 
     * @param value
     *     allowed object is
     *     {@link Profile }
     *     
     */
    public void setTheProfile(Profile value) {
        this.theProfile = value;
    }

    /**
     * Gets the value of the location property.
     * 
     * @return
     *     possible object is
     *     {@link ObjectLocation }
     *     
     */
    public ObjectLocation getLocation() {
        return location;
    }

    /**
     * Sets the value of the location property.
     * 
     * @param value
     *     allowed object is
     *     {@link ObjectLocation }
     *     
     */
    public void setLocation(ObjectLocation value) {
        this.location = value;
    }

}
