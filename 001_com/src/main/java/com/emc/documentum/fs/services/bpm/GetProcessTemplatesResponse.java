/*
 * Response wrapper of getProcessTemplates. The templates come back as one DataPackage under the
 * element return.
 */
package com.emc.documentum.fs.services.bpm;

import com.emc.documentum.fs.datamodel.core.DataPackage;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getProcessTemplatesResponse", namespace = "http://bpm.services.fs.documentum.emc.com/", propOrder = {
    "_return"
})
@SuppressWarnings("all")
public class GetProcessTemplatesResponse {

    // Java forbids a field named return, so the field takes a leading underscore and the
    // annotation sets the element name. propOrder must use _return.
    @XmlElement(name = "return")
    protected DataPackage _return;

    public DataPackage getReturn() {
        return _return;
    }

    public void setReturn(DataPackage value) {
        this._return = value;
    }

}
