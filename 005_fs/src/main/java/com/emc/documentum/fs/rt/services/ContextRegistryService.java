/*
 * Builds JAX-WS client proxies for the ContextRegistryService endpoint by extending
 * javax.xml.ws.Service, mirroring the agent client in the same package. A static initializer turns
 * the default WSDL location string into a URL once per class load. A MalformedURLException is
 * wrapped in a WebServiceException and held in a static field. Constructors without a URL call
 * __getWsdlLocation, which rethrows that held exception; constructors with a URL skip it. The two
 * getContextRegistryServicePort methods return a ContextRegistryServicePort proxy from the base
 * class, one of them with extra features.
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

@WebServiceClient(name = "ContextRegistryService", targetNamespace = "http://services.rt.fs.documentum.emc.com/", wsdlLocation = "file:///")
public class ContextRegistryService extends Service {

    private final static URL CONTEXTREGISTRYSERVICE_WSDL_LOCATION;
    private final static WebServiceException CONTEXTREGISTRYSERVICE_EXCEPTION;
    private final static QName CONTEXTREGISTRYSERVICE_QNAME = new QName("http://services.rt.fs.documentum.emc.com/", "ContextRegistryService");

    static {
        // Both outcomes go through locals because a blank final static field cannot be safely
        // assigned on both the try and catch paths.
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL( "file:///" );
        }
        catch (MalformedURLException ex) {
            // Wrapping defers the failure: loading this class does not fail, only later
            // default-location construction does.
            e = new WebServiceException(ex);
        }
        // Exactly one of these two fields ends up non-null, depending on whether the URL parsed.
        CONTEXTREGISTRYSERVICE_WSDL_LOCATION = url;
        CONTEXTREGISTRYSERVICE_EXCEPTION = e;
    }

    public ContextRegistryService() {
        // The location helper runs before Service's constructor and throws the held exception if
        // parsing failed.
        super(__getWsdlLocation(), CONTEXTREGISTRYSERVICE_QNAME);
    }

    public ContextRegistryService(WebServiceFeature ... features) {
        super(__getWsdlLocation(), CONTEXTREGISTRYSERVICE_QNAME, features);
    }

    /**
     * An explicit URL never touches the held exception, so this path works even if the default
     * location failed to parse.
     */
    public ContextRegistryService(URL wsdlLocation) {
        super(wsdlLocation, CONTEXTREGISTRYSERVICE_QNAME);
    }

    public ContextRegistryService(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, CONTEXTREGISTRYSERVICE_QNAME, features);
    }

    /**
     * Caller chooses both the WSDL location and the service QName, so neither default applies.
     */
    public ContextRegistryService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public ContextRegistryService(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns ContextRegistryServicePort
     */
    @WebEndpoint(name = "ContextRegistryServicePort")
    public ContextRegistryServicePort getContextRegistryServicePort() {
        // The port QName is rebuilt on every call and must match a port declared for this service
        // in the WSDL.
        return super.getPort(new QName("http://services.rt.fs.documentum.emc.com/", "ContextRegistryServicePort"), ContextRegistryServicePort.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ContextRegistryServicePort
     */
    @WebEndpoint(name = "ContextRegistryServicePort")
    public ContextRegistryServicePort getContextRegistryServicePort(WebServiceFeature ... features) {
        // The features given apply only to this proxy.
        return super.getPort(new QName("http://services.rt.fs.documentum.emc.com/", "ContextRegistryServicePort"), ContextRegistryServicePort.class, features);
    }

    private static URL __getWsdlLocation() {
        // Rethrows the same exception instance on every default-location construction after a
        // failed parse.
        if (CONTEXTREGISTRYSERVICE_EXCEPTION!= null) {
            throw CONTEXTREGISTRYSERVICE_EXCEPTION;
        }
        return CONTEXTREGISTRYSERVICE_WSDL_LOCATION;
    }

}
