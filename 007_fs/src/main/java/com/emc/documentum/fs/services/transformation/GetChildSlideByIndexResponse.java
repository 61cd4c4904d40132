/*
 * Carries one ObjectIdentity that JAXB binds as the XML type getChildSlideByIndexResponse.
 */
package com.emc.documentum.fs.services.transformation;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getChildSlideByIndexResponse", propOrder = {
    "_return"
})
public class GetChildSlideByIndexResponse {

    // _return avoids the Java keyword return, and the annotation sets return as the XML element
    // name.
    @XmlElement(name = "return")
    protected ObjectIdentity _return;

    public ObjectIdentity getReturn() {
        return _return;
    }

    public void setReturn(ObjectIdentity value) {
        this._return = value;
    }

}
