/*
 * Declares the service-side contract for transformation jobs: adding a job from a JobTicket, with
 * or without first importing a DataPackage, reading a job's JobInfo, deleting one job or those
 * matching a JobFilter, and transforming a ticket in one call. The ObjectIdentity from addJob or
 * importAndAddJob is what getJobInfo and deleteJob take, and every method declares only
 * TransformationServiceException.
 */
package com.emc.documentum.fs.services.transformation.impl;

import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.transformation.JobFilter;
import com.emc.documentum.fs.datamodel.transformation.JobInfo;
import com.emc.documentum.fs.datamodel.transformation.JobTicket;
import com.emc.documentum.fs.services.transformation.TransformationServiceException;

public abstract interface ITransformationService
{
  public abstract ObjectIdentity addJob(JobTicket ticket)
    throws TransformationServiceException;
  
  public abstract ObjectIdentity importAndAddJob(DataPackage dataPackage, JobTicket ticket)
    throws TransformationServiceException;
  
  public abstract JobInfo getJobInfo(ObjectIdentity jobIdentity)
    throws TransformationServiceException;
  
  public abstract boolean deleteJob(ObjectIdentity jobIdentity)
    throws TransformationServiceException;
  
  public abstract boolean cleanUpJobs(JobFilter filter)
    throws TransformationServiceException;
  
  public abstract JobInfo transformJob(JobTicket ticket)
    throws TransformationServiceException;
}
