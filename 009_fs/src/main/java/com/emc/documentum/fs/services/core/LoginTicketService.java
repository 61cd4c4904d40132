/*
 * Builds JAX-WS client proxies for the login ticket service. The default WSDL URL is parsed once
 * in the static block, and a parse failure is stored rather than thrown, so loading the class
 * still succeeds. That error surfaces only when a constructor without a URL calls
 * __getWsdlLocation; constructors given a URL skip the check. Callers get a typed
 * LoginTicketServicePort proxy from getLoginTicketServicePort, which delegates to the Service base
 * class.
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

@WebServiceClient(name = "LoginTicketService", 
                  wsdlLocation = "http://localhost:7001/services/core/LoginTicketService?wsdl",
                  targetNamespace = "http://core.services.fs.documentum.emc.com/") 
public class LoginTicketService extends Service {

    private final static URL LOGINTICKETSERVICE_WSDL_LOCATION;
    private final static WebServiceException LOGINTICKETSERVICE_EXCEPTION;
    /**
     * The namespace and local name must match the service element in the WSDL, or the Service base
     * cannot find it.
     */
    private final static QName LOGINTICKETSERVICE_QNAME = new QName("http://core.services.fs.documentum.emc.com/", "LoginTicketService");

    static {
        // Locals collect the outcome first, because each static final must be assigned exactly
        // once on both the success path and the failure path.
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("http://localhost:7001/services/core/LoginTicketService?wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        LOGINTICKETSERVICE_WSDL_LOCATION = url;
        LOGINTICKETSERVICE_EXCEPTION = e;
    }

    public LoginTicketService() {
        super(__getWsdlLocation(), LOGINTICKETSERVICE_QNAME);
    }

    public LoginTicketService(WebServiceFeature... features) {
        super(__getWsdlLocation(), LOGINTICKETSERVICE_QNAME, features);
    }

    public LoginTicketService(URL wsdlLocation) {
        super(wsdlLocation, LOGINTICKETSERVICE_QNAME);
    }

    public LoginTicketService(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, LOGINTICKETSERVICE_QNAME, features);
    }

    /**
     * An explicit serviceName replaces the default QName, for a WSDL whose service element carries
     * a different name.
     */
    public LoginTicketService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public LoginTicketService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns LoginTicketServicePort
     */
    @WebEndpoint(name = "LoginTicketServicePort")
    public LoginTicketServicePort getLoginTicketServicePort() {
        // The port QName must name a port of this service in the WSDL for the proxy lookup to
        // succeed.
        return super.getPort(new QName("http://core.services.fs.documentum.emc.com/", "LoginTicketServicePort"), LoginTicketServicePort.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns LoginTicketServicePort
     */
    @WebEndpoint(name = "LoginTicketServicePort")
    public LoginTicketServicePort getLoginTicketServicePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://core.services.fs.documentum.emc.com/", "LoginTicketServicePort"), LoginTicketServicePort.class, features);
    }

    // Throws the error recorded if the default WSDL URL could not be parsed.
    private static URL __getWsdlLocation() {
        if (LOGINTICKETSERVICE_EXCEPTION != null) {
            throw LOGINTICKETSERVICE_EXCEPTION;
        }
        // This is non-null whenever no exception was recorded, since parsing either produced a URL
        // or set the exception.
        return LOGINTICKETSERVICE_WSDL_LOCATION;
    }

}
