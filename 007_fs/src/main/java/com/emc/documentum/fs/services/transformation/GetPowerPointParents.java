/*
 * Carries one ObjectIdentity, slideID, which JAXB binds as the XML type getPowerPointParents.
 */
package com.emc.documentum.fs.services.transformation;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPowerPointParents", propOrder = {
    "slideID"
})
public class GetPowerPointParents {

    // Maps the field to the element SlideID. propOrder must keep listing the Java name slideID,
    // not the XML name.
    @XmlElement(name = "SlideID")
    protected ObjectIdentity slideID;

    public ObjectIdentity getSlideID() {
        return slideID;
    }

    public void setSlideID(ObjectIdentity value) {
        this.slideID = value;
    }

}
