/*
 * JAX-WS client entry point for the virtual document web service: it settles on a WSDL location
 * and service name, then creates typed proxies for the VirtualDocumentServicePort endpoint. The
 * built-in WSDL URL is parsed once when the class loads. Constructors without a URL argument use
 * it, while the others take the caller's URL and optionally a different service name.
 */
package com.emc.documentum.fs.services.core.vdm;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "VirtualDocumentService", 
                  wsdlLocation = "http://localhost:7001/services/core/VirtualDocumentService?wsdl",
                  targetNamespace = "http://vdm.core.services.fs.documentum.emc.com/") 
public class VirtualDocumentService extends Service {

    private final static URL WSDL_LOCATION;
    private final static WebServiceException EXCEPTION;
    private final static QName SERVICE = new QName("http://vdm.core.services.fs.documentum.emc.com/", "VirtualDocumentService");
    static {
        URL url = null;
        WebServiceException e = null;
        // A parse failure is stored rather than thrown, so class loading still succeeds. The
        // stored exception is raised only when a constructor needs the built-in location.
        try {
            url = new URL("http://localhost:7001/services/core/VirtualDocumentService?wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        WSDL_LOCATION = url;
        EXCEPTION = e;
    }

    /**
     * Throws the stored WebServiceException at this point if the built-in URL could not be parsed.
     */
    public VirtualDocumentService() {
        super(__getWsdlLocation(), SERVICE);
    }
    
    public VirtualDocumentService(WebServiceFeature ... features) {
        super(__getWsdlLocation(), SERVICE, features);
    }

    /**
     * A caller-supplied location bypasses the built-in URL, so a failure to parse that URL does
     * not affect this constructor.
     */
    public VirtualDocumentService(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    public VirtualDocumentService(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, SERVICE, features);
    }

    public VirtualDocumentService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public VirtualDocumentService(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }




    /**
     *
     * @return
     *     returns VirtualDocumentServicePort
     */
    @WebEndpoint(name = "VirtualDocumentServicePort")
    public VirtualDocumentServicePort getVirtualDocumentServicePort() {
        // getPort throws WebServiceException if the loaded WSDL defines no port with this QName.
        return super.getPort(new QName("http://vdm.core.services.fs.documentum.emc.com/", "VirtualDocumentServicePort"), VirtualDocumentServicePort.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns VirtualDocumentServicePort
     */
    @WebEndpoint(name = "VirtualDocumentServicePort")
    public VirtualDocumentServicePort getVirtualDocumentServicePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://vdm.core.services.fs.documentum.emc.com/", "VirtualDocumentServicePort"), VirtualDocumentServicePort.class, features);
    }

    private static URL __getWsdlLocation() {
        if (EXCEPTION != null) {
            throw EXCEPTION;
        }
        return WSDL_LOCATION;
    }

}
