package com.emc.documentum.xml.dds.internal.webservice.xproc;

import com.emc.documentum.fs.rt.DfsExceptionHolder;
import com.emc.documentum.xml.dds.internal.webservice.FaultDetails;

import java.util.List;

import javax.xml.ws.WebFault;

/**
 * The fault of the XProc web service. Its detail is jaxws.XProcServiceExceptionBean, which the
 * JAX-WS runtime fills from the getters of the same names.
 */
@WebFault(name = "XProcServiceException", targetNamespace = XProcServiceWebService.NAMESPACE,
        faultBean = "com.emc.documentum.xml.dds.internal.webservice.xproc.jaxws.XProcServiceExceptionBean")
public class XProcServiceException extends Exception {

    private static final long serialVersionUID = 1L;

    public XProcServiceException(String message, Throwable cause) {
        super(message, cause);
    }

    public List<DfsExceptionHolder> getExceptionBean() {
        return FaultDetails.exceptionBean(this);
    }

    /** The message is not built from a message id and arguments, so there are none. */
    public Object[] getMessageArgs() {
        return null;
    }

    public String getMessageId() {
        return null;
    }

    public String getStackTraceAsString() {
        return FaultDetails.stackTraceAsString(this);
    }
}
