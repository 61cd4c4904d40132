/*
 * Declares the JAX-WS client contract for managing access control lists in batches. create and
 * update send a whole AclPackage and get one back from the return element. get and delete take a
 * list of AclIdentity values, each sent as a repeated aclIdentities element. Each call is a
 * separate request with no shared state.
 */
package com.emc.documentum.fs.services.core.acl;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;

import com.emc.documentum.fs.datamodel.core.acl.AclIdentity;
import com.emc.documentum.fs.datamodel.core.acl.AclPackage;
import java.util.List;

/**
 * Client view of the AccessControlService: one method per operation of the endpoint, with the same
 * element names. A failure arrives as the endpoint's CoreServiceException or ServiceException
 * fault, from whose exception holders the client invoker rebuilds the service exception.
 */
@WebService(name = "AccessControlServicePort", targetNamespace = "http://acl.core.services.fs.documentum.emc.com/")
@XmlSeeAlso({
    // This is the same factory list as the other ports, so the proxy's JAXB context can bind types
    // these signatures never name.
    com.emc.documentum.fs.datamodel.core.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.content.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.profiles.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.properties.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.schema.ObjectFactory.class,
    com.emc.documentum.fs.rt.ObjectFactory.class
})
public interface AccessControlServicePort {

    // Each declared exception maps to its own fault of the operation, so callers must handle both
    // types.
    @WebMethod(operationName = "create")
    @WebResult(name = "return", targetNamespace = "")
    public AclPackage create(
        @WebParam(name = "aclPackage", targetNamespace = "")
        AclPackage aclPackage
    ) throws CoreServiceException, ServiceException;

    @WebMethod(operationName = "update")
    @WebResult(name = "return", targetNamespace = "")
    public AclPackage update(
        @WebParam(name = "aclPackage", targetNamespace = "")
        AclPackage aclPackage
    ) throws CoreServiceException, ServiceException;

    @WebMethod(operationName = "get")
    @WebResult(name = "return", targetNamespace = "")
    public AclPackage get(
        @WebParam(name = "aclIdentities", targetNamespace = "")
        List<AclIdentity> aclIdentities
    ) throws CoreServiceException, ServiceException;

    // The method is void but not @Oneway, so the call waits for the empty reply, and a failed
    // delete still surfaces as a fault.
    @WebMethod(operationName = "delete")
    public void delete(
        @WebParam(name = "aclIdentities", targetNamespace = "")
        List<AclIdentity> aclIdentities
    ) throws CoreServiceException, ServiceException;

}
