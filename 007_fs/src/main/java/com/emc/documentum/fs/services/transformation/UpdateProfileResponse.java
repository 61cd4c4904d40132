/*
 * Response wrapper whose only element holds the ObjectIdentity returned for a profile update.
 */
package com.emc.documentum.fs.services.transformation;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "updateProfileResponse", propOrder = {
    "_return"
})
public class UpdateProfileResponse {

    // Named _return because return is a Java keyword. XmlElement restores the element name, and
    // propOrder refers to the field name, so a rename must update both.
    @XmlElement(name = "return")
    protected ObjectIdentity _return;

    public ObjectIdentity getReturn() {
        return _return;
    }

    public void setReturn(ObjectIdentity value) {
        this._return = value;
    }

}
