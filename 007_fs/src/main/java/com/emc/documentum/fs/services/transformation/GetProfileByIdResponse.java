/*
 * Carries one Profile that JAXB binds as the XML type getProfileByIdResponse.
 */
package com.emc.documentum.fs.services.transformation;

import com.emc.documentum.fs.datamodel.transformation.Profile;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getProfileByIdResponse", propOrder = {
    "_return"
})
public class GetProfileByIdResponse {

    // _return is named this way because return is a Java keyword. The element appears as return,
    // and getReturn returns null if it was absent.
    @XmlElement(name = "return")
    protected Profile _return;

    public Profile getReturn() {
        return _return;
    }

    public void setReturn(Profile value) {
        this._return = value;
    }

}
