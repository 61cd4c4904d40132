/*
 * Declares the JAX-WS client contract for attaching objects to lifecycles, running lifecycle
 * operations on them, reading their lifecycle state and detaching them. Unlike the other ports,
 * each method names its own request and response wrapper classes, which are JAXB beans in this
 * package. The runtime copies the arguments into the request wrapper's fields and reads any result
 * from the response wrapper, so those classes and the parameter names here must stay in step.
 * CoreServiceException resolves to this package's class, while ServiceException is written out in
 * full because it lives in the core services package.
 */
package com.emc.documentum.fs.services.core.lifecycle;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.lifecycle.AttachLifecycleInfo;
import com.emc.documentum.fs.datamodel.core.lifecycle.LifecycleInfo;
import com.emc.documentum.fs.datamodel.core.lifecycle.LifecycleOperation;
import java.util.List;

/**
 * Client view of the LifecycleService: one method per operation of the endpoint, with the same
 * element names. A failure arrives as the endpoint's CoreServiceException or ServiceException
 * fault, from whose exception holders the client invoker rebuilds the service exception.
 */
@WebService(name = "LifecycleServicePort", targetNamespace = "http://lifecycle.core.services.fs.documentum.emc.com/")
@XmlSeeAlso({
    // Without these factories, the JAXB context would hold only the types reachable from the
    // signatures and wrapper beans. Subclasses carried inside those types could then not be bound.
    com.emc.documentum.fs.datamodel.core.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.content.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.profiles.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.properties.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.schema.ObjectFactory.class,
    com.emc.documentum.fs.rt.ObjectFactory.class
})
public interface LifecycleServicePort {

    // The className values must name existing classes. If a parameter is added or renamed here,
    // the matching field of the Attach bean has to change too, or the request will not bind.
    @WebMethod(operationName = "attach")
    @RequestWrapper(localName = "attach", targetNamespace = "http://lifecycle.core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.lifecycle.Attach")
    @ResponseWrapper(localName = "attachResponse", targetNamespace = "http://lifecycle.core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.lifecycle.AttachResponse")
    public void attach(
        @WebParam(name = "lifecycleInfos", targetNamespace = "")
        java.util.List<AttachLifecycleInfo> lifecycleInfos,
        @WebParam(name = "options", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.OperationOptions options
    ) throws CoreServiceException, com.emc.documentum.fs.services.core.ServiceException;

    // Each LifecycleOperation is sent as a repeated lifecycleOperations element. As with attach,
    // the response wrapper is empty but is still awaited, so failures arrive as faults.
    @WebMethod(operationName = "execute")
    @RequestWrapper(localName = "execute", targetNamespace = "http://lifecycle.core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.lifecycle.Execute")
    @ResponseWrapper(localName = "executeResponse", targetNamespace = "http://lifecycle.core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.lifecycle.ExecuteResponse")
    public void execute(
        @WebParam(name = "lifecycleOperations", targetNamespace = "")
        java.util.List<LifecycleOperation> lifecycleOperations,
        @WebParam(name = "options", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.OperationOptions options
    ) throws CoreServiceException, com.emc.documentum.fs.services.core.ServiceException;

    // This is the only operation here with a result. The list is taken from the field of
    // GetLifecycleResponse that is bound to the return element.
    @WebMethod(operationName = "getLifecycle")
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getLifecycle", targetNamespace = "http://lifecycle.core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.lifecycle.GetLifecycle")
    @ResponseWrapper(localName = "getLifecycleResponse", targetNamespace = "http://lifecycle.core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.lifecycle.GetLifecycleResponse")
    public java.util.List<LifecycleInfo> getLifecycle(
        @WebParam(name = "objectIds", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.ObjectIdentitySet objectIds,
        @WebParam(name = "options", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.OperationOptions options
    ) throws CoreServiceException, com.emc.documentum.fs.services.core.ServiceException;

    // detach takes the same objectIds and options pair as getLifecycle. Because it is void, its
    // DetachResponse carries nothing back.
    @WebMethod(operationName = "detach")
    @RequestWrapper(localName = "detach", targetNamespace = "http://lifecycle.core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.lifecycle.Detach")
    @ResponseWrapper(localName = "detachResponse", targetNamespace = "http://lifecycle.core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.lifecycle.DetachResponse")
    public void detach(
        @WebParam(name = "objectIds", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.ObjectIdentitySet objectIds,
        @WebParam(name = "options", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.OperationOptions options
    ) throws CoreServiceException, com.emc.documentum.fs.services.core.ServiceException;

}
