package com.emc.documentum.xml.xproc.plugin.xpression.impl.ws.xprsrequest;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

/**
 * Service interface of the XPression Request WS endpoint.
 *
 */
public interface RequestWebServiceService extends Service {

  /**
   * Returns the endpoint address for the SEI endpoint.
   * 
   * @return The endpoint address
   */
  String getxPRSRequestAddress();

  /**
   * Returns the endpoint for the SEI interface type.
   * 
   * @return The endpoint
   */
  RequestWebService getxPRSRequest() throws ServiceException;

  /**
   * Returns the endpoint for the SEI interface type.
   * 
   * @return The endpoint
   */
  RequestWebService getxPRSRequest(URL portAddress) throws ServiceException;

}
