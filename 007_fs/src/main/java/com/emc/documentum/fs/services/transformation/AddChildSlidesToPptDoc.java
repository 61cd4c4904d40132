package com.emc.documentum.fs.services.transformation;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper for addChildSlidesToPptDoc. propOrder fixes the element order: PowerPointID
 * first, then childSlideIds.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addChildSlidesToPptDoc", propOrder = {
    "powerPointID",
    "childSlideIds"
})
public class AddChildSlidesToPptDoc {

    // The element name is capitalised as "PowerPointID", unlike the field; childSlideIds keeps its
    // field name on the wire.
    @XmlElement(name = "PowerPointID")
    protected ObjectIdentity powerPointID;
    protected ObjectIdentitySet childSlideIds;

    /**
     * Gets the value of the powerPointID property.
     * 
     * @return
     *     possible object is
     *     {@link ObjectIdentity }
     *     
     */
    public ObjectIdentity getPowerPointID() {
        return powerPointID;
    }

    /**
     * Sets the value of the powerPointID property.
     * 
     * @param value
     *     allowed object is
     *     {@link ObjectIdentity }
     *     
     */
    public void setPowerPointID(ObjectIdentity value) {
        this.powerPointID = value;
    }

    /**
     * Gets the value of the childSlideIds property.
     * 
     * @return
     *     possible object is
     *     {@link ObjectIdentitySet }
     *     
     */
    public ObjectIdentitySet getChildSlideIds() {
        return childSlideIds;
    }

    /**
     * Sets the value of the childSlideIds property.
     * 
     * @param value
     *     allowed object is
     *     {@link ObjectIdentitySet }
     *     
     */
    public void setChildSlideIds(ObjectIdentitySet value) {
        this.childSlideIds = value;
    }

}
