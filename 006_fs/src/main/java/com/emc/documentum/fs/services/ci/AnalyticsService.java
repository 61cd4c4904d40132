/*
 * A client-side JAX-WS service that creates proxies for the analytics port. The static block
 * parses the default WSDL address once. If parsing fails, the error is stored and thrown when a
 * constructor without an explicit URL runs, not when the class loads. Constructors that take a URL
 * skip this check. getAnalyticsServicePort asks the base Service for a proxy bound to the
 * AnalyticsServicePort interface.
 */
package com.emc.documentum.fs.services.ci;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "AnalyticsService", targetNamespace = "http://ci.services.fs.documentum.emc.com/", wsdlLocation = "http://localhost:7001/services/ci/AnalyticsService?wsdl")
public class AnalyticsService
    extends Service
{

    private final static URL ANALYTICSSERVICE_WSDL_LOCATION;
    /**
     * Holds the parse failure, or null when the URL parsed.
     */
    private final static WebServiceException ANALYTICSSERVICE_EXCEPTION;
    private final static QName ANALYTICSSERVICE_QNAME = new QName("http://ci.services.fs.documentum.emc.com/", "AnalyticsService");

    static {
        // The outcome goes into locals first so that each final static field is assigned exactly
        // once, after the try.
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("http://localhost:7001/services/ci/AnalyticsService?wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        ANALYTICSSERVICE_WSDL_LOCATION = url;
        ANALYTICSSERVICE_EXCEPTION = e;
    }

    public AnalyticsService() {
        super(__getWsdlLocation(), ANALYTICSSERVICE_QNAME);
    }

    /**
     * The features apply to a service created from the default WSDL address.
     */
    public AnalyticsService(WebServiceFeature... features) {
        super(__getWsdlLocation(), ANALYTICSSERVICE_QNAME, features);
    }

    public AnalyticsService(URL wsdlLocation) {
        super(wsdlLocation, ANALYTICSSERVICE_QNAME);
    }

    public AnalyticsService(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, ANALYTICSSERVICE_QNAME, features);
    }

    /**
     * Lets a caller use another WSDL and service name, for example a server other than
     * localhost:7001.
     */
    public AnalyticsService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public AnalyticsService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns AnalyticsServicePort
     */
    @WebEndpoint(name = "AnalyticsServicePort")
    public AnalyticsServicePort getAnalyticsServicePort() {
        // The port QName must name a port in the WSDL this service was created from. If it does
        // not, getPort throws a WebServiceException instead of returning a proxy.
        return super.getPort(new QName("http://ci.services.fs.documentum.emc.com/", "AnalyticsServicePort"), AnalyticsServicePort.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns AnalyticsServicePort
     */
    @WebEndpoint(name = "AnalyticsServicePort")
    public AnalyticsServicePort getAnalyticsServicePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://ci.services.fs.documentum.emc.com/", "AnalyticsServicePort"), AnalyticsServicePort.class, features);
    }

    /**
     * Rethrows the stored exception, so every constructor without a URL fails the same way when
     * the default address could not be parsed.
     */
    private static URL __getWsdlLocation() {
        if (ANALYTICSSERVICE_EXCEPTION!= null) {
            throw ANALYTICSSERVICE_EXCEPTION;
        }
        return ANALYTICSSERVICE_WSDL_LOCATION;
    }

}
