/*
 * Carries one Profile that JAXB binds as the XML type getProfileByNameResponse.
 */
package com.emc.documentum.fs.services.transformation;

import com.emc.documentum.fs.datamodel.transformation.Profile;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getProfileByNameResponse", propOrder = {
    "_return"
})
public class GetProfileByNameResponse {

    // The field _return maps to the element return because return is reserved in Java. A null
    // Profile is left out when marshalling.
    @XmlElement(name = "return")
    protected Profile _return;

    public Profile getReturn() {
        return _return;
    }

    public void setReturn(Profile value) {
        this._return = value;
    }

}
