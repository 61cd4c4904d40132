/*
 * Carries one ObjectIdentitySet that JAXB binds as the XML type getChildSlidesResponse.
 */
package com.emc.documentum.fs.services.transformation;

import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getChildSlidesResponse", propOrder = {
    "_return"
})
public class GetChildSlidesResponse {

    // _return sidesteps the keyword return. Unlike the list in GetProfilesResponse, this field is
    // not created on demand, so getReturn can return null.
    @XmlElement(name = "return")
    protected ObjectIdentitySet _return;

    public ObjectIdentitySet getReturn() {
        return _return;
    }

    public void setReturn(ObjectIdentitySet value) {
        this._return = value;
    }

}
