/*
 * Acts as the JAX-WS client factory for the object service port. A static initializer builds a
 * fixed WSDL URL once per class load. Constructors that take no URL fetch it through
 * __getWsdlLocation, and the others use the caller's URL and, optionally, a service name. After
 * construction, getObjectServicePort asks the base Service for a typed ObjectServicePort proxy,
 * optionally configured with WebServiceFeatures.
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
 * 
 * The interface for the Object Service.
 * 
 * 
 */
@WebServiceClient(name = "ObjectService", targetNamespace = "http://core.services.fs.documentum.emc.com/", wsdlLocation = "http://localhost:7001/services/core/ObjectService?wsdl")
public class ObjectService
    extends Service
{

    private final static URL OBJECTSERVICE_WSDL_LOCATION;
    /**
     * Holds the URL parse failure, if any; after class initialization exactly one of this field
     * and the location field is non-null.
     */
    private final static WebServiceException OBJECTSERVICE_EXCEPTION;
    private final static QName OBJECTSERVICE_QNAME = new QName("http://core.services.fs.documentum.emc.com/", "ObjectService");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("http://localhost:7001/services/core/ObjectService?wsdl");
        } catch (MalformedURLException ex) {
            // The failure is stored rather than thrown, so loading the class still succeeds and
            // callers can use the constructors that take their own URL.
            e = new WebServiceException(ex);
        }
        OBJECTSERVICE_WSDL_LOCATION = url;
        OBJECTSERVICE_EXCEPTION = e;
    }

    /**
     * The helper runs before the base Service constructor, so a stored URL failure is thrown here
     * and no instance is built.
     */
    public ObjectService() {
        super(__getWsdlLocation(), OBJECTSERVICE_QNAME);
    }

    public ObjectService(WebServiceFeature... features) {
        super(__getWsdlLocation(), OBJECTSERVICE_QNAME, features);
    }

    public ObjectService(URL wsdlLocation) {
        super(wsdlLocation, OBJECTSERVICE_QNAME);
    }

    public ObjectService(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, OBJECTSERVICE_QNAME, features);
    }

    public ObjectService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public ObjectService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return returns ObjectServicePort
     */
    @WebEndpoint(name = "ObjectServicePort")
    public ObjectServicePort getObjectServicePort() {
        // The local port name must match a port of the service in the loaded WSDL whose binding
        // fits ObjectServicePort.
        return super.getPort(new QName("http://core.services.fs.documentum.emc.com/", "ObjectServicePort"), ObjectServicePort.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ObjectServicePort
     */
    @WebEndpoint(name = "ObjectServicePort")
    public ObjectServicePort getObjectServicePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://core.services.fs.documentum.emc.com/", "ObjectServicePort"), ObjectServicePort.class, features);
    }

    private static URL __getWsdlLocation() {
        if (OBJECTSERVICE_EXCEPTION!= null) {
            throw OBJECTSERVICE_EXCEPTION;
        }
        return OBJECTSERVICE_WSDL_LOCATION;
    }

}
