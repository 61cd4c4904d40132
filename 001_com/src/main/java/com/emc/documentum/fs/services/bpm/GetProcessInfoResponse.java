/*
 * Response wrapper of getProcessInfo. It holds the ProcessInfo the service returns, the same type
 * that StartProcess carries in.
 */
package com.emc.documentum.fs.services.bpm;

import com.emc.documentum.fs.datamodel.core.bpm.ProcessInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getProcessInfoResponse", namespace = "http://bpm.services.fs.documentum.emc.com/", propOrder = {
    "_return"
})
@SuppressWarnings("all")
public class GetProcessInfoResponse {

    // Named _return because return is a Java keyword; the annotation keeps the XML element name
    // return.
    @XmlElement(name = "return")
    protected ProcessInfo _return;

    public ProcessInfo getReturn() {
        return _return;
    }

    public void setReturn(ProcessInfo value) {
        this._return = value;
    }

}
