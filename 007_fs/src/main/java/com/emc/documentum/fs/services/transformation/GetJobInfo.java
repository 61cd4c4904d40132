/*
 * Wraps one ObjectIdentity, jobId, which JAXB binds as the XML type getJobInfo.
 */
package com.emc.documentum.fs.services.transformation;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getJobInfo", propOrder = {
    "jobId"
})
public class GetJobInfo {

    // Bound as the element jobId, a name taken from the field because no XmlElement annotation
    // renames it.
    protected ObjectIdentity jobId;

    public ObjectIdentity getJobId() {
        return jobId;
    }

    public void setJobId(ObjectIdentity value) {
        this.jobId = value;
    }

}
