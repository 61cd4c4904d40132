/*
 * Builds JAX-WS client proxies for the query store service from a WSDL description. The default
 * WSDL URL and the service QName are fixed in static fields when the class loads. The no-URL
 * constructors read the URL through __getWsdlLocation, which rethrows any failure recorded then.
 * Each getQueryStoreServicePort call asks the base Service for a QueryStoreServicePort proxy by
 * port QName, with or without extra WebServiceFeatures.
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
 * The interface for the Query Store Service.
 * 
 * 
 */
@WebServiceClient(name = "QueryStoreService", targetNamespace = "http://core.services.fs.documentum.emc.com/", wsdlLocation = "http://localhost:7001/services/core/QueryStoreService?wsdl")
public class QueryStoreService
    extends Service
{

    private final static URL QUERYSTORESERVICE_WSDL_LOCATION;
    private final static WebServiceException QUERYSTORESERVICE_EXCEPTION;
    /**
     * Service QName used by every constructor that does not take one; its namespace and local part
     * must match a service element in the WSDL.
     */
    private final static QName QUERYSTORESERVICE_QNAME = new QName("http://core.services.fs.documentum.emc.com/", "QueryStoreService");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("http://localhost:7001/services/core/QueryStoreService?wsdl");
        } catch (MalformedURLException ex) {
            // Static initializers cannot throw checked exceptions, so the MalformedURLException is
            // wrapped in the unchecked WebServiceException and kept for later.
            e = new WebServiceException(ex);
        }
        QUERYSTORESERVICE_WSDL_LOCATION = url;
        QUERYSTORESERVICE_EXCEPTION = e;
    }

    public QueryStoreService() {
        super(__getWsdlLocation(), QUERYSTORESERVICE_QNAME);
    }

    public QueryStoreService(WebServiceFeature... features) {
        super(__getWsdlLocation(), QUERYSTORESERVICE_QNAME, features);
    }

    public QueryStoreService(URL wsdlLocation) {
        super(wsdlLocation, QUERYSTORESERVICE_QNAME);
    }

    public QueryStoreService(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, QUERYSTORESERVICE_QNAME, features);
    }

    /**
     * Overrides both the WSDL location and the service name; this constructor and the URL-only
     * ones never touch the stored URL failure.
     */
    public QueryStoreService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public QueryStoreService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return returns QueryStoreServicePort
     */
    @WebEndpoint(name = "QueryStoreServicePort")
    public QueryStoreServicePort getQueryStoreServicePort() {
        return super.getPort(new QName("http://core.services.fs.documentum.emc.com/", "QueryStoreServicePort"), QueryStoreServicePort.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns QueryStoreServicePort
     */
    @WebEndpoint(name = "QueryStoreServicePort")
    public QueryStoreServicePort getQueryStoreServicePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://core.services.fs.documentum.emc.com/", "QueryStoreServicePort"), QueryStoreServicePort.class, features);
    }

    /**
     * Returns the default WSDL URL, or throws the same stored exception instance on every call if
     * the URL failed to parse.
     */
    private static URL __getWsdlLocation() {
        if (QUERYSTORESERVICE_EXCEPTION!= null) {
            throw QUERYSTORESERVICE_EXCEPTION;
        }
        return QUERYSTORESERVICE_WSDL_LOCATION;
    }

}
