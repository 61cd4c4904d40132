/*
 * Carries one ObjectIdentity that JAXB binds as the XML type getNumberOfChildSlides, with
 * accessors over that field.
 */
package com.emc.documentum.fs.services.transformation;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getNumberOfChildSlides", propOrder = {
    "powerPointID"
})
public class GetNumberOfChildSlides {

    // The element is PowerPointID. Under FIELD access JAXB sets this field directly while
    // unmarshalling, so any logic added to the setter would not run there.
    @XmlElement(name = "PowerPointID")
    protected ObjectIdentity powerPointID;

    public ObjectIdentity getPowerPointID() {
        return powerPointID;
    }

    public void setPowerPointID(ObjectIdentity value) {
        this.powerPointID = value;
    }

}
