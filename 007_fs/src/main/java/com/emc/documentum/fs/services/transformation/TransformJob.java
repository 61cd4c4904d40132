/*
 * Request wrapper for the transformJob operation: the JobTicket argument of
 * TransformationServicePort.transformJob is marshalled through this class's single field.
 */
package com.emc.documentum.fs.services.transformation;

import com.emc.documentum.fs.datamodel.transformation.JobTicket;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "transformJob", propOrder = {
    "jobTicket"
})
public class TransformJob {

    // Because access is by field, JAXB sets this field directly and does not call setJobTicket
    // while unmarshalling.
    protected JobTicket jobTicket;

    public JobTicket getJobTicket() {
        return jobTicket;
    }

    public void setJobTicket(JobTicket value) {
        this.jobTicket = value;
    }

}
