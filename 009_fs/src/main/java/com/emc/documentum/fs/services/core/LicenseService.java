/*
 * Creates JAX-WS client proxies for the LicenseService endpoint. The fixed WSDL address is parsed
 * once when the class loads, and the result is kept as either a URL or a failure. Default-location
 * constructors get the URL from __getWsdlLocation, which rethrows any stored parse failure.
 * getLicenseServicePort asks Service for a LicenseServicePort proxy bound to the
 * LicenseServicePort port.
 */
package com.emc.documentum.fs.services.core;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

/**
 * Client of the LicenseService endpoint; the client SDK loads it by the endpoint's name and asks it
 * for its port with getLicenseServicePort.
 */
@WebServiceClient(name = "LicenseService", targetNamespace = "http://core.services.fs.documentum.emc.com/", wsdlLocation = "http://localhost:7001/services/core/LicenseService?wsdl")
public class LicenseService
    extends Service
{

    private final static URL LICENSESERVICE_WSDL_LOCATION;
    private final static WebServiceException LICENSESERVICE_EXCEPTION;
    private final static QName LICENSESERVICE_QNAME = new QName("http://core.services.fs.documentum.emc.com/", "LicenseService");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("http://localhost:7001/services/core/LicenseService?wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        LICENSESERVICE_WSDL_LOCATION = url;
        // Assigned last so both finals are set on either path: the URL with a null exception, or a
        // null URL with the exception.
        LICENSESERVICE_EXCEPTION = e;
    }

    public LicenseService() {
        super(__getWsdlLocation(), LICENSESERVICE_QNAME);
    }

    public LicenseService(WebServiceFeature... features) {
        super(__getWsdlLocation(), LICENSESERVICE_QNAME, features);
    }

    public LicenseService(URL wsdlLocation) {
        super(wsdlLocation, LICENSESERVICE_QNAME);
    }

    public LicenseService(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, LICENSESERVICE_QNAME, features);
    }

    /**
     * Lets a caller name a different service in the given WSDL; the default QName is not used.
     */
    public LicenseService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public LicenseService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return returns LicenseServicePort
     */
    @WebEndpoint(name = "LicenseServicePort")
    public LicenseServicePort getLicenseServicePort() {
        return super.getPort(new QName("http://core.services.fs.documentum.emc.com/", "LicenseServicePort"), LicenseServicePort.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns LicenseServicePort
     */
    @WebEndpoint(name = "LicenseServicePort")
    public LicenseServicePort getLicenseServicePort(WebServiceFeature... features) {
        // The features given here configure only this proxy, for example to turn on addressing or
        // MTOM for it.
        return super.getPort(new QName("http://core.services.fs.documentum.emc.com/", "LicenseServicePort"), LicenseServicePort.class, features);
    }

    private static URL __getWsdlLocation() {
        // A non-null stored exception means the fixed address failed to parse; throwing it stops
        // the Service superclass from being built with a null location.
        if (LICENSESERVICE_EXCEPTION!= null) {
            throw LICENSESERVICE_EXCEPTION;
        }
        return LICENSESERVICE_WSDL_LOCATION;
    }

}
