/*
 * Service endpoint interface for the workflow web service, with three operations: listing process
 * templates for a repository and folder path, reading a process's ProcessInfo by its
 * ObjectIdentity, and starting a process from a ProcessInfo. RequestWrapper and ResponseWrapper
 * map each operation onto the wrapper classes of this package, which ObjectFactory here also wraps
 * in JAXBElements, so a proxy from WorkflowService can marshal arguments into SOAP requests and
 * results out of replies. Parameters and results carry an empty target namespace, so those child
 * elements are unqualified, while the wrapper elements sit in the service namespace. Failures
 * reported by the server surface as the declared SerializableException.
 */
package com.emc.documentum.fs.services.bpm;

import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.bpm.ProcessInfo;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The name and target namespace identify the WSDL port type this interface binds to; they equal
 * the port QName that WorkflowService.getWorkflowServicePort asks for.
 */
@WebService(name = "WorkflowServicePort", targetNamespace = "http://bpm.services.fs.documentum.emc.com/")
@XmlSeeAlso({
    // Lists each ObjectFactory whose types can appear in these messages, so the JAXB context built
    // for the proxy also includes classes nested inside DataPackage, ProcessInfo and
    // ObjectIdentity that the method signatures never name.
    ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.properties.ObjectFactory.class,
    com.emc.documentum.fs.rt.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.content.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.bpm.ObjectFactory.class
})
public interface WorkflowServicePort {


    /**
     * 
     * @param additionalAttrs
     * @param folderPath
     * @param repositoryName
     * @return
     *     returns com.emc.documentum.fs.datamodel.core.DataPackage
     * @throws SerializableException
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getProcessTemplates", targetNamespace = "http://bpm.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.bpm.GetProcessTemplates")
    @ResponseWrapper(localName = "getProcessTemplatesResponse", targetNamespace = "http://bpm.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.bpm.GetProcessTemplatesResponse")
    public DataPackage getProcessTemplates(
        @WebParam(name = "repositoryName", targetNamespace = "")
        String repositoryName,
        @WebParam(name = "folderPath", targetNamespace = "")
        String folderPath,
        @WebParam(name = "additionalAttrs", targetNamespace = "")
        String additionalAttrs)
        throws SerializableException
    ;

    /**
     * 
     * @param process
     * @return
     *     returns com.emc.documentum.fs.datamodel.core.bpm.ProcessInfo
     * @throws SerializableException
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getProcessInfo", targetNamespace = "http://bpm.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.bpm.GetProcessInfo")
    @ResponseWrapper(localName = "getProcessInfoResponse", targetNamespace = "http://bpm.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.bpm.GetProcessInfoResponse")
    public ProcessInfo getProcessInfo(
        @WebParam(name = "process", targetNamespace = "")
        ObjectIdentity process)
        throws SerializableException
    ;

    /**
     * 
     * @param info
     * @return
     *     returns com.emc.documentum.fs.datamodel.core.ObjectIdentity
     * @throws SerializableException
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "startProcess", targetNamespace = "http://bpm.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.bpm.StartProcess")
    @ResponseWrapper(localName = "startProcessResponse", targetNamespace = "http://bpm.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.bpm.StartProcessResponse")
    public ObjectIdentity startProcess(
        @WebParam(name = "info", targetNamespace = "")
        ProcessInfo info)
        throws SerializableException
    ;

}
