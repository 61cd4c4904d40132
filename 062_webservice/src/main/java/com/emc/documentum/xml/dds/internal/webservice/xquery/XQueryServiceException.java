package com.emc.documentum.xml.dds.internal.webservice.xquery;

import com.emc.documentum.xml.dds.internal.webservice.FaultDetails;

import javax.xml.ws.WebFault;

/**
 * The fault of the XQuery web service. Its detail is jaxws.XQueryServiceExceptionBean (see FaultDetails).
 */
@WebFault(name = "XQueryServiceException", targetNamespace = XQueryServiceWebService.NAMESPACE,
        faultBean = "com.emc.documentum.xml.dds.internal.webservice.xquery.jaxws.XQueryServiceExceptionBean")
public class XQueryServiceException extends FaultDetails {

    private static final long serialVersionUID = 1L;

    public XQueryServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
