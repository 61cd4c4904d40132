/*
 * Builds JAX-WS client proxies for the AgentService endpoint in the services.rt.fs namespace by
 * extending javax.xml.ws.Service. The static block parses the default WSDL location once, at class
 * load. If parsing fails, the error is stored rather than thrown. The no-URL constructors get the
 * location from __getWsdlLocation, so they throw that stored error, while the URL-taking
 * constructors never see it. Both getAgentServicePort methods ask the base Service for an
 * AgentServicePort proxy.
 */
package com.emc.documentum.fs.rt.services;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "AgentService", targetNamespace = "http://services.rt.fs.documentum.emc.com/", wsdlLocation = "file:///")
public class AgentService extends Service {

    private final static URL AGENTSERVICE_WSDL_LOCATION;
    private final static WebServiceException AGENTSERVICE_EXCEPTION;
    private final static QName AGENTSERVICE_QNAME = new QName("http://services.rt.fs.documentum.emc.com/", "AgentService");

    static {
        // Locals gather the outcome so each final static field below is assigned exactly once,
        // after the try/catch.
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL( "file:///" );
        }
        catch (MalformedURLException ex) {
            // Keeping the failure instead of throwing lets class loading succeed; the error
            // surfaces only when a default-location constructor runs.
            e = new WebServiceException(ex);
        }
        AGENTSERVICE_WSDL_LOCATION = url;
        AGENTSERVICE_EXCEPTION = e;
    }

    public AgentService() {
        // __getWsdlLocation is evaluated as an argument before the base constructor runs, so a
        // stored parse error aborts construction here.
        super(__getWsdlLocation(), AGENTSERVICE_QNAME);
    }

    public AgentService(WebServiceFeature ... features) {
        super(__getWsdlLocation(), AGENTSERVICE_QNAME, features);
    }

    /**
     * A caller-supplied URL bypasses the stored exception and the default location entirely.
     */
    public AgentService(URL wsdlLocation) {
        super(wsdlLocation, AGENTSERVICE_QNAME);
    }

    public AgentService(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, AGENTSERVICE_QNAME, features);
    }

    /**
     * Lets the caller replace the default service QName as well as the location.
     */
    public AgentService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public AgentService(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns AgentServicePort
     */
    @WebEndpoint(name = "AgentServicePort")
    public AgentServicePort getAgentServicePort() {
        // A fresh QName is built on each call; it must name a port the WSDL service declares for
        // getPort to bind it.
        return super.getPort(new QName("http://services.rt.fs.documentum.emc.com/", "AgentServicePort"), AgentServicePort.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns AgentServicePort
     */
    @WebEndpoint(name = "AgentServicePort")
    public AgentServicePort getAgentServicePort(WebServiceFeature ... features) {
        return super.getPort(new QName("http://services.rt.fs.documentum.emc.com/", "AgentServicePort"), AgentServicePort.class, features);
    }

    private static URL __getWsdlLocation() {
        // Non-null only when parsing the default URL failed in the static block.
        if (AGENTSERVICE_EXCEPTION!= null) {
            throw AGENTSERVICE_EXCEPTION;
        }
        return AGENTSERVICE_WSDL_LOCATION;
    }

}
