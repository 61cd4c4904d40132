/*
 * Builds JAX-WS client proxies for the access control SOAP service. A static initializer parses
 * the fixed WSDL location once, when the class loads, and keeps any parse failure instead of
 * throwing it, so loading the class never fails on a bad URL. The constructors that take no URL
 * read that stored location through __getWsdlLocation, which rethrows the kept failure at that
 * point. The constructors given a URL skip it entirely. After construction,
 * getAccessControlServicePort asks the base Service for a typed AccessControlServicePort proxy
 * under one fixed port QName.
 */
package com.emc.documentum.fs.services.core.acl;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "AccessControlService", targetNamespace = "http://acl.core.services.fs.documentum.emc.com/", wsdlLocation = "http://localhost:7001/services/core/AccessControlService?wsdl")
public class AccessControlService
    extends Service
{

    private final static URL ACCESSCONTROLSERVICE_WSDL_LOCATION;
    /**
     * Null when the WSDL URL parsed; otherwise the wrapped parse error that __getWsdlLocation
     * throws.
     */
    private final static WebServiceException ACCESSCONTROLSERVICE_EXCEPTION;
    private final static QName ACCESSCONTROLSERVICE_QNAME = new QName("http://acl.core.services.fs.documentum.emc.com/", "AccessControlService");

    static {
        URL url = null;
        WebServiceException e = null;
        // A static initializer cannot throw a checked exception, so the MalformedURLException is
        // wrapped in the unchecked WebServiceException and kept for later.
        try {
            url = new URL("http://localhost:7001/services/core/AccessControlService?wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        // Each final is assigned exactly once here, whichever path ran; on failure the URL stays
        // null.
        ACCESSCONTROLSERVICE_WSDL_LOCATION = url;
        ACCESSCONTROLSERVICE_EXCEPTION = e;
    }

    public AccessControlService() {
        super(__getWsdlLocation(), ACCESSCONTROLSERVICE_QNAME);
    }

    public AccessControlService(WebServiceFeature... features) {
        super(__getWsdlLocation(), ACCESSCONTROLSERVICE_QNAME, features);
    }

    /**
     * A caller-supplied location bypasses __getWsdlLocation, so this works even when the fixed URL
     * failed to parse.
     */
    public AccessControlService(URL wsdlLocation) {
        super(wsdlLocation, ACCESSCONTROLSERVICE_QNAME);
    }

    public AccessControlService(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, ACCESSCONTROLSERVICE_QNAME, features);
    }

    public AccessControlService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public AccessControlService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns AccessControlServicePort
     */
    @WebEndpoint(name = "AccessControlServicePort")
    public AccessControlServicePort getAccessControlServicePort() {
        // The port QName must name a port in the loaded WSDL for getPort to return a proxy.
        return super.getPort(new QName("http://acl.core.services.fs.documentum.emc.com/", "AccessControlServicePort"), AccessControlServicePort.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns AccessControlServicePort
     */
    @WebEndpoint(name = "AccessControlServicePort")
    public AccessControlServicePort getAccessControlServicePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://acl.core.services.fs.documentum.emc.com/", "AccessControlServicePort"), AccessControlServicePort.class, features);
    }

    private static URL __getWsdlLocation() {
        // Throws the same stored exception instance on every call.
        if (ACCESSCONTROLSERVICE_EXCEPTION!= null) {
            throw ACCESSCONTROLSERVICE_EXCEPTION;
        }
        return ACCESSCONTROLSERVICE_WSDL_LOCATION;
    }

}
