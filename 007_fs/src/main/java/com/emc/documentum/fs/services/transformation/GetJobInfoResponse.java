/*
 * Carries one JobInfo value that JAXB binds as the XML type getJobInfoResponse.
 */
package com.emc.documentum.fs.services.transformation;

import com.emc.documentum.fs.datamodel.transformation.JobInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getJobInfoResponse", propOrder = {
    "_return"
})
public class GetJobInfoResponse {

    // _return holds the element return. getReturn hands back the stored reference and returns null
    // when the element was absent.
    @XmlElement(name = "return")
    protected JobInfo _return;

    public JobInfo getReturn() {
        return _return;
    }

    public void setReturn(JobInfo value) {
        this._return = value;
    }

}
