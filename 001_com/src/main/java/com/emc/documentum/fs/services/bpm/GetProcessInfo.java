/*
 * Request wrapper for getProcessInfo. JAXB maps its one field to the single child element that
 * identifies the process template to describe.
 */
package com.emc.documentum.fs.services.bpm;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getProcessInfo", namespace = "http://bpm.services.fs.documentum.emc.com/", propOrder = {
    "process"
})
@SuppressWarnings("all")
public class GetProcessInfo {

    protected ObjectIdentity process;

    public ObjectIdentity getProcess() {
        return process;
    }

    public void setProcess(ObjectIdentity value) {
        this.process = value;
    }

}
