/*
 * Declares the client-side contract for transformation jobs: queuing a job from a JobTicket,
 * optionally after importing a DataPackage, reading a job's JobInfo, deleting one job or a
 * filtered set, and transforming a ticket in one call. addJob and importAndAddJob return the
 * ObjectIdentity that getJobInfo and deleteJob take. The interface extends IContextHolder, and
 * every method declares TransformationServiceException and ServiceException.
 */
package com.emc.documentum.fs.services.transformation.client;

import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.transformation.JobFilter;
import com.emc.documentum.fs.datamodel.transformation.JobInfo;
import com.emc.documentum.fs.datamodel.transformation.JobTicket;
import com.emc.documentum.fs.rt.ServiceException;
import com.emc.documentum.fs.rt.context.IContextHolder;
import com.emc.documentum.fs.services.transformation.TransformationServiceException;

public abstract interface ITransformationService
  extends IContextHolder
{
  public abstract ObjectIdentity addJob(JobTicket ticket)
    throws TransformationServiceException, ServiceException;
  
  public abstract ObjectIdentity importAndAddJob(DataPackage dataPackage, JobTicket ticket)
    throws TransformationServiceException, ServiceException;
  
  public abstract JobInfo getJobInfo(ObjectIdentity jobIdentity)
    throws TransformationServiceException, ServiceException;
  
  public abstract boolean deleteJob(ObjectIdentity jobIdentity)
    throws TransformationServiceException, ServiceException;
  
  public abstract boolean cleanUpJobs(JobFilter filter)
    throws TransformationServiceException, ServiceException;
  
  /**
   * Returns a JobInfo straight from the ticket, with no ObjectIdentity step through getJobInfo.
   */
  public abstract JobInfo transformJob(JobTicket ticket)
    throws TransformationServiceException, ServiceException;
}
