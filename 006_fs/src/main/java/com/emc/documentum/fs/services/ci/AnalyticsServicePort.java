/*
 * The service endpoint interface for the analyze operation, which JAX-WS uses to build the client
 * proxy. A call sends a set of object identities and operation options wrapped in an analyze
 * element. It gets back the AnalyticsResult list from an analyzeResponse wrapper. Faults on the
 * wire are mapped to CIServiceException_Exception or ServiceException according to their fault
 * actions.
 */
package com.emc.documentum.fs.services.ci;

import com.emc.documentum.fs.datamodel.ci.AnalyticsResult;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.OperationOptions;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Action;
import javax.xml.ws.FaultAction;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * This namespace is the same one AnalyticsService uses for its service and port QNames, so the
 * proxy's port lookup and this interface refer to the same port type.
 */
@WebService(name = "AnalyticsServicePort", targetNamespace = "http://ci.services.fs.documentum.emc.com/")
@XmlSeeAlso({
    // Lists the JAXB factories whose types must be in the binding context. The request, response
    // and fault beans use types from these packages that go beyond the ones named in the method
    // signature.
    com.emc.documentum.fs.datamodel.ci.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.content.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.context.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.profiles.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.properties.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.query.ObjectFactory.class,
    com.emc.documentum.fs.rt.ObjectFactory.class,
    com.emc.documentum.fs.services.ci.ObjectFactory.class,
    org.w3._2005._05.xmlmime.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.schema.ObjectFactory.class
})
public interface AnalyticsServicePort {


    /**
     * 
     * @param options
     * @param sourceObjects
     * @return
     *     returns java.util.List<com.emc.documentum.fs.datamodel.ci.AnalyticsResult>
     * @throws ServiceException
     * @throws CIServiceException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "analyze", targetNamespace = "http://ci.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.ci.Analyze")
    @ResponseWrapper(localName = "analyzeResponse", targetNamespace = "http://ci.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.ci.AnalyzeResponse")
    @Action(input = "http://ci.services.fs.documentum.emc.com/AnalyticsServicePort/analyzeRequest", output = "http://ci.services.fs.documentum.emc.com/AnalyticsServicePort/analyzeResponse", fault = {
        @FaultAction(className = CIServiceException_Exception.class, value = "http://ci.services.fs.documentum.emc.com/AnalyticsServicePort/analyze/Fault/CIServiceException"),
        @FaultAction(className = ServiceException.class, value = "http://ci.services.fs.documentum.emc.com/AnalyticsServicePort/analyze/Fault/ServiceException")
    })
    public List<AnalyticsResult> analyze(
        @WebParam(name = "sourceObjects", targetNamespace = "")
        ObjectIdentitySet sourceObjects,
        @WebParam(name = "options", targetNamespace = "")
        OperationOptions options)
        throws CIServiceException_Exception, ServiceException
    ;

}
