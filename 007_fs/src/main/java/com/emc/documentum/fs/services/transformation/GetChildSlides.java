/*
 * Carries one ObjectIdentity that JAXB binds as the XML type getChildSlides, with accessors over
 * that single field.
 */
package com.emc.documentum.fs.services.transformation;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getChildSlides", propOrder = {
    "powerPointID"
})
public class GetChildSlides {

    // Binds the field to the element PowerPointID. Under FIELD access, JAXB uses the field
    // directly rather than the setter.
    @XmlElement(name = "PowerPointID")
    protected ObjectIdentity powerPointID;

    public ObjectIdentity getPowerPointID() {
        return powerPointID;
    }

    public void setPowerPointID(ObjectIdentity value) {
        this.powerPointID = value;
    }

}
