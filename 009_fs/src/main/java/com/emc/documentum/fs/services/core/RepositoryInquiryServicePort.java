/*
 * Declares the JAX-WS endpoint interface for looking up repositories. It lists the repositories
 * the service offers and finds which repository holds each of a list of object ids. Both calls are
 * request-response exchanges that take OperationOptions.
 */
package com.emc.documentum.fs.services.core;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;

import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.query.Repository;
import java.util.List;

/**
 * Client view of the RepositoryInquiryService: one method per operation of the endpoint, with the same
 * element names. A failure arrives as the runtime's SerializableException fault, from whose
 * exception holders the client invoker rebuilds the service exception.
 */
@WebService(name = "RepositoryInquiryServicePort", targetNamespace = "http://core.services.fs.documentum.emc.com/")
@XmlSeeAlso({
    // The listed factories extend this port's JAXB context beyond the types named in its two
    // signatures.
    com.emc.documentum.fs.datamodel.core.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.content.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.profiles.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.properties.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.schema.ObjectFactory.class,
    com.emc.documentum.fs.rt.ObjectFactory.class
})
public interface RepositoryInquiryServicePort {

    // The only input is options. The repositories come back as repeated return elements gathered
    // into the list.
    @WebMethod(operationName = "getRepositoryList")
    @WebResult(name = "return", targetNamespace = "")
    public List<Repository> getRepositoryList(
        @WebParam(name = "options", targetNamespace = "")
        OperationOptions options
    ) throws com.emc.documentum.fs.jaxws.compat.SerializableException_Exception;

    // objectIdList is sent as repeated elements of the request. The answer comes back as an
    // ObjectIdentitySet rather than a list of names.
    @WebMethod(operationName = "getRepositoryNameByObjectId")
    @WebResult(name = "return", targetNamespace = "")
    public ObjectIdentitySet getRepositoryNameByObjectId(
        @WebParam(name = "objectIdList", targetNamespace = "")
        List<ObjectId> objectIdList,
        @WebParam(name = "options", targetNamespace = "")
        OperationOptions options
    ) throws com.emc.documentum.fs.jaxws.compat.SerializableException_Exception;

}
