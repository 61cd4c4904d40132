package com.emc.documentum.fs.datamodel.transformation;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.emc.documentum.fs.datamodel.
 * transformation package.
 */
@XmlRegistry
public class ObjectFactory
{

    /**
     * Create a new ObjectFactory.
     * 
     */
    public ObjectFactory()
    {
    }

    /**
     * Create an instance of {@link RepositoryTargetInfo }
     * 
     */
    public RepositoryTargetInfo createRepositoryTargetInfo()
    {
        // This @XmlRegistry class is how a JAXBContext built from this package name finds the
        // bound classes; each create method here registers its class.
        return new RepositoryTargetInfo();
    }

    /**
     * Create an instance of {@link JobInfo }
     * 
     */
    public JobInfo createJobInfo()
    {
        // Returns a JobInfo whose reference fields are all null and whose numbers are 0.
        return new JobInfo();
    }

    /**
     * Create an instance of {@link JobTicket }
     * 
     */
    public JobTicket createJobTicket()
    {
        // The new ticket carries the field defaults: priority 9, four flags true and
        // versionUpCheckinVersion 1.
        return new JobTicket();
    }
    
    /**
     * Create an instance of {@link ParameterContent }
     * 
     */
    public ParameterContent createParameterContent()
    {
        // Goes through the no-argument constructor, so the attribute list is already empty and
        // ready for additions.
        return new ParameterContent();
    }

    /**
     * Create an instance of {@link ProfileInnerProfileEntry }
     * 
     */
    public ProfileInnerProfileEntry createProfileInnerProfileEntry()
    {
        return new ProfileInnerProfileEntry();
    }

    /**
     * Create an instance of {@link FileTargetInfo }
     * 
     */
    public FileTargetInfo createFileTargetInfo()
    {
        // A new FileTargetInfo has null lists and content, and isOutputZipped is false.
        return new FileTargetInfo();
    }

    /**
     * Create an instance of {@link ContentProperty }
     * 
     */
    public ContentProperty createContentProperty()
    {
        return new ContentProperty();
    }

    /**
     * Create an instance of {@link ParameterContentAttribute }
     * 
     */
    public ParameterContentAttribute createParameterContentAttribute()
    {
        return new ParameterContentAttribute();
    }

    /**
     * Create an instance of {@link ProfileParameter }
     * 
     */
    public ProfileParameter createProfileParameter()
    {
        return new ProfileParameter();
    }

    /**
     * Create an instance of {@link ProfileInnerTokenMapping }
     * 
     */
    public ProfileInnerTokenMapping createProfileInnerTokenMapping()
    {
        return new ProfileInnerTokenMapping();
    }

    /**
     * Create an instance of {@link SourceContent }
     * 
     */
    public SourceContent createSourceContent()
    {
        return new SourceContent();
    }

    /**
     * Create an instance of {@link JobFilter }
     * 
     */
    public JobFilter createJobFilter()
    {
        return new JobFilter();
    }

    /**
     * Create an instance of {@link ParameterListValue }
     * 
     */
    public ParameterListValue createParameterListValue()
    {
        return new ParameterListValue();
    }

    /**
     * Create an instance of {@link ProfileOuterProfileEntry }
     * 
     */
    public ProfileOuterProfileEntry createProfileOuterProfileEntry()
    {
        return new ProfileOuterProfileEntry();
    }

    /**
     * Create an instance of {@link Profile }
     * 
     */
    public Profile createProfile()
    {
        return new Profile();
    }

    /**
     * Create an instance of {@link ProfileCommandFilePath }
     * 
     */
    public ProfileCommandFilePath createProfileCommandFilePath()
    {
        return new ProfileCommandFilePath();
    }

    /**
     * Create an instance of {@link ParameterDependency }
     * 
     */
    public ParameterDependency createParameterDependency()
    {
        return new ParameterDependency();
    }

    /**
     * Create an instance of {@link ProfileFilter }
     * 
     */
    public ProfileFilter createProfileFilter()
    {
        return new ProfileFilter();
    }

    /**
     * Create an instance of {@link ParameterRange }
     * 
     */
    public ParameterRange createParameterRange()
    {
        return new ParameterRange();
    }

    /**
     * Create an instance of {@link ProfileFormatPair }
     * 
     */
    public ProfileFormatPair createProfileFormatPair()
    {
        return new ProfileFormatPair();
    }
}
