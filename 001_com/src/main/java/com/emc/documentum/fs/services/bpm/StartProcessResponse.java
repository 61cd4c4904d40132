/*
 * Response wrapper of startProcess. It returns the ObjectIdentity the service sends under the
 * element return; the field is named _return because return is a keyword.
 */
package com.emc.documentum.fs.services.bpm;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "startProcessResponse", namespace = "http://bpm.services.fs.documentum.emc.com/", propOrder = {
    "_return"
})
@SuppressWarnings("all")
public class StartProcessResponse {

    @XmlElement(name = "return")
    protected ObjectIdentity _return;

    public ObjectIdentity getReturn() {
        return _return;
    }

    public void setReturn(ObjectIdentity value) {
        this._return = value;
    }

}
