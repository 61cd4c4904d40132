/*
 * JAX-WS client entry point for the comment web service. A static block fixes a default WSDL
 * address, and the constructors pass a WSDL location and service name to the JAX-WS Service base.
 * The port getters then return CommentServicePort proxies for calling the remote operations. A
 * caller builds a CommentService first, then fetches a port from it and makes calls through that
 * port.
 */
package com.emc.documentum.fs.services.collaboration;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(
    name = "CommentService",
    targetNamespace = "http://collaboration.services.fs.documentum.emc.com/",
    wsdlLocation = "http://localhost:7001/services/collaboration/CommentService?wsdl"
)
public class CommentService
    extends Service
{
    private static final Logger logger = Logger.getLogger(com.emc.documentum.fs.services.collaboration.CommentService.class.getName());

    private final static URL COMMENTSERVICE_WSDL_LOCATION;

    /**
     * Because the spec is an absolute http URL, the class-relative base from getResource is
     * ignored and the result is the WSDL address named in the annotation.
     */
    static
    {
        URL url = null;
        try
        {
            URL baseUrl = com.emc.documentum.fs.services.collaboration.CommentService.class.getResource(".");
            url = new URL(
                baseUrl,
                "http://localhost:7001/services/collaboration/CommentService?wsdl");
        }
        catch (MalformedURLException e)
        {
            logger.warning("Failed to create URL for the wsdl Location: " +
                            "'http://localhost:7001/services/collaboration/CommentService?wsdl'" +
                            ", retrying as a local file");
            logger.warning(e.getMessage());
        }
        // Stays null when URL creation throws, after two warnings are logged; the no-argument
        // constructor passes that value to Service as it is.
        COMMENTSERVICE_WSDL_LOCATION = url;
    }

    /**
     * Lets a caller point at a different WSDL document or service name than the built-in defaults.
     */
    public CommentService(
        URL wsdlLocation,
        QName serviceName
    )
    {
        super(wsdlLocation, serviceName);
    }

    public CommentService()
    {
        super(
            COMMENTSERVICE_WSDL_LOCATION,
            new QName(
                "http://collaboration.services.fs.documentum.emc.com/",
                "CommentService"));
    }

    /**
     *
     * @return
     *     returns CommentServicePort
     */
    @WebEndpoint(name = "CommentServicePort")
    public CommentServicePort getCommentServicePort()
    {
        // The port QName must match a port in the WSDL; getPort builds a dynamic proxy that
        // implements CommentServicePort and sends each call to that port.
        return super.getPort(
            new QName(
                "http://collaboration.services.fs.documentum.emc.com/",
                "CommentServicePort"),
            CommentServicePort.class
            );
    }

    /**
     *
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature}
     *     to configure on the proxy. Supported features not in the <code>features</code> parameter will have their
     *     default values.
     * @return
     *     returns CommentServicePort
     */
    @WebEndpoint(name = "CommentServicePort")
    public CommentServicePort getCommentServicePort(WebServiceFeature... features)
    {
        return super.getPort(
            new QName(
                "http://collaboration.services.fs.documentum.emc.com/",
                "CommentServicePort"),
            CommentServicePort.class,
            features);
    }

}
