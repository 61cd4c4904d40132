/*
 * Declares the JAX-WS client contract for requesting a license by license name, version, user name
 * and domain name. The call returns nothing on success and reports failure as
 * CoreServiceException_Exception or ServiceException. JAX-WS wraps the four parameters in a
 * RequestLicense element and expects a RequestLicenseResponse element back.
 */
package com.emc.documentum.fs.services.core;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Action;
import javax.xml.ws.FaultAction;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * XmlSeeAlso adds both object factories to the JAXB context, so their types can be bound when
 * messages and faults are read and written.
 */
@WebService(targetNamespace = "http://core.services.fs.documentum.emc.com/", name = "LicenseServicePort")
@XmlSeeAlso({com.emc.documentum.fs.rt.ObjectFactory.class, ObjectFactory.class})
public interface LicenseServicePort {

    // The action values are the addressing URIs sent with the request and expected on the reply.
    // Each FaultAction ties one declared exception class to the URI of its fault message. The
    // empty parameter namespaces make the four elements unqualified inside the wrapper.
    @WebMethod
    @Action(input = "http://core.services.fs.documentum.emc.com/LicenseServicePort/requestLicenseRequest", output = "http://core.services.fs.documentum.emc.com/LicenseServicePort/requestLicenseResponse", fault = {@FaultAction(className = CoreServiceException_Exception.class, value = "http://core.services.fs.documentum.emc.com/LicenseServicePort/requestLicense/Fault/CoreServiceException"), @FaultAction(className = ServiceException.class, value = "http://core.services.fs.documentum.emc.com/LicenseServicePort/requestLicense/Fault/ServiceException")})
    @RequestWrapper(localName = "requestLicense", targetNamespace = "http://core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.RequestLicense")
    @ResponseWrapper(localName = "requestLicenseResponse", targetNamespace = "http://core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.RequestLicenseResponse")
    public void requestLicense(

        @WebParam(name = "licenseName", targetNamespace = "")
        java.lang.String licenseName,
        @WebParam(name = "version", targetNamespace = "")
        java.lang.String version,
        @WebParam(name = "userName", targetNamespace = "")
        java.lang.String userName,
        @WebParam(name = "domainName", targetNamespace = "")
        java.lang.String domainName
    ) throws CoreServiceException_Exception, ServiceException;
}
