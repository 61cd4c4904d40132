package com.emc.documentum.fs.services.transformation;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectLocation;
import com.emc.documentum.fs.datamodel.transformation.Profile;
import com.emc.documentum.fs.datamodel.transformation.ProfileParamFile;
import com.emc.documentum.fs.datamodel.transformation.ProfileRequest;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The profile service is used to manage the profiles which are used when an object is
 *       renditioned
 *
 */
@WebService(targetNamespace = "http://transformation.services.fs.documentum.emc.com", name = "ProfileServicePort")
@XmlSeeAlso({com.emc.documentum.fs.datamodel.transformation.ObjectFactory.class, com.emc.documentum.fs.rt.ObjectFactory.class, com.emc.documentum.fs.datamodel.core.properties.ObjectFactory.class, com.emc.documentum.fs.datamodel.core.ObjectFactory.class, ObjectFactory.class, com.emc.documentum.fs.datamodel.core.content.ObjectFactory.class})
public interface ProfileServicePort {


    /**
     * This method gets the List of Profile objects stored in the repository.
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getProfiles", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.GetProfiles")
    @ResponseWrapper(localName = "getProfilesResponse", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.GetProfilesResponse")
    public List<Profile> getProfiles(
        @WebParam(name = "repository", targetNamespace = "")
        String repository,
        @WebParam(name = "theRequest", targetNamespace = "")
        ProfileRequest theRequest)
        throws ServiceException, TransformationServiceException_Exception
    ;

    /**
     * This method gets a profile by the ObjectIdentity.
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getProfileById", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.GetProfileById")
    @ResponseWrapper(localName = "getProfileByIdResponse", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.GetProfileByIdResponse")
    public Profile getProfileById(
        @WebParam(name = "profileId", targetNamespace = "")
        ObjectIdentity profileId)
        throws ServiceException, TransformationServiceException_Exception
    ;

    /**
     * This method gets a profile by the name
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getProfileByName", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.GetProfileByName")
    @ResponseWrapper(localName = "getProfileByNameResponse", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.GetProfileByNameResponse")
    public Profile getProfileByName(
        @WebParam(name = "repository", targetNamespace = "")
        String repository,
        @WebParam(name = "profileName", targetNamespace = "")
        String profileName)
        throws ServiceException, TransformationServiceException_Exception
    ;

    /**
     * This method removes a profile.
     */
    @WebMethod
    @RequestWrapper(localName = "removeProfile", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.RemoveProfile")
    @ResponseWrapper(localName = "removeProfileResponse", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.RemoveProfileResponse")
    public void removeProfile(
        @WebParam(name = "profileId", targetNamespace = "")
        ObjectIdentity profileId,
        @WebParam(name = "allVersions", targetNamespace = "")
        boolean allVersions,
        @WebParam(name = "safeRemove", targetNamespace = "")
        boolean safeRemove)
        throws ServiceException, TransformationServiceException_Exception
    ;

    /**
     * This method saves a new profile object.
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "addProfile", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.AddProfile")
    @ResponseWrapper(localName = "addProfileResponse", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.AddProfileResponse")
    public ObjectIdentity addProfile(
        @WebParam(name = "theProfile", targetNamespace = "")
        Profile theProfile,
        @WebParam(name = "location", targetNamespace = "")
        ObjectLocation location)
        throws ServiceException, TransformationServiceException_Exception
    ;

    /**
     * This method updates the profile.
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "updateProfile", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.UpdateProfile")
    @ResponseWrapper(localName = "updateProfileResponse", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.UpdateProfileResponse")
    public ObjectIdentity updateProfile(
        @WebParam(name = "theProfile", targetNamespace = "")
        Profile theProfile,
        @WebParam(name = "version", targetNamespace = "")
        int version)
        throws ServiceException, TransformationServiceException_Exception
    ;

    /**
     * This method adds profiles from a list of param files.
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "addProfiles", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.AddProfiles")
    @ResponseWrapper(localName = "addProfilesResponse", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.AddProfilesResponse")
    public List<ObjectIdentity> addProfiles(
        @WebParam(name = "theParamFiles", targetNamespace = "")
        List<ProfileParamFile> theParamFiles,
        @WebParam(name = "repository", targetNamespace = "")
        String repository)
        throws ServiceException, TransformationServiceException_Exception
    ;

}
