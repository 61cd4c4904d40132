package org.example.ws_ht.api.wsdl;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

/**
 * The client-side JAX-WS service of the task management endpoint: the client SDK builds it with the WSDL
 * address of the called module and takes its TaskManagementServicePort.
 */
@WebServiceClient(name = "TaskManagementService", targetNamespace = "http://www.example.org/WS-HT/api/wsdl", wsdlLocation = "http://localhost:8080/services/bpm/TaskManagementService?wsdl")
public class TaskManagementService
    extends Service
{

    private final static URL TASKMANAGEMENTSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(org.example.ws_ht.api.wsdl.TaskManagementService.class.getName());

    static {
        URL url = null;
        try {
            url = new URL("http://localhost:8080/services/bpm/TaskManagementService?wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://localhost:8080/services/bpm/TaskManagementService?wsdl'");
            logger.warning(e.getMessage());
        }
        TASKMANAGEMENTSERVICE_WSDL_LOCATION = url;
    }

    public TaskManagementService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public TaskManagementService() {
        super(TASKMANAGEMENTSERVICE_WSDL_LOCATION, new QName("http://www.example.org/WS-HT/api/wsdl", "TaskManagementService"));
    }

    /**
     * 
     * @return
     *     returns TaskManagementServicePort
     */
    @WebEndpoint(name = "TaskManagementServicePort")
    public TaskManagementServicePort getTaskManagementServicePort() {
        return super.getPort(new QName("http://www.example.org/WS-HT/api/wsdl", "TaskManagementServicePort"), TaskManagementServicePort.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns TaskManagementServicePort
     */
    @WebEndpoint(name = "TaskManagementServicePort")
    public TaskManagementServicePort getTaskManagementServicePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://www.example.org/WS-HT/api/wsdl", "TaskManagementServicePort"), TaskManagementServicePort.class, features);
    }

}
