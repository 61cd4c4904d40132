/*
 * A JAX-WS client factory for the virtual deployment service. The static block parses the built-in
 * WSDL URL once, when the class loads. If that URL is malformed, the block stores a
 * WebServiceException instead of failing class loading. Constructors without a URL argument fetch
 * the location through __getWsdlLocation, so the stored failure surfaces when they run.
 * Constructors that take a URL bypass that state entirely. Both getVirtualDeploymentServicePort
 * variants ask the base Service for a typed proxy bound to the named port.
 */
package com.emc.documentum.fs.services.admin;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

/**
 * This is the service interface contract for the VirtualDeploymentService service providing capabilities such as
 * activating/de-activating a repository.
 */
@WebServiceClient(name = "VirtualDeploymentService", wsdlLocation = "http://localhost:7001/services/admin/VirtualDeploymentService?wsdl", targetNamespace = "http://admin.services.fs.documentum.emc.com/")
public class VirtualDeploymentService extends Service {
    /**
     * Null when parsing failed; after the static block exactly one of this and the exception field
     * is non-null.
     */
    private final static URL VIRTUALDEPLOYMENTSERVICE_WSDL_LOCATION;
    private final static WebServiceException VIRTUALDEPLOYMENTSERVICE_EXCEPTION;
    /**
     * Service name used by constructors that take no explicit name; it has to match a service
     * declared in the WSDL.
     */
    private final static QName VIRTUALDEPLOYMENTSERVICE_QNAME = new QName("http://admin.services.fs.documentum.emc.com/", "VirtualDeploymentService");

    /**
     * Throws the stored WebServiceException if the built-in WSDL URL could not be parsed.
     */
    public VirtualDeploymentService() {
        super(__getWsdlLocation(), VIRTUALDEPLOYMENTSERVICE_QNAME);
    }

    public VirtualDeploymentService(WebServiceFeature... features) {
        super(__getWsdlLocation(), VIRTUALDEPLOYMENTSERVICE_QNAME, features);
    }

    /**
     * Uses the caller's WSDL location, so a malformed built-in URL never affects this constructor.
     */
    public VirtualDeploymentService(URL wsdlLocation) {
        super(wsdlLocation, VIRTUALDEPLOYMENTSERVICE_QNAME);
    }

    public VirtualDeploymentService(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, VIRTUALDEPLOYMENTSERVICE_QNAME, features);
    }

    public VirtualDeploymentService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public VirtualDeploymentService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns VirtualDeploymentServicePort
     */
    @WebEndpoint(name = "VirtualDeploymentServicePort")
    public VirtualDeploymentServicePort getVirtualDeploymentServicePort() {
        // The port QName picks which WSDL endpoint the proxy binds to.
        return super.getPort(new QName("http://admin.services.fs.documentum.emc.com/", "VirtualDeploymentServicePort"), VirtualDeploymentServicePort.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns VirtualDeploymentServicePort
     */
    @WebEndpoint(name = "VirtualDeploymentServicePort")
    public VirtualDeploymentServicePort getVirtualDeploymentServicePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://admin.services.fs.documentum.emc.com/", "VirtualDeploymentServicePort"), VirtualDeploymentServicePort.class, features);
    }

    private static URL __getWsdlLocation() {
        // Rethrowing here moves a malformed-URL failure out of class loading and into the first
        // default-style construction.
        if (VIRTUALDEPLOYMENTSERVICE_EXCEPTION!= null) {
            throw VIRTUALDEPLOYMENTSERVICE_EXCEPTION;
        }
        return VIRTUALDEPLOYMENTSERVICE_WSDL_LOCATION;
    }

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("http://localhost:7001/services/admin/VirtualDeploymentService?wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        // Assigning after the try gives both final fields a value on either path.
        VIRTUALDEPLOYMENTSERVICE_WSDL_LOCATION = url;
        VIRTUALDEPLOYMENTSERVICE_EXCEPTION = e;
    }

}
