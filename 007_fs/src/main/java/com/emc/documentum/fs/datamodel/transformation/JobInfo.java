/*
 * Carries the status record of one transformation job for XML binding: identifiers, status and
 * error text, priority, profile and user, queue timings, source details, and the lists of
 * repository and file targets. JAXB binds the fields directly under FIELD access. Scalars become
 * XML attributes named after each field, and the dates and target lists become elements. The
 * accessors only copy values in and out, with no validation, derivation or defaults beyond the
 * field initializers.
 */
package com.emc.documentum.fs.datamodel.transformation;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for JobInfo complex type.
 * 
 */

@XmlType(name = "JobInfo", namespace = "http://transformation.datamodel.fs.documentum.emc.com")
@XmlAccessorType(XmlAccessType.FIELD)
public class JobInfo
{
    /**
     * Attribute names come from the field names, so jobId, queueId and the rest appear in the XML
     * exactly as written here; renaming a field changes the XML.
     */
    @XmlAttribute
    private String jobId = null;

    @XmlAttribute
    private String queueId = null;

    @XmlAttribute
    private String sourceObjectId = null;

    @XmlAttribute
    private String jobStatus = null;

    @XmlAttribute
    private String jobErrorDetails = null;

    /**
     * This is a primitive, so an absent attribute leaves 0 rather than null, and callers cannot
     * tell a missing priority from an explicit 0.
     */
    @XmlAttribute
    private int jobPriority = 0;

    @XmlAttribute
    private String profileName = null;

    @XmlAttribute
    private String userName = null;

    @XmlAttribute
    private String parameters = null;

    /**
     * The three dates are marked required for schema purposes, but the fields start null and the
     * setters accept null, so code reading them must still check.
     */
    @XmlElement(name = "QueueItemAddedTime", required = true)
    private Date queueItemAddedTime = null;

    @XmlElement(name = "QueueItemSignedOffTime", required = true)
    private Date queueItemSignedOffTime = null;

    @XmlElement(name = "TransCompletedTime", required = true)
    private Date transCompletedTime = null;

    /**
     * A long holds sizes above 2,147,483,647 bytes. Like the priority, it reads 0 when the
     * attribute is absent.
     */
    @XmlAttribute
    private long sourceFileSize = 0;

    @XmlAttribute
    private String sourceFormat = null;

    @XmlAttribute
    private String ctsServerName = null;

    /**
     * Carried as a single attribute string, so any XML text placed here is escaped inside the
     * attribute value instead of being nested as elements.
     */
    @XmlAttribute
    private String xmlContent = null;

    /**
     * Both target lists stay null until they are set or until at least one matching element is
     * read.
     */
    @XmlElement(name = "RepositoryTargetInfos")
    private List<RepositoryTargetInfo> repositoryTargetInfos = null;

    @XmlElement(name = "FileTargetInfos")
    private List<FileTargetInfo> fileTargetInfos = null;

    public Date getQueueItemAddedTime()
    {
        return this.queueItemAddedTime;
    }

    public Date getQueueItemSignedOffTime()
    {
        return this.queueItemSignedOffTime;
    }

    public Date getTransCompletedTime()
    {
        return this.transCompletedTime;
    }

    public String getSourceFormat()
    {
        return this.sourceFormat;
    }

    /**
     * Getter names such as getCTSServerName, getXMLContent and getQueueID differ in case from
     * their fields; under FIELD access this has no effect on binding.
     */
    public String getCTSServerName()
    {
        return this.ctsServerName;
    }

    public String getXMLContent()
    {
        return this.xmlContent;
    }

    public String getJobId()
    {
        return this.jobId;
    }

    public String getQueueID()
    {
        return this.queueId;
    }

    public String getProfileName()
    {
        return this.profileName;
    }

    public String getSourceObjectId()
    {
        return this.sourceObjectId;
    }

    public String getJobStatus()
    {
        return this.jobStatus;
    }

    public String getJobErrorDetails()
    {
        return this.jobErrorDetails;
    }

    public int getJobPriority()
    {
        return this.jobPriority;
    }

    public long getSourceFileSize()
    {
        return this.sourceFileSize;
    }

    public String getParameters()
    {
        return parameters;
    }

    public void setParameters(String theParameters)
    {
        this.parameters = theParameters;
    }

    public String getUserName()
    {
        return this.userName;
    }

    public void setUserName(String theUsername)
    {
        this.userName = theUsername;
    }

    public void setQueueID(String theQueueID)
    {
        this.queueId = theQueueID;
    }

    public void setJobId(String theJobID)
    {
        this.jobId = theJobID;
    }

    public void setProfileName(String theProfileName)
    {
        this.profileName = theProfileName;
    }

    public void setSourceObjectId(String theSourceObjectId)
    {
        this.sourceObjectId = theSourceObjectId;
    }

    public void setJobStatus(String theJobStatus)
    {
        this.jobStatus = theJobStatus;
    }

    public void setJobErrorDetails(String theJobErrorDetails)
    {
        this.jobErrorDetails = theJobErrorDetails;
    }

    public void setXMLContent(String theXMLContent)
    {
        this.xmlContent = theXMLContent;
    }

    public void setJobPriority(int theJobPriority)
    {
        this.jobPriority = theJobPriority;
    }

    public void setQueueItemAddedTime(Date theTime)
    {
        this.queueItemAddedTime = theTime;
    }

    public void setQueueItemSignedOffTime(Date theTime)
    {
        this.queueItemSignedOffTime = theTime;
    }

    public void setTransCompletedTime(Date theTime)
    {
        this.transCompletedTime = theTime;
    }

    public void setSourceFormat(String theSourceFormat)
    {
        this.sourceFormat = theSourceFormat;
    }

    public void setSourceFileSize(long theSourceFileSize)
    {
        this.sourceFileSize = theSourceFileSize;
    }

    public void setCTSServerName(String theServerName)
    {
        this.ctsServerName = theServerName;
    }

    /**
     * Returns the held list itself, not a copy, so changes the caller makes are seen by this
     * object and by later marshalling.
     */
    public List<RepositoryTargetInfo> getRepositoryTargetInfos()
    {
        return this.repositoryTargetInfos;
    }

    public void setRepositoryTargetInfos(List<RepositoryTargetInfo> theRepositoryTargetInfos)
    {
        this.repositoryTargetInfos = theRepositoryTargetInfos;
    }

    public List<FileTargetInfo> getFileTargetInfos()
    {
        return this.fileTargetInfos;
    }

    public void setFileTargetInfos(List<FileTargetInfo> theFileTargetInfos)
    {
        this.fileTargetInfos = theFileTargetInfos;
    }
}
