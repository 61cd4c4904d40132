/*
 * Creates JAX-WS client proxies for the DocumentumUtilService endpoint. A static initializer
 * parses the fixed WSDL address once and keeps either the URL or the failure. Constructors without
 * a location pass that URL to Service through __getWsdlLocation, which rethrows any stored
 * failure, while the other constructors use the caller's location. getDocumentumUtilServicePort
 * then asks Service for a proxy implementing DocumentumUtilServicePort under the port's qualified
 * name.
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
 * Client of the DocumentumUtilService endpoint; the client SDK loads it by the endpoint's name and asks it
 * for its port with getDocumentumUtilServicePort.
 */
@WebServiceClient(name = "DocumentumUtilService", targetNamespace = "http://core.services.fs.documentum.emc.com/", wsdlLocation = "http://localhost:7001/services/core/DocumentumUtilService?wsdl")
public class DocumentumUtilService
    extends Service
{

    private final static URL DOCUMENTUMUTILSERVICE_WSDL_LOCATION;
    /**
     * Null when parsing succeeded; after class loading, exactly one of this and the URL above is
     * non-null.
     */
    private final static WebServiceException DOCUMENTUMUTILSERVICE_EXCEPTION;
    private final static QName DOCUMENTUMUTILSERVICE_QNAME = new QName("http://core.services.fs.documentum.emc.com/", "DocumentumUtilService");

    static {
        // Locals collect the outcome first because each static final field may be assigned only
        // once, after the try/catch.
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("http://localhost:7001/services/core/DocumentumUtilService?wsdl");
        } catch (MalformedURLException ex) {
            // Wrapping the checked exception keeps class loading from failing; the error surfaces
            // only when a default-location constructor runs.
            e = new WebServiceException(ex);
        }
        DOCUMENTUMUTILSERVICE_WSDL_LOCATION = url;
        DOCUMENTUMUTILSERVICE_EXCEPTION = e;
    }

    public DocumentumUtilService() {
        super(__getWsdlLocation(), DOCUMENTUMUTILSERVICE_QNAME);
    }

    public DocumentumUtilService(WebServiceFeature... features) {
        super(__getWsdlLocation(), DOCUMENTUMUTILSERVICE_QNAME, features);
    }

    /**
     * A caller-supplied URL skips the stored failure entirely.
     */
    public DocumentumUtilService(URL wsdlLocation) {
        super(wsdlLocation, DOCUMENTUMUTILSERVICE_QNAME);
    }

    public DocumentumUtilService(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, DOCUMENTUMUTILSERVICE_QNAME, features);
    }

    public DocumentumUtilService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public DocumentumUtilService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return returns DocumentumUtilServicePort
     */
    @WebEndpoint(name = "DocumentumUtilServicePort")
    public DocumentumUtilServicePort getDocumentumUtilServicePort() {
        // The port QName is rebuilt on each call, and Service returns a proxy whose methods send
        // requests to the endpoint bound to that port.
        return super.getPort(new QName("http://core.services.fs.documentum.emc.com/", "DocumentumUtilServicePort"), DocumentumUtilServicePort.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns DocumentumUtilServicePort
     */
    @WebEndpoint(name = "DocumentumUtilServicePort")
    public DocumentumUtilServicePort getDocumentumUtilServicePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://core.services.fs.documentum.emc.com/", "DocumentumUtilServicePort"), DocumentumUtilServicePort.class, features);
    }

    private static URL __getWsdlLocation() {
        // Throws the same exception object every time, so its stack trace shows class loading, not
        // the current caller.
        if (DOCUMENTUMUTILSERVICE_EXCEPTION!= null) {
            throw DOCUMENTUMUTILSERVICE_EXCEPTION;
        }
        return DOCUMENTUMUTILSERVICE_WSDL_LOCATION;
    }

}
