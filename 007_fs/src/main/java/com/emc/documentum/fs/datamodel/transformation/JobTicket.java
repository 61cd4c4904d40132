/*
 * Describes a transformation request for XML binding: the source object and formats, the target
 * format and page modifiers, rendition naming, a profile with its parameters, and source contents.
 * Flags steer checkout, notification, zipping, storage and versioning. JAXB binds the fields
 * directly: scalars become attributes named after the fields, and the profile, parameters and
 * source contents become elements. Field initializers give the defaults a ticket has when built
 * with new or read from XML that omits an attribute. For example, priority is 9, checkout/checkin
 * is on and the check-in version is 1.
 */
package com.emc.documentum.fs.datamodel.transformation;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for JobTicket complex type.
 * 
 */

@XmlType(name = "JobTicket", namespace = "http://transformation.datamodel.fs.documentum.emc.com")
@XmlAccessorType(XmlAccessType.FIELD)
public class JobTicket
{
    @XmlAttribute
    private String sourceObjectId = null;

    @XmlAttribute
    // cts format name
    private String sourceFormat = null;

    @XmlAttribute
    private String sourcePageModifier = null;

    @XmlAttribute
    // cts format name
    private String targetFormat = null;

    /**
     * The source and target page modifiers are separate strings, and either may stay null; nothing
     * here checks them against the formats.
     */
    @XmlAttribute
    private String targetPageModifier = null;

    @XmlAttribute
    private String renditionName = null;

    @XmlAttribute
    private String renditionDescription = null;

    /**
     * The profile and the parameter list are independent fields; nothing here ties the parameters
     * to the profile or checks that a profile is set.
     */
    @XmlElement(name = "Profile")
    private Profile profile = null;

    /**
     * This is the only field without an explicit initializer; as an object reference it still
     * starts null.
     */
    @XmlElement(name = "ParamProperties")
    private List<ProfileParameter> paramProperties;

    @XmlAttribute
    private String relatedObjectId = null;

    /**
     * Defaults to 9, so a ticket that never calls setPriority, or XML without a priority
     * attribute, carries 9 rather than 0.
     */
    @XmlAttribute
    private int priority = 9;

    // whether or not notify the CTSClient when the job is finished
    @XmlAttribute
    private boolean isNotifyResult = false;

    // whether or not to check the parent document out before executing the
    // transformation
    @XmlAttribute
    private boolean doCheckoutCheckin = true;

    @XmlAttribute
    private boolean updateRenditionStatus = false;

    @XmlAttribute
    private boolean defaultProxy = false;

    /**
     * This starts true, as do doCheckoutCheckin, notifyUser and isStoreResultInRepo, so these four
     * must be switched off explicitly; every other flag starts false.
     */
    @XmlAttribute
    private boolean deleteOnCompletion = true;

    /**
     * Attribute names follow the fields, so this one appears as isZipOutput while
     * deleteOnCompletion and notifyUser carry no prefix. Renaming a field breaks agreement with
     * XML already produced.
     */
    @XmlAttribute
    private boolean isZipOutput = false;

    @XmlAttribute
    private boolean notifyUser = true;

    // whether the output should be stored into the repository.
    @XmlAttribute
    private boolean isStoreResultInRepo = true;

    @XmlElement(name = "SourceContents")
    private List<SourceContent> sourceContents = null;

    @XmlAttribute
    private String sourceObjectType = null;

    /**
     * Stored as folderName and sent as the folderName attribute, though its accessors are
     * setRepoFolderName and getRepoFolderName.
     */
    @XmlAttribute
    private String folderName = null;

    @XmlAttribute
    private boolean isSourceZipped = false;

    /**
     * The three versionUp fields below hold a name, labels as one string, and a check-in version
     * defaulting to 1; nothing here checks them against isVersionUp.
     */
    @XmlAttribute
    private boolean isVersionUp = false;

    @XmlAttribute
    private String versionUpName = null;
    
    @XmlAttribute
    private String versionUpVersionLabels = null; 
    
    @XmlAttribute
    private int versionUpCheckinVersion = 1;

    public void setSourceObjectId(String theSourceObjectId)
    {
        this.sourceObjectId = theSourceObjectId;
    }

    public void setTargetFormat(String theTargetFormat)
    {
        this.targetFormat = theTargetFormat;
    }

    public void setSourceFormat(String theSsourceFormat)
    {
        this.sourceFormat = theSsourceFormat;
    }

    public void setRelatedObjectId(String theRelatedObjectId)
    {
        this.relatedObjectId = theRelatedObjectId;
    }

    public void setSourcePageModifier(String theSourcePageModifier)
    {
        sourcePageModifier = theSourcePageModifier;
    }

    public void setTargetPageModifier(String theTargetPageModifier)
    {
        targetPageModifier = theTargetPageModifier;
    }

    public void setRenditionDescription(String theRenditionDescription)
    {
        renditionDescription = theRenditionDescription;
    }

    public void setRenditionName(String theRenditionName)
    {
        renditionName = theRenditionName;
    }

    public void setPriority(int thePriority)
    {
        this.priority = thePriority;
    }

    public void setProfile(Profile theProfile)
    {
        this.profile = theProfile;
    }

    /**
     * Sets isNotifyResult. Under JavaBeans naming it pairs with no getter, because isNotifyResult
     * maps to a property notifyResult and this setter to notify_result. JAXB is unaffected because
     * it binds the field.
     */
    public void setNotify_result(boolean theNotifyResult)
    {
        this.isNotifyResult = theNotifyResult;
    }

    public void setDoCheckoutCheckin(boolean theDoCheckoutCheckin)
    {
        this.doCheckoutCheckin = theDoCheckoutCheckin;
    }

    public void setUpdateRenditionStatus(boolean theUpdateRenditionStatus)
    {
        this.updateRenditionStatus = theUpdateRenditionStatus;
    }

    public void setDefaultProxy(boolean theDefaultProxy)
    {
        this.defaultProxy = theDefaultProxy;
    }

    public void setNotifyUser(boolean theNotifyUser)
    {
        this.notifyUser = theNotifyUser;
    }

    public void setDeleteOnCompletion(boolean theDeleteOnCompletion)
    {
        this.deleteOnCompletion = theDeleteOnCompletion;
    }

    public void setZipOutput(boolean theZipOutput)
    {
        this.isZipOutput = theZipOutput;
    }

    public void setSourceObjectType(String theSourceObjectType)
    {
        this.sourceObjectType = theSourceObjectType;
    }

    public void setRepoFolderName(String theFolderName)
    {
        this.folderName = theFolderName;
    }

    public String getSourceObjectId()
    {
        return this.sourceObjectId;
    }

    public String getTargetFormat()
    {
        return this.targetFormat;
    }

    public String getSourceFormat()
    {
        return this.sourceFormat;
    }

    public String getRelatedObjectId()
    {
        return this.relatedObjectId;
    }

    public String getSourcePageModifier()
    {
        return this.sourcePageModifier;
    }

    public String getTargetPageModifier()
    {
        return this.targetPageModifier;
    }

    public String getRenditionDescription()
    {
        return this.renditionDescription;
    }

    public String getRenditionName()
    {
        return this.renditionName;
    }

    public int getPriority()
    {
        return this.priority;
    }

    public Profile getProfile()
    {
        return this.profile;
    }

    public boolean isNotifyResult()
    {
        return this.isNotifyResult;
    }

    public boolean isDoCheckoutCheckin()
    {
        return this.doCheckoutCheckin;
    }

    public boolean isUpdateRenditionStatus()
    {
        return this.updateRenditionStatus;
    }

    public boolean isDefaultProxy()
    {
        return this.defaultProxy;
    }

    public boolean isNotifyUser()
    {
        return this.notifyUser;
    }

    public boolean isDeleteOnCompletion()
    {
        return this.deleteOnCompletion;
    }

    public boolean isZipOutput()
    {
        return this.isZipOutput;
    }

    /**
     * Although named getProfileParameter, it returns the whole paramProperties list, the same
     * reference that was set, so edits through it change this ticket.
     */
    public List<ProfileParameter> getProfileParameter()
    {
        return this.paramProperties;
    }

    public void setProfileParameter(List<ProfileParameter> theParamProperties)
    {
        this.paramProperties = theParamProperties;
    }

    public boolean isStoreResultInRepo()
    {
        return this.isStoreResultInRepo;
    }

    public void setStoreResultInRepo(boolean theStoreResultInRepo)
    {
        this.isStoreResultInRepo = theStoreResultInRepo;
    }

    /**
     * Returns the stored list reference, which is null until setSourceContents is called or
     * SourceContents elements are read.
     */
    public List<SourceContent> getSourceContents()
    {
        return this.sourceContents;
    }

    public void setSourceContents(List<SourceContent> theSourceContents)
    {
        this.sourceContents = theSourceContents;
    }

    public String getSourceObjectType()
    {
        return this.sourceObjectType;
    }

    public String getRepoFolderName()
    {
        return this.folderName;
    }
    
    public boolean isSourceZipped()
    {
        return isSourceZipped;
    }

    public void setSourceZipped(boolean theSourceZipped)
    {
        this.isSourceZipped = theSourceZipped;
    }

    public boolean isVersionUp()
    {
        return isVersionUp;
    }

    public void setVersionUp(boolean theVersionUp)
    {
        this.isVersionUp = theVersionUp;
    }

    public String getVersionUpName()
    {
        return versionUpName;
    }

    public void setVersionUpName(String theVersionUpName)
    {
        this.versionUpName = theVersionUpName;
    }

    public String getVersionUpVersionLabels()
    {
        return this.versionUpVersionLabels;
    }
    
    public void setVersionUpVersionLabels(String theVersionUpVersionLabels)
    {
        this.versionUpVersionLabels = theVersionUpVersionLabels;
    }


    /**
     * Defaults to 1; the setter accepts any int, including 0 and negatives.
     */
    public int getVersionUpCheckinVersion()
    {
        return versionUpCheckinVersion;
    }

    public void setVersionUpCheckinVersion(int theVersionUpCheckinVersion)
    {
        this.versionUpCheckinVersion = theVersionUpCheckinVersion;
    }
}
