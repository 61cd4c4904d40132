/*
 * Wraps one ObjectIdentity, profileId, which JAXB binds as the XML type getProfileById.
 */
package com.emc.documentum.fs.services.transformation;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getProfileById", propOrder = {
    "profileId"
})
public class GetProfileById {

    // There is no XmlElement annotation, so the XML element name is the field name profileId.
    protected ObjectIdentity profileId;

    public ObjectIdentity getProfileId() {
        return profileId;
    }

    public void setProfileId(ObjectIdentity value) {
        this.profileId = value;
    }

}
