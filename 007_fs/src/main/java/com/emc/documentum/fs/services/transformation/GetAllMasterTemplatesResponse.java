/*
 * Carries one ObjectIdentitySet that JAXB binds as the XML type getAllMasterTemplatesResponse.
 */
package com.emc.documentum.fs.services.transformation;

import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getAllMasterTemplatesResponse", propOrder = {
    "_return"
})
public class GetAllMasterTemplatesResponse {

    // Named _return because return is a Java keyword. JAXB writes it as the element return, and a
    // null field produces no element.
    @XmlElement(name = "return")
    protected ObjectIdentitySet _return;

    public ObjectIdentitySet getReturn() {
        return _return;
    }

    public void setReturn(ObjectIdentitySet value) {
        this._return = value;
    }

}
