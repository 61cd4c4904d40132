package com.emc.documentum.cts.lb;

import com.documentum.cts.webservices.datamodel.RealTimeRequest;
import com.documentum.cts.webservices.datamodel.RealTimeResponse;
import com.documentum.fc.client.IDfSession;
import com.emc.documentum.cts.lb.exceptions.LBBaseException;

/**
 * This interface defines the base contracts and behavior for all load
 * balancers.
 */
public interface ILoadBalancer
{
  /**
   * This method is used to initialize the load balancer.
   * 
   * @throws LBBaseException
   *           thrown in case there's a failure.
   */
  public void initialize() throws LBBaseException;

  /**
   * Initializes the load balancer with the DFC session information.
   * 
   * @param theSession -
   *          specifies the DFC session information.
   * @throws LBBaseException
   *           thrown in case there's an error.
   */
  public void initialize(IDfSession theSession) throws LBBaseException;

  /**
   * Sets the credentials for the servers.
   * 
   * @param theSession -
   *          specifies the DFC session.
   * @throws LBBaseException
   *           thrown in case there's a failure.
   */
  public void setCredentials(IDfSession theSession) throws LBBaseException;

  /**
   * This API handles the request and returns an array of real time response.
   * 
   * @param theRequest -
   *          specifies the request.
   * @return an array of RealTimeResponse instances.
   */
  public RealTimeResponse[] handleRequest(RealTimeRequest theRequest);

  /**
   * This API selects a CTS instance and returns the CTS endpoint of the
   * selected instance.
   * 
   * @param theRequest -
   *          specifies the request.
   * @return String - Returns the CTS instance that corresponds to the selected
   *         CTS instance.
   * @throws LBBaseException
   *           thrown in case there's an error.
   */
  public String selectCTSInstance(RealTimeRequest theRequest)
      throws LBBaseException;
}
