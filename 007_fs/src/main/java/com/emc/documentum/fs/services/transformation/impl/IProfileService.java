/*
 * Declares the service-side contract for transformation profiles: listing them for a repository by
 * ProfileRequest, fetching one by identity or by name, and adding, bulk-adding, updating and
 * removing them. addProfile, updateProfile and addProfiles return ObjectIdentity values of the
 * type that getProfileById and removeProfile accept. Every method declares only
 * TransformationServiceException.
 */
package com.emc.documentum.fs.services.transformation.impl;

import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectLocation;
import com.emc.documentum.fs.datamodel.transformation.Profile;
import com.emc.documentum.fs.datamodel.transformation.ProfileParamFile;
import com.emc.documentum.fs.datamodel.transformation.ProfileRequest;
import com.emc.documentum.fs.services.transformation.TransformationServiceException;

import java.util.List;

public abstract interface IProfileService
{
  public abstract List<Profile> getProfiles(String repositoryName, ProfileRequest request)
    throws TransformationServiceException;
  
  public abstract Profile getProfileById(ObjectIdentity identity)
    throws TransformationServiceException;
  
  public abstract Profile getProfileByName(String repositoryName, String profileName)
    throws TransformationServiceException;
  
  public abstract void removeProfile(ObjectIdentity identity, boolean firstFlag, boolean secondFlag)
    throws TransformationServiceException;
  
  public abstract ObjectIdentity addProfile(Profile profile, ObjectLocation location)
    throws TransformationServiceException;
  
  /**
   * Returns an ObjectIdentity rather than the updated Profile, so a caller that needs the stored
   * profile passes it to getProfileById.
   */
  public abstract ObjectIdentity updateProfile(Profile profile, int version)
    throws TransformationServiceException;
  
  public abstract List<ObjectIdentity> addProfiles(List<ProfileParamFile> paramFiles, String repositoryName)
    throws TransformationServiceException;
}
