package com.emc.documentum.fs.services.transformation;

import com.emc.documentum.fs.datamodel.transformation.JobFilter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper holding a single dateFilter element of type JobFilter. A null filter is omitted
 * from the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cleanUpJobs", propOrder = {
    "dateFilter"
})
public class CleanUpJobs {

    protected JobFilter dateFilter;

    /**
     * Gets the value of the dateFilter property.
     * 
     * @return
     *     possible object is
     *     {@link JobFilter }
     *     
     */
    public JobFilter getDateFilter() {
        return dateFilter;
    }

    /**
     * Sets the value of the dateFilter property.
     * 
     * @param value
     *     allowed object is
     *     {@link JobFilter }
     *     
     */
    public void setDateFilter(JobFilter value) {
        this.dateFilter = value;
    }

}
