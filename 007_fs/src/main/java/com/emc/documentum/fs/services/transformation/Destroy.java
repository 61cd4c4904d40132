/*
 * Carries one ObjectIdentity that JAXB binds as the XML type destroy.
 */
package com.emc.documentum.fs.services.transformation;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "destroy", propOrder = {
    "powerPointID"
})
public class Destroy {

    // The XML element is PowerPointID with a capital P, while propOrder names the Java field
    // powerPointID. Keep the two in step when renaming.
    @XmlElement(name = "PowerPointID")
    protected ObjectIdentity powerPointID;

    public ObjectIdentity getPowerPointID() {
        return powerPointID;
    }

    public void setPowerPointID(ObjectIdentity value) {
        this.powerPointID = value;
    }

}
