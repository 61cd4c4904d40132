/*
 * Request wrapper for a profile update, binding a Profile and an int version as two elements in
 * that order.
 */
package com.emc.documentum.fs.services.transformation;

import com.emc.documentum.fs.datamodel.transformation.Profile;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "updateProfile", propOrder = {
    "theProfile",
    "version"
})
public class UpdateProfile {

    protected Profile theProfile;
    // Primitive, so it is 0 when the element is absent and is written on every output, unlike the
    // profile field, which can be null.
    protected int version;

    public Profile getTheProfile() {
        return theProfile;
    }

    public void setTheProfile(Profile value) {
        this.theProfile = value;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int value) {
        this.version = value;
    }

}
