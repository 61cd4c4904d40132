/*
 * JAX-WS client entry point for the transformation web service. Class initialisation builds the
 * WSDL URL once into a static field. The no-argument constructor passes that URL with a fixed
 * service QName to the Service base. The getTransformationServicePort methods then ask the base
 * for a dynamic proxy that implements TransformationServicePort. Callers can supply their own WSDL
 * URL and service name through the two-argument constructor instead.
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

@WebServiceClient(name = "TransformationService", targetNamespace = "http://transformation.services.fs.documentum.emc.com", wsdlLocation = "http://localhost:7001/services/transformation/TransformationService?wsdl")
public class TransformationService
    extends Service
{

    private final static URL TRANSFORMATIONSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(com.emc.documentum.fs.services.transformation.TransformationService.class.getName());

    static {
        // Starts as null so the static final field is still assigned when URL parsing fails; that
        // failure leaves the WSDL location null and logs two warnings.
        URL url = null;
        try {
            URL baseUrl;
            // getResource(".") may return null, but the spec on the next line is absolute, so this
            // base context does not change the resulting URL.
            baseUrl = com.emc.documentum.fs.services.transformation.TransformationService.class.getResource(".");
            url = new URL(baseUrl, "http://localhost:7001/services/transformation/TransformationService?wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://localhost:7001/services/transformation/TransformationService?wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // The single assignment the static final field needs, placed after the try so that both
        // the success and failure paths reach it exactly once.
        TRANSFORMATIONSERVICE_WSDL_LOCATION = url;
    }

    public TransformationService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * Uses the WSDL location computed at class load, together with the same service name and
     * namespace that the class annotation declares.
     */
    public TransformationService() {
        super(TRANSFORMATIONSERVICE_WSDL_LOCATION, new QName("http://transformation.services.fs.documentum.emc.com", "TransformationService"));
    }

    /**
     * 
     * @return
     *     returns TransformationServicePort
     */
    @WebEndpoint(name = "TransformationServicePort")
    public TransformationServicePort getTransformationServicePort() {
        // The port QName must match a port in the WSDL, and the returned proxy sends each
        // interface call as a SOAP request to that port.
        return super.getPort(new QName("http://transformation.services.fs.documentum.emc.com", "TransformationServicePort"), TransformationServicePort.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns TransformationServicePort
     */
    @WebEndpoint(name = "TransformationServicePort")
    public TransformationServicePort getTransformationServicePort(WebServiceFeature... features) {
        // Same port, but the given features configure the proxy; supported features that are left
        // out, or all of them when none are passed, keep their defaults.
        return super.getPort(new QName("http://transformation.services.fs.documentum.emc.com", "TransformationServicePort"), TransformationServicePort.class, features);
    }

}
