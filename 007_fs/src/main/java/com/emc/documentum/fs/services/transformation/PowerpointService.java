/*
 * Builds the JAX-WS client entry point for the transformation namespace's PowerpointService. The
 * class loads and fixes the WSDL location once, in a static block. The no-argument constructor
 * hands that location and the service name to Service. The getPowerpointServicePort methods then
 * ask the base Service for a proxy typed to PowerpointServicePort.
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

@WebServiceClient(name = "PowerpointService", targetNamespace = "http://transformation.services.fs.documentum.emc.com", wsdlLocation = "http://localhost:7001/services/transformation/PowerpointService?wsdl")
public class PowerpointService extends Service {

    private static final URL POWERPOINTSERVICE_WSDL_LOCATION;
    private static final Logger logger = Logger.getLogger(PowerpointService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = PowerpointService.class.getResource(".");
            // The spec is an absolute URL, so java.net.URL ignores the class-relative base, and
            // the result is the spec itself.
            url = new URL(baseUrl, "http://localhost:7001/services/transformation/PowerpointService?wsdl");
        } catch (MalformedURLException e) {
            // Nothing is retried here: url stays null, so the static field is null and the
            // no-argument constructor passes null to Service.
            logger.warning("Failed to create URL for the wsdl Location: 'http://localhost:7001/services/transformation/PowerpointService?wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        POWERPOINTSERVICE_WSDL_LOCATION = url;
    }

    /**
     * Lets callers supply their own WSDL location and service name instead of the static ones.
     */
    public PowerpointService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public PowerpointService() {
        super(POWERPOINTSERVICE_WSDL_LOCATION, new QName("http://transformation.services.fs.documentum.emc.com", "PowerpointService"));
    }

    /**
     * @return returns PowerpointServicePort
     */
    @WebEndpoint(name = "PowerpointServicePort")
    public PowerpointServicePort getPowerpointServicePort() {
        return super.getPort(new QName("http://transformation.services.fs.documentum.emc.com", "PowerpointServicePort"), PowerpointServicePort.class);
    }

    /**
     * @param features A list of {@link WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return returns PowerpointServicePort
     */
    @WebEndpoint(name = "PowerpointServicePort")
    public PowerpointServicePort getPowerpointServicePort(WebServiceFeature... features) {
        // Same port lookup as above, with the given features applied to the proxy; features left
        // out keep their defaults.
        return super.getPort(new QName("http://transformation.services.fs.documentum.emc.com", "PowerpointServicePort"), PowerpointServicePort.class, features);
    }

}
