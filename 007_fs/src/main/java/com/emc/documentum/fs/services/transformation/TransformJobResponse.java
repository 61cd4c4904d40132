/*
 * Response wrapper for transformJob: the runtime unwraps the JobInfo held here and hands it back
 * as that method's result.
 */
package com.emc.documentum.fs.services.transformation;

import com.emc.documentum.fs.datamodel.transformation.JobInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "transformJobResponse", propOrder = {
    "_return"
})
public class TransformJobResponse {

    // Named _return because return is a Java keyword, and the annotation maps it back to a return
    // element. propOrder refers to the field name, so a rename must update it too.
    @XmlElement(name = "return")
    protected JobInfo _return;

    public JobInfo getReturn() {
        return _return;
    }

    public void setReturn(JobInfo value) {
        this._return = value;
    }

}
