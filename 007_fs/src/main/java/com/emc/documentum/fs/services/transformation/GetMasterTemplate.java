/*
 * Carries one ObjectIdentity that JAXB binds as the XML type getMasterTemplate.
 */
package com.emc.documentum.fs.services.transformation;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getMasterTemplate", propOrder = {
    "powerPointID"
})
public class GetMasterTemplate {

    // The element PowerPointID differs in case from the field powerPointID. propOrder refers to
    // the field and the annotation gives the XML name.
    @XmlElement(name = "PowerPointID")
    protected ObjectIdentity powerPointID;

    public ObjectIdentity getPowerPointID() {
        return powerPointID;
    }

    public void setPowerPointID(ObjectIdentity value) {
        this.powerPointID = value;
    }

}
