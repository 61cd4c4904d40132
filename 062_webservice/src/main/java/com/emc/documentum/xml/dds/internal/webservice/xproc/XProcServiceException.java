package com.emc.documentum.xml.dds.internal.webservice.xproc;

import com.emc.documentum.xml.dds.internal.webservice.FaultDetails;

import javax.xml.ws.WebFault;

/**
 * The fault of the XProc web service. Its detail is jaxws.XProcServiceExceptionBean (see FaultDetails).
 */
@WebFault(name = "XProcServiceException", targetNamespace = XProcServiceWebService.NAMESPACE,
        faultBean = "com.emc.documentum.xml.dds.internal.webservice.xproc.jaxws.XProcServiceExceptionBean")
public class XProcServiceException extends FaultDetails {

    private static final long serialVersionUID = 1L;

    public XProcServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
