/*
 * Carries one ObjectIdentity that JAXB binds as the XML type destroyAllSlides, with plain
 * accessors over the field.
 */
package com.emc.documentum.fs.services.transformation;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "destroyAllSlides", propOrder = {
    "powerPointID"
})
public class DestroyAllSlides {

    // Maps the field to the element PowerPointID. If that element is absent, the field stays null
    // after unmarshalling.
    @XmlElement(name = "PowerPointID")
    protected ObjectIdentity powerPointID;

    public ObjectIdentity getPowerPointID() {
        return powerPointID;
    }

    public void setPowerPointID(ObjectIdentity value) {
        this.powerPointID = value;
    }

}
