package com.emc.documentum.fs.services.admin;

import com.emc.documentum.fs.datamodel.admin.AdminObjectIdentitySet;
import com.emc.documentum.fs.datamodel.admin.usermanagement.PrincipalPackage;
import com.emc.documentum.fs.datamodel.core.OperationOptions;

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
 * This is the service interface contract for the UserManagementServicePort service providing capabilities such as
 * repository principal retrieval.
 */
@WebService(targetNamespace = "http://admin.services.fs.documentum.emc.com/", name = "UserManagementServicePort")
@XmlSeeAlso({com.emc.documentum.fs.datamodel.admin.ObjectFactory.class, com.emc.documentum.fs.datamodel.admin.usermanagement.ObjectFactory.class, com.emc.documentum.fs.datamodel.core.ObjectFactory.class, com.emc.documentum.fs.datamodel.core.content.ObjectFactory.class, com.emc.documentum.fs.datamodel.core.context.ObjectFactory.class, com.emc.documentum.fs.datamodel.core.profiles.ObjectFactory.class, com.emc.documentum.fs.datamodel.core.properties.ObjectFactory.class, com.emc.documentum.fs.datamodel.core.query.ObjectFactory.class, com.emc.documentum.fs.rt.ObjectFactory.class, com.emc.documentum.fs.services.admin.ObjectFactory.class, com.emc.documentum.fs.services.core.ObjectFactory.class, org.w3._2005._05.xmlmime.ObjectFactory.class, com.emc.documentum.fs.datamodel.core.schema.ObjectFactory.class })
public interface UserManagementServicePort {


    /**
     * Returns the principals denoted by the given identity set.
     *
     * @param adminObjectIdentitySet - identities of the principals to retrieve
     * @param operationOptions - options for the operation
     * @return the principals denoted by adminObjectIdentitySet
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "get", targetNamespace = "http://admin.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.admin.Get")
    @ResponseWrapper(localName = "getResponse", targetNamespace = "http://admin.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.admin.GetResponse")
    @Action(
        input = "http://admin.services.fs.documentum.emc.com/UserManagementServicePort/getRequest",
        output = "http://admin.services.fs.documentum.emc.com/UserManagementServicePort/getResponse",
        fault = {
            @FaultAction(className = CoreServiceException.class, value = "http://admin.services.fs.documentum.emc.com/UserManagementServicePort/get/Fault/CoreServiceException"),
            @FaultAction(className = ServiceException.class, value = "http://admin.services.fs.documentum.emc.com/UserManagementServicePort/get/Fault/ServiceException")
        }
    )
    public PrincipalPackage get(
        @WebParam(name = "adminObjectIdentitySet", targetNamespace = "")
        AdminObjectIdentitySet adminObjectIdentitySet,
        @WebParam(name = "options", targetNamespace = "")
        OperationOptions operationOptions)
        throws CoreServiceException, ServiceException
    ;
}
