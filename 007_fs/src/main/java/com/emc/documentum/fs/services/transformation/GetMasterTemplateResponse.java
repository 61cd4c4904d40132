/*
 * Carries one ObjectIdentity that JAXB binds as the XML type getMasterTemplateResponse.
 */
package com.emc.documentum.fs.services.transformation;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getMasterTemplateResponse", propOrder = {
    "_return"
})
public class GetMasterTemplateResponse {

    // Named _return because return is reserved in Java. XML sees the element return, which is left
    // out when the field is null.
    @XmlElement(name = "return")
    protected ObjectIdentity _return;

    public ObjectIdentity getReturn() {
        return _return;
    }

    public void setReturn(ObjectIdentity value) {
        this._return = value;
    }

}
