/*
 * Serves as the JAX-WS client entry point for the repository inquiry service: construct it, then
 * call getRepositoryInquiryServicePort to get a typed proxy for remote calls. The default WSDL URL
 * is resolved once in a static initializer, which stores either the URL or the parse failure.
 * Constructors without a URL take the default through __getWsdlLocation; the rest pass the
 * caller's URL, and optionally a service name, straight to Service.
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
 * The wsdlLocation in this annotation repeats the URL built in the static initializer, but the
 * constructors read the static field, so the two must be changed together.
 */
@WebServiceClient(name = "RepositoryInquiryService", targetNamespace = "http://core.services.fs.documentum.emc.com/", wsdlLocation = "http://localhost:7001/services/core/RepositoryInquiryService?wsdl")
public class RepositoryInquiryService
    extends Service
{

    private final static URL REPOSITORYINQUIRYSERVICE_WSDL_LOCATION;
    private final static WebServiceException REPOSITORYINQUIRYSERVICE_EXCEPTION;
    private final static QName REPOSITORYINQUIRYSERVICE_QNAME = new QName("http://core.services.fs.documentum.emc.com/", "RepositoryInquiryService");

    static {
        // Locals are used because each final static field can be assigned only once, after the
        // try/catch has decided which one gets a value.
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("http://localhost:7001/services/core/RepositoryInquiryService?wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        REPOSITORYINQUIRYSERVICE_WSDL_LOCATION = url;
        REPOSITORYINQUIRYSERVICE_EXCEPTION = e;
    }

    public RepositoryInquiryService() {
        super(__getWsdlLocation(), REPOSITORYINQUIRYSERVICE_QNAME);
    }

    public RepositoryInquiryService(WebServiceFeature... features) {
        super(__getWsdlLocation(), REPOSITORYINQUIRYSERVICE_QNAME, features);
    }

    public RepositoryInquiryService(URL wsdlLocation) {
        super(wsdlLocation, REPOSITORYINQUIRYSERVICE_QNAME);
    }

    public RepositoryInquiryService(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, REPOSITORYINQUIRYSERVICE_QNAME, features);
    }

    /**
     * Uses the caller's service name instead of the default QName, so the same class can bind to a
     * differently named service in the given WSDL.
     */
    public RepositoryInquiryService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public RepositoryInquiryService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return returns RepositoryInquiryServicePort
     */
    @WebEndpoint(name = "RepositoryInquiryServicePort")
    public RepositoryInquiryServicePort getRepositoryInquiryServicePort() {
        // A new port QName is built on each call; its local part must name a port of the chosen
        // service in the WSDL.
        return super.getPort(new QName("http://core.services.fs.documentum.emc.com/", "RepositoryInquiryServicePort"), RepositoryInquiryServicePort.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns RepositoryInquiryServicePort
     */
    @WebEndpoint(name = "RepositoryInquiryServicePort")
    public RepositoryInquiryServicePort getRepositoryInquiryServicePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://core.services.fs.documentum.emc.com/", "RepositoryInquiryServicePort"), RepositoryInquiryServicePort.class, features);
    }

    private static URL __getWsdlLocation() {
        if (REPOSITORYINQUIRYSERVICE_EXCEPTION!= null) {
            throw REPOSITORYINQUIRYSERVICE_EXCEPTION;
        }
        return REPOSITORYINQUIRYSERVICE_WSDL_LOCATION;
    }

}
