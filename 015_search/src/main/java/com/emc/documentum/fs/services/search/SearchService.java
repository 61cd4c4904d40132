/*
 * JAX-WS client entry point for the search service. The static initializer parses the built-in
 * WSDL URL once and keeps any parse failure instead of throwing it. Constructors that take no URL
 * call __getWsdlLocation, which rethrows that failure at construction time. The other constructors
 * use the caller's URL, and getSearchServicePort then returns a typed proxy for the
 * SearchServicePort endpoint.
 */
package com.emc.documentum.fs.services.search;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "SearchService", targetNamespace = "http://search.services.fs.documentum.emc.com/", wsdlLocation = "http://localhost:7001/services/search/SearchService?wsdl")
public class SearchService
    extends Service
{

    /**
     * Computed once in the static initializer. A MalformedURLException is wrapped and stored in
     * SEARCHSERVICE_EXCEPTION rather than thrown, so the class loads even with a bad
     * built-in URL.
     */
    private final static URL SEARCHSERVICE_WSDL_LOCATION;
    private final static WebServiceException SEARCHSERVICE_EXCEPTION;
    private final static QName SEARCHSERVICE_QNAME = new QName("http://search.services.fs.documentum.emc.com/", "SearchService");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("http://localhost:7001/services/search/SearchService?wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        // Both static finals are assigned exactly once here: either the URL is set and the
        // exception is null, or the URL is null and the exception is set.
        SEARCHSERVICE_WSDL_LOCATION = url;
        SEARCHSERVICE_EXCEPTION = e;
    }

    /**
     * Uses the built-in WSDL location, so it fails with the stored WebServiceException if that URL
     * did not parse.
     */
    public SearchService() {
        super(__getWsdlLocation(), SEARCHSERVICE_QNAME);
    }

    public SearchService(WebServiceFeature... features) {
        super(__getWsdlLocation(), SEARCHSERVICE_QNAME, features);
    }

    /**
     * The caller's WSDL avoids the stored exception entirely; the built-in service QName is still
     * used.
     */
    public SearchService(URL wsdlLocation) {
        super(wsdlLocation, SEARCHSERVICE_QNAME);
    }

    public SearchService(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, SEARCHSERVICE_QNAME, features);
    }

    /**
     * Both the WSDL and the service QName come from the caller, for a service published under
     * another name.
     */
    public SearchService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public SearchService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return returns SearchServicePort
     */
    @WebEndpoint(name = "SearchServicePort")
    public SearchServicePort getSearchServicePort() {
        // The port QName must match a port in the WSDL for getPort to resolve the
        // SearchServicePort proxy.
        return super.getPort(new QName("http://search.services.fs.documentum.emc.com/", "SearchServicePort"), SearchServicePort.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns SearchServicePort
     */
    @WebEndpoint(name = "SearchServicePort")
    public SearchServicePort getSearchServicePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://search.services.fs.documentum.emc.com/", "SearchServicePort"), SearchServicePort.class, features);
    }

    private static URL __getWsdlLocation() {
        // The same stored instance is rethrown on every call, so every default-location
        // construction fails the same way.
        if (SEARCHSERVICE_EXCEPTION!= null) {
            throw SEARCHSERVICE_EXCEPTION;
        }
        return SEARCHSERVICE_WSDL_LOCATION;
    }

}
