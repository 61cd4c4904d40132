/*
 * Declares the client-side contract for managing transformation profiles in a repository: listing
 * them by request, fetching one by identity or by name, and adding, updating or removing them. The
 * identities returned by addProfile, updateProfile and addProfiles are of the ObjectIdentity type
 * that getProfileById and removeProfile accept. The interface extends IContextHolder, and every
 * method declares both TransformationServiceException and ServiceException.
 */
package com.emc.documentum.fs.services.transformation.client;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectLocation;
import com.emc.documentum.fs.datamodel.transformation.Profile;
import com.emc.documentum.fs.datamodel.transformation.ProfileParamFile;
import com.emc.documentum.fs.datamodel.transformation.ProfileRequest;
import com.emc.documentum.fs.rt.ServiceException;
import com.emc.documentum.fs.rt.context.IContextHolder;
import com.emc.documentum.fs.services.transformation.TransformationServiceException;

import java.util.List;

public abstract interface IProfileService
  extends IContextHolder
{
  public abstract List<Profile> getProfiles(String repositoryName, ProfileRequest request)
    throws TransformationServiceException, ServiceException;
  
  public abstract Profile getProfileById(ObjectIdentity identity)
    throws TransformationServiceException, ServiceException;
  
  public abstract Profile getProfileByName(String repositoryName, String profileName)
    throws TransformationServiceException, ServiceException;
  
  /**
   * Takes two positional boolean flags after the identity and returns nothing.
   */
  public abstract void removeProfile(ObjectIdentity identity, boolean firstFlag, boolean secondFlag)
    throws TransformationServiceException, ServiceException;
  
  public abstract ObjectIdentity addProfile(Profile profile, ObjectLocation location)
    throws TransformationServiceException, ServiceException;
  
  public abstract ObjectIdentity updateProfile(Profile profile, int version)
    throws TransformationServiceException, ServiceException;
  
  /**
   * Bulk form that takes a list of parameter files and one repository name and returns a list of
   * identities.
   */
  public abstract List<ObjectIdentity> addProfiles(List<ProfileParamFile> paramFiles, String repositoryName)
    throws TransformationServiceException, ServiceException;
}
