/*
 * Client-side JAX-WS service for the workflow web service: the static block resolves the WSDL
 * location once, the constructors pass a location and service QName to javax.xml.ws.Service, and
 * the getters ask that Service for a dynamic proxy implementing WorkflowServicePort, through which
 * the remote operations are called.
 */
package com.emc.documentum.fs.services.bpm;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "WorkflowService", targetNamespace = "http://bpm.services.fs.documentum.emc.com/", wsdlLocation = "http://localhost:7001/services/bpm/WorkflowService?wsdl")
public class WorkflowService
    extends Service
{

    /**
     * Set once by the static block; stays null if the fixed WSDL URL cannot be parsed, and the
     * no-argument constructor passes it on either way.
     */
    private final static URL WORKFLOWSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(com.emc.documentum.fs.services.bpm.WorkflowService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = com.emc.documentum.fs.services.bpm.WorkflowService.class.getResource(".");
            // The spec is an absolute URL, so java.net.URL ignores baseUrl here, and a null result
            // from getResource has no effect on the outcome.
            url = new URL(baseUrl, "http://localhost:7001/services/bpm/WorkflowService?wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://localhost:7001/services/bpm/WorkflowService?wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        WORKFLOWSERVICE_WSDL_LOCATION = url;
    }

    /**
     * Lets callers name another WSDL location or service QName instead of the built-in defaults
     * used by the no-argument constructor.
     */
    public WorkflowService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public WorkflowService() {
        super(WORKFLOWSERVICE_WSDL_LOCATION, new QName("http://bpm.services.fs.documentum.emc.com/", "WorkflowService"));
    }

    /**
     * 
     * @return
     *     returns WorkflowServicePort
     */
    @WebEndpoint(name = "WorkflowServicePort")
    public WorkflowServicePort getWorkflowServicePort() {
        // Each call builds the port QName and returns a new proxy from Service.getPort; the
        // overload below differs only in passing WebServiceFeature settings to that proxy.
        return super.getPort(new QName("http://bpm.services.fs.documentum.emc.com/", "WorkflowServicePort"), WorkflowServicePort.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns WorkflowServicePort
     */
    @WebEndpoint(name = "WorkflowServicePort")
    public WorkflowServicePort getWorkflowServicePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://bpm.services.fs.documentum.emc.com/", "WorkflowServicePort"), WorkflowServicePort.class, features);
    }

}
