/*
 * Service endpoint interface that the JAX-WS runtime turns into a client proxy for the
 * transformation operations. For each method, the arguments are copied into the request wrapper
 * class named by its RequestWrapper annotation and sent. The return element of the matching
 * ResponseWrapper class becomes the method's result. Jobs are submitted from a ticket alone or
 * with source objects in a DataPackage, then queried, deleted or cleaned up through a JobFilter.
 * Server faults arrive as the checked ServiceException or
 * TransformationServiceException_Exception.
 */
package com.emc.documentum.fs.services.transformation;

import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.transformation.JobFilter;
import com.emc.documentum.fs.datamodel.transformation.JobInfo;
import com.emc.documentum.fs.datamodel.transformation.JobTicket;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * Trace for transformJob: its jobTicket argument goes into the jobTicket field of TransformJob,
 * which is marshalled as the request body. The return element of TransformJobResponse in the reply
 * is then unwrapped as the JobInfo result. The ObjectIdentity returned by addJob and
 * importAndAddJob is the same type that getJobInfo and deleteJob accept as jobId. Each WebParam
 * and WebResult sets an empty target namespace, so those child elements carry no namespace;
 * changing one here without also changing the wrapper classes and WSDL breaks the match.
 */
@WebService(name = "TransformationServicePort", targetNamespace = "http://transformation.services.fs.documentum.emc.com")
@XmlSeeAlso({
    // Lists seven ObjectFactory classes so that the JAXB context built for the proxy also knows
    // types that no method signature names, such as the wrapper classes in this package. A type
    // reachable from none of these factories or signatures cannot be bound through this port.
    com.emc.documentum.fs.rt.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.properties.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.content.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.transformation.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.schema.ObjectFactory.class,
    com.emc.documentum.fs.services.transformation.ObjectFactory.class
})
public interface TransformationServicePort {


    /**
     * 
     * @param jobTicket
     * @return
     *     returns ObjectIdentity
     * @throws ServiceException
     * @throws TransformationServiceException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "addJob", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.AddJob")
    @ResponseWrapper(localName = "addJobResponse", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.AddJobResponse")
    public ObjectIdentity addJob(
        @WebParam(name = "jobTicket", targetNamespace = "")
        JobTicket jobTicket)
        throws ServiceException, TransformationServiceException_Exception
    ;

    /**
     * 
     * @param sourceObjects
     * @param jobTicket
     * @return
     *     returns ObjectIdentity
     * @throws ServiceException
     * @throws TransformationServiceException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "importAndAddJob", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.ImportAndAddJob")
    @ResponseWrapper(localName = "importAndAddJobResponse", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.ImportAndAddJobResponse")
    public ObjectIdentity importAndAddJob(
        @WebParam(name = "sourceObjects", targetNamespace = "")
        DataPackage sourceObjects,
        @WebParam(name = "jobTicket", targetNamespace = "")
        JobTicket jobTicket)
        throws ServiceException, TransformationServiceException_Exception
    ;

    /**
     * 
     * @param jobId
     * @return
     *     returns JobInfo
     * @throws ServiceException
     * @throws TransformationServiceException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getJobInfo", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.GetJobInfo")
    @ResponseWrapper(localName = "getJobInfoResponse", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.GetJobInfoResponse")
    public JobInfo getJobInfo(
        @WebParam(name = "jobId", targetNamespace = "")
        ObjectIdentity jobId)
        throws ServiceException, TransformationServiceException_Exception
    ;

    /**
     * 
     * @param jobId
     * @return
     *     returns boolean
     * @throws ServiceException
     * @throws TransformationServiceException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "deleteJob", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.DeleteJob")
    @ResponseWrapper(localName = "deleteJobResponse", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.DeleteJobResponse")
    public boolean deleteJob(
        @WebParam(name = "jobId", targetNamespace = "")
        ObjectIdentity jobId)
        throws ServiceException, TransformationServiceException_Exception
    ;

    /**
     * 
     * @param dateFilter
     * @return
     *     returns boolean
     * @throws ServiceException
     * @throws TransformationServiceException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "cleanUpJobs", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.CleanUpJobs")
    @ResponseWrapper(localName = "cleanUpJobsResponse", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.CleanUpJobsResponse")
    public boolean cleanUpJobs(
        @WebParam(name = "dateFilter", targetNamespace = "")
        JobFilter dateFilter)
        throws ServiceException, TransformationServiceException_Exception
    ;

    /**
     * 
     * @param jobTicket
     * @return
     *     returns JobInfo
     * @throws ServiceException
     * @throws TransformationServiceException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "transformJob", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.TransformJob")
    @ResponseWrapper(localName = "transformJobResponse", targetNamespace = "http://transformation.services.fs.documentum.emc.com", className = "com.emc.documentum.fs.services.transformation.TransformJobResponse")
    public JobInfo transformJob(
        @WebParam(name = "jobTicket", targetNamespace = "")
        JobTicket jobTicket)
        throws ServiceException, TransformationServiceException_Exception
    ;

}
