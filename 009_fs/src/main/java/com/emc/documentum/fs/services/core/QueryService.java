package com.emc.documentum.fs.services.core;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "QueryService", targetNamespace = "http://core.services.fs.documentum.emc.com/", wsdlLocation = "http://localhost:7001/services/core/QueryService?wsdl")
public class QueryService
    extends Service
{

    /**
     * Computed once in the static initializer. A MalformedURLException is wrapped and stored in
     * QUERYSERVICE_EXCEPTION rather than thrown, so the class loads even with a bad
     * built-in URL.
     */
    private final static URL QUERYSERVICE_WSDL_LOCATION;
    private final static WebServiceException QUERYSERVICE_EXCEPTION;
    private final static QName QUERYSERVICE_QNAME = new QName("http://core.services.fs.documentum.emc.com/", "QueryService");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("http://localhost:7001/services/core/QueryService?wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        QUERYSERVICE_WSDL_LOCATION = url;
        QUERYSERVICE_EXCEPTION = e;
    }

    /**
     * Uses the built-in WSDL location. This throws the stored WebServiceException if that URL
     * failed to parse.
     */
    public QueryService() {
        super(__getWsdlLocation(), QUERYSERVICE_QNAME);
    }

    public QueryService(WebServiceFeature... features) {
        super(__getWsdlLocation(), QUERYSERVICE_QNAME, features);
    }

    /**
     * Constructors taking a URL never touch the built-in location. Use them to reach a server
     * other than the default.
     */
    public QueryService(URL wsdlLocation) {
        super(wsdlLocation, QUERYSERVICE_QNAME);
    }

    public QueryService(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, QUERYSERVICE_QNAME, features);
    }

    public QueryService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public QueryService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return returns QueryServicePort
     */
    @WebEndpoint(name = "QueryServicePort")
    public QueryServicePort getQueryServicePort() {
        // Returns a new proxy per call. The port QName must match a port in the WSDL.
        return super.getPort(new QName("http://core.services.fs.documentum.emc.com/", "QueryServicePort"), QueryServicePort.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns QueryServicePort
     */
    @WebEndpoint(name = "QueryServicePort")
    public QueryServicePort getQueryServicePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://core.services.fs.documentum.emc.com/", "QueryServicePort"), QueryServicePort.class, features);
    }

    /**
     * Throws rather than returning null, so a bad built-in URL surfaces as the original parse
     * error.
     */
    private static URL __getWsdlLocation() {
        if (QUERYSERVICE_EXCEPTION!= null) {
            throw QUERYSERVICE_EXCEPTION;
        }
        return QUERYSERVICE_WSDL_LOCATION;
    }

}
