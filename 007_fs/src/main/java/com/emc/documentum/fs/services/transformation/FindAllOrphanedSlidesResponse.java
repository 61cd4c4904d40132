/*
 * Carries one ObjectIdentitySet that JAXB binds as the XML type findAllOrphanedSlidesResponse.
 */
package com.emc.documentum.fs.services.transformation;

import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "findAllOrphanedSlidesResponse", propOrder = {
    "_return"
})
public class FindAllOrphanedSlidesResponse {

    // The field is named _return because return is a Java keyword. The annotation maps it to the
    // element return, while propOrder lists the field name _return.
    @XmlElement(name = "return")
    protected ObjectIdentitySet _return;

    public ObjectIdentitySet getReturn() {
        return _return;
    }

    public void setReturn(ObjectIdentitySet value) {
        this._return = value;
    }

}
