/*
 * Carries an ObjectIdentity and an int index, which JAXB binds as the XML type
 * getChildSlideByIndex.
 */
package com.emc.documentum.fs.services.transformation;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getChildSlideByIndex", propOrder = {
    "powerPointID",
    "index"
})
public class GetChildSlideByIndex {

    // The element name is PowerPointID, which differs from the field name powerPointID that
    // propOrder lists.
    @XmlElement(name = "PowerPointID")
    protected ObjectIdentity powerPointID;
    // A primitive int has no null state. If the index element is absent, the field stays at 0 and
    // cannot be told apart from an explicit 0.
    protected int index;

    public ObjectIdentity getPowerPointID() {
        return powerPointID;
    }

    public void setPowerPointID(ObjectIdentity value) {
        this.powerPointID = value;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        this.index = value;
    }

}
