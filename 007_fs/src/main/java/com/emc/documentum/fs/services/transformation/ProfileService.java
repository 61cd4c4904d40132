/*
 * Builds JAX-WS proxies for the profile service port. The static block resolves the WSDL location
 * once, when the class loads. The no-argument constructor binds that location to the fixed service
 * name, and each getter returns a typed ProfileServicePort proxy for the named port, with or
 * without extra features.
 */
package com.emc.documentum.fs.services.transformation;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "ProfileService", targetNamespace = "http://transformation.services.fs.documentum.emc.com", wsdlLocation = "http://localhost:7001/services/transformation/ProfileService?wsdl")
public class ProfileService
    extends Service
{

    private final static URL PROFILESERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(com.emc.documentum.fs.services.transformation.ProfileService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = com.emc.documentum.fs.services.transformation.ProfileService.class.getResource(".");
            // The spec is an absolute http URL, so the result does not depend on baseUrl, even
            // when getResource returns null.
            url = new URL(baseUrl, "http://localhost:7001/services/transformation/ProfileService?wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://localhost:7001/services/transformation/ProfileService?wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // If the URL could not be built, url is still null here, so the constructor that takes no
        // arguments passes a null WSDL location to Service.
        PROFILESERVICE_WSDL_LOCATION = url;
    }

    public ProfileService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public ProfileService() {
        super(PROFILESERVICE_WSDL_LOCATION, new QName("http://transformation.services.fs.documentum.emc.com", "ProfileService"));
    }

    /**
     * 
     * @return
     *     returns ProfileServicePort
     */
    @WebEndpoint(name = "ProfileServicePort")
    public ProfileServicePort getProfileServicePort() {
        // The QName must match the port name in the WSDL, or no proxy can be created for this
        // interface.
        return super.getPort(new QName("http://transformation.services.fs.documentum.emc.com", "ProfileServicePort"), ProfileServicePort.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ProfileServicePort
     */
    @WebEndpoint(name = "ProfileServicePort")
    public ProfileServicePort getProfileServicePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://transformation.services.fs.documentum.emc.com", "ProfileServicePort"), ProfileServicePort.class, features);
    }

}
