package com.emc.documentum.fs.services.transformation;

import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.transformation.JobTicket;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for importAndAddJob complex type.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "importAndAddJob", propOrder = {
        "sourceObjects",
        "jobTicket"
})
public class ImportAndAddJob {

    // With FIELD access JAXB reads and writes these fields directly, so the getters and setters
    // take no part in binding. propOrder emits sourceObjects before jobTicket, and a null field is
    // left out of the XML.
    protected DataPackage sourceObjects;
    protected JobTicket jobTicket;

    /**
     * Gets the value of the sourceObjects property.
     *
     * @return possible object is
     *         {@link DataPackage }
     */
    public DataPackage getSourceObjects() {
        return sourceObjects;
    }

    /**
     * Sets the value of the sourceObjects property.
     *
     * @param value allowed object is
     *              {@link DataPackage }
     */
    public void setSourceObjects(DataPackage value) {
        // Keeps the reference as passed; nothing is checked here.
        this.sourceObjects = value;
    }

    /**
     * Gets the value of the jobTicket property.
     *
     * @return possible object is
     *         {@link JobTicket }
     */
    public JobTicket getJobTicket() {
        return jobTicket;
    }

    /**
     * Sets the value of the jobTicket property.
     *
     * @param value allowed object is
     *              {@link JobTicket }
     */
    public void setJobTicket(JobTicket value) {
        this.jobTicket = value;
    }

}
