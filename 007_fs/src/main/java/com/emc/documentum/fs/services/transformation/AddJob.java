package com.emc.documentum.fs.services.transformation;

import com.emc.documentum.fs.datamodel.transformation.JobTicket;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper holding a single jobTicket element. A null ticket is left out of the marshalled
 * XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addJob", propOrder = {
    "jobTicket"
})
public class AddJob {

    protected JobTicket jobTicket;

    /**
     * Gets the value of the jobTicket property.
     * 
     * @return
     *     possible object is
     *     {@link JobTicket }
     *     
     */
    public JobTicket getJobTicket() {
        return jobTicket;
    }

    /**
     * Sets the value of the jobTicket property.
     * 
     * @param value
     *     allowed object is
     *     {@link JobTicket }
     *     
     */
    public void setJobTicket(JobTicket value) {
        this.jobTicket = value;
    }

}
