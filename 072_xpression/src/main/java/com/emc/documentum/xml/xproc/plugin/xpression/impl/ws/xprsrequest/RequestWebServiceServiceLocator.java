package com.emc.documentum.xml.xproc.plugin.xpression.impl.ws.xprsrequest;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.rpc.ServiceException;

/**
 * Locator of the composition server's request web service: hands out SOAP binding stubs for an endpoint
 * address.
 *
 */
public class RequestWebServiceServiceLocator extends org.apache.axis.client.Service implements RequestWebServiceService {

  private static final long serialVersionUID = 1L;

  /** The port name used in the stubs this locator creates. */
  private static final String PORT_NAME = "xPRSRequest";

  private final String xPRSRequestAddress = "http://localhost:8080/xPRSRequest/services/RequestWebService";

  public RequestWebServiceServiceLocator() {
  }

  public String getxPRSRequestAddress() {
    return xPRSRequestAddress;
  }

  public RequestWebService getxPRSRequest() throws ServiceException {
    try {
      return getxPRSRequest(new URL(xPRSRequestAddress));
    }
    catch (MalformedURLException e) {
      throw new ServiceException(e);
    }
  }

  public RequestWebService getxPRSRequest(URL portAddress) throws ServiceException {
    RequestWebServiceSoapBindingStub stub = new RequestWebServiceSoapBindingStub(portAddress, this);
    stub.setPortName(PORT_NAME);
    return stub;
  }

}
