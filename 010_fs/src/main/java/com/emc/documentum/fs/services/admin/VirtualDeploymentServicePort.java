package com.emc.documentum.fs.services.admin;

import com.emc.documentum.fs.datamodel.admin.virtualdeployment.RepositoryDormancyStatus;
import com.emc.documentum.fs.datamodel.admin.virtualdeployment.ServerOptions;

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
 * This is the service interface contract for the VirtualDeploymentService service providing capabilities such as
 * activating/de-activating a repository.
 */
@WebService(targetNamespace = "http://admin.services.fs.documentum.emc.com/", name = "VirtualDeploymentServicePort")
@XmlSeeAlso({com.emc.documentum.fs.datamodel.admin.virtualdeployment.ObjectFactory.class, com.emc.documentum.fs.rt.ObjectFactory.class, com.emc.documentum.fs.services.admin.ObjectFactory.class, com.emc.documentum.fs.datamodel.core.query.ObjectFactory.class })
public interface VirtualDeploymentServicePort {

    /**
      * Marks a repository as active.
      * @param repositoryName
      * @param serverOptions
      *
     */ 
     @WebMethod
     @RequestWrapper(localName = "makeActive", targetNamespace = "http://admin.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.admin.MakeActive")
     @ResponseWrapper(localName = "makeActiveResponse", targetNamespace = "http://admin.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.admin.MakeActiveResponse")
     @Action(
         input = "http://admin.services.fs.documentum.emc.com/VirtualDeploymentServicePort/makeActiveRequest",
         output = "http://admin.services.fs.documentum.emc.com/VirtualDeploymentServicePort/makeActiveResponse",
         fault = {
             @FaultAction(className = AdminServiceException_Exception.class, value = "http://admin.services.fs.documentum.emc.com/VirtualDeploymentServicePort/makeActive/Fault/AdminServiceException"),
             @FaultAction(className = ServiceException.class, value = "http://admin.services.fs.documentum.emc.com/VirtualDeploymentServicePort/makeActive/Fault/ServiceException")
         }
     )
     public void makeActive(
         @WebParam(name = "repositoryName", targetNamespace = "")
         String repositoryName,
         @WebParam(name = "serverOptions", targetNamespace = "")
         ServerOptions serverOptions)
         throws AdminServiceException_Exception, ServiceException
     ;


     /**
      * Marks a repository as dormant.
      * @param repositoryName
      * @param serverOptions
      *
     */ 
     @WebMethod
     @RequestWrapper(localName = "makeDormant", targetNamespace = "http://admin.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.admin.MakeDormant")
     @ResponseWrapper(localName = "makeDormantResponse", targetNamespace = "http://admin.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.admin.MakeDormantResponse")
     @Action(
         input = "http://admin.services.fs.documentum.emc.com/VirtualDeploymentServicePort/makeDormantRequest",
         output = "http://admin.services.fs.documentum.emc.com/VirtualDeploymentServicePort/makeDormantResponse",
         fault = {
             @FaultAction(className = AdminServiceException_Exception.class, value = "http://admin.services.fs.documentum.emc.com/VirtualDeploymentServicePort/makeDormant/Fault/AdminServiceException"),
             @FaultAction(className = ServiceException.class, value = "http://admin.services.fs.documentum.emc.com/VirtualDeploymentServicePort/makeDormant/Fault/ServiceException")
         }
     )
     public void makeDormant(
         @WebParam(name = "repositoryName", targetNamespace = "")
         String repositoryName,
         @WebParam(name = "serverOptions", targetNamespace = "")
         ServerOptions serverOptions)
         throws AdminServiceException_Exception, ServiceException
     ;

   /**
    * Projects a dormancy for the repository.
    * @param repositoryName
    * @param serverOptions
    */
    @WebMethod
    @RequestWrapper(localName = "projectDormant", targetNamespace = "http://admin.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.admin.ProjectDormant")
    @ResponseWrapper(localName = "projectDormantResponse", targetNamespace = "http://admin.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.admin.ProjectDormantResponse")
    @Action (
         input = "http://admin.services.fs.documentum.emc.com/VirtualDeploymentServicePort/projectDormantRequest",
         output = "http://admin.services.fs.documentum.emc.com/VirtualDeploymentServicePort/projectDormantResponse",
         fault = {
             @FaultAction(className = AdminServiceException_Exception.class, value = "http://admin.services.fs.documentum.emc.com/VirtualDeploymentServicePort/projectDormant/Fault/AdminServiceException"),
             @FaultAction(className = ServiceException.class, value = "http://admin.services.fs.documentum.emc.com/VirtualDeploymentServicePort/projectDormant/Fault/ServiceException")
         }
     )
     public void projectDormant(
         @WebParam(name = "repositoryName", targetNamespace = "")
         String repositoryName,
         @WebParam(name = "serverOptions", targetNamespace = "")
         ServerOptions serverOptions)
         throws AdminServiceException_Exception, ServiceException
     ;


    /**
      * Gets the dormancy status of the repository
      * @param repositoryName
      * @param serverOptions
      *
     */ 
     @WebMethod
     @WebResult(targetNamespace = "")
     @RequestWrapper(localName = "getDormancyStatus", targetNamespace = "http://admin.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.admin.GetDormancyStatus")
     @ResponseWrapper(localName = "getDormancyStatusResponse", targetNamespace = "http://admin.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.admin.GetDormancyStatusResponse")
     @Action(
         input = "http://admin.services.fs.documentum.emc.com/VirtualDeploymentServicePort/getDormancyStatusRequest",
         output = "http://admin.services.fs.documentum.emc.com/VirtualDeploymentServicePort/getDormancyStatusResponse",
         fault = {
             @FaultAction(className = AdminServiceException_Exception.class, value = "http://admin.services.fs.documentum.emc.com/VirtualDeploymentServicePort/getDormancyStatus/Fault/AdminServiceException"),
             @FaultAction(className = ServiceException.class, value = "http://admin.services.fs.documentum.emc.com/VirtualDeploymentServicePort/getDormancyStatus/Fault/ServiceException")
         }
     )
     public RepositoryDormancyStatus getDormancyStatus(
         @WebParam(name = "repositoryName", targetNamespace = "")
         String repositoryName,
         @WebParam(name = "serverOptions", targetNamespace = "")
         ServerOptions serverOptions)
         throws AdminServiceException_Exception, ServiceException
     ;

}
