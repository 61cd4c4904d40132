/*
 * Request wrapper for startProcess. Its one field carries the filled-in ProcessInfo, bound under
 * the element name info.
 */
package com.emc.documentum.fs.services.bpm;

import com.emc.documentum.fs.datamodel.core.bpm.ProcessInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "startProcess", namespace = "http://bpm.services.fs.documentum.emc.com/", propOrder = {
    "info"
})
@SuppressWarnings("all")
public class StartProcess {

    protected ProcessInfo info;

    public ProcessInfo getInfo() {
        return info;
    }

    public void setInfo(ProcessInfo value) {
        this.info = value;
    }

}
