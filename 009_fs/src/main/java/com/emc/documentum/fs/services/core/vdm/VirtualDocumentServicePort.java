/*
 * Declares the JAX-WS contract for a SOAP port with four operations: update, retrieve,
 * createSnapshot and removeSnapshot, all under one target namespace. Each operation is
 * document-wrapped. Its arguments travel inside a request wrapper bean and its result inside a
 * response wrapper bean, both named by the annotations and living in this package. Parameters and
 * results use an empty target namespace, so their child elements are unqualified inside the
 * namespaced wrapper element. Every operation declares the same two faults, CoreServiceException
 * and ServiceException, and maps each to its own WS-Addressing fault action URI. Nothing here
 * holds state between calls; each request carries its own OperationOptions.
 */
package com.emc.documentum.fs.services.core.vdm;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.vdm.VdmChildrenActionInfo;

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

@WebService(targetNamespace = "http://vdm.core.services.fs.documentum.emc.com/", name = "VirtualDocumentServicePort")
@XmlSeeAlso({ com.emc.documentum.fs.datamodel.core.ObjectFactory.class, com.emc.documentum.fs.datamodel.core.content.ObjectFactory.class,
        com.emc.documentum.fs.datamodel.core.context.ObjectFactory.class, com.emc.documentum.fs.datamodel.core.profiles.ObjectFactory.class,
        com.emc.documentum.fs.datamodel.core.properties.ObjectFactory.class, com.emc.documentum.fs.datamodel.core.query.ObjectFactory.class,
        com.emc.documentum.fs.datamodel.core.vdm.ObjectFactory.class, com.emc.documentum.fs.rt.ObjectFactory.class, com.emc.documentum.fs.services.core.ObjectFactory.class,
        ObjectFactory.class, org.w3._2005._05.xmlmime.ObjectFactory.class, com.emc.documentum.fs.datamodel.core.schema.ObjectFactory.class })
public interface VirtualDocumentServicePort {


    /**
     * @return
     *     returns com.emc.documentum.fs.datamodel.core.DataObject
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "update", targetNamespace = "http://vdm.core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.vdm.Update")
    @ResponseWrapper(localName = "updateResponse", targetNamespace = "http://vdm.core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.vdm.UpdateResponse")
    @Action(input = "http://vdm.core.services.fs.documentum.emc.com/VirtualDocumentServicePort/updateRequest", output = "http://vdm.core.services.fs.documentum.emc.com/VirtualDocumentServicePort/updateResponse", fault = {
            @FaultAction(className = CoreServiceException.class, value = "http://vdm.core.services.fs.documentum.emc.com/VirtualDocumentServicePort/update/Fault/CoreServiceException"),
            @FaultAction(className = ServiceException.class, value = "http://vdm.core.services.fs.documentum.emc.com/VirtualDocumentServicePort/update/Fault/ServiceException")
    })
    public DataObject update(
            @WebParam(name = "parent", targetNamespace = "")
            DataObject parent,
            @WebParam(name = "children", targetNamespace = "")
            List<VdmChildrenActionInfo> children,
            @WebParam(name = "options", targetNamespace = "")
            OperationOptions options)
            throws CoreServiceException, ServiceException
    ;

    /**
     * @return
     *     returns com.emc.documentum.fs.datamodel.core.DataObject
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "retrieve", targetNamespace = "http://vdm.core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.vdm.Retrieve")
    @ResponseWrapper(localName = "retrieveResponse", targetNamespace = "http://vdm.core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.vdm.RetrieveResponse")
    @Action(input = "http://vdm.core.services.fs.documentum.emc.com/VirtualDocumentServicePort/retrieveRequest", output = "http://vdm.core.services.fs.documentum.emc.com/VirtualDocumentServicePort/retrieveResponse", fault = {
            @FaultAction(className = CoreServiceException.class, value = "http://vdm.core.services.fs.documentum.emc.com/VirtualDocumentServicePort/retrieve/Fault/CoreServiceException"),
            @FaultAction(className = ServiceException.class, value = "http://vdm.core.services.fs.documentum.emc.com/VirtualDocumentServicePort/retrieve/Fault/ServiceException")
    })
    public DataObject retrieve(
            @WebParam(name = "parent", targetNamespace = "")
            ObjectIdentity parent,
            @WebParam(name = "options", targetNamespace = "")
            OperationOptions options)
            throws CoreServiceException, ServiceException
    ;

    /**
     * @return
     *     returns com.emc.documentum.fs.datamodel.core.DataObject
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "createSnapshot", targetNamespace = "http://vdm.core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.vdm.CreateSnapshot")
    @ResponseWrapper(localName = "createSnapshotResponse", targetNamespace = "http://vdm.core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.vdm.CreateSnapshotResponse")
    @Action(input = "http://vdm.core.services.fs.documentum.emc.com/VirtualDocumentServicePort/createSnapshotRequest", output = "http://vdm.core.services.fs.documentum.emc.com/VirtualDocumentServicePort/createSnapshotResponse", fault = {
            @FaultAction(className = CoreServiceException.class, value = "http://vdm.core.services.fs.documentum.emc.com/VirtualDocumentServicePort/createSnapshot/Fault/CoreServiceException"),
            @FaultAction(className = ServiceException.class, value = "http://vdm.core.services.fs.documentum.emc.com/VirtualDocumentServicePort/createSnapshot/Fault/ServiceException")
    })
    public DataObject createSnapshot(
            @WebParam(name = "parent", targetNamespace = "")
            ObjectIdentity parent,
            @WebParam(name = "associate", targetNamespace = "")
            DataObject associate,
            @WebParam(name = "options", targetNamespace = "")
            OperationOptions options)
            throws CoreServiceException, ServiceException
    ;

    // Unlike the other three operations, removeSnapshot has no @WebResult and returns void, so its
    // response wrapper carries no value and success is signalled only by the absence of a fault.
    // It is not marked one-way, so the caller still blocks until the removeSnapshotResponse
    // message arrives and can receive either declared fault. It takes only an ObjectIdentity for
    // the associate, whereas createSnapshot sends a full DataObject, so no properties or content
    // are transmitted for this call.
    @WebMethod
    @RequestWrapper(localName = "removeSnapshot", targetNamespace = "http://vdm.core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.vdm.RemoveSnapshot")
    @ResponseWrapper(localName = "removeSnapshotResponse", targetNamespace = "http://vdm.core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.vdm.RemoveSnapshotResponse")
    @Action(input = "http://vdm.core.services.fs.documentum.emc.com/VirtualDocumentServicePort/removeSnapshotRequest", output = "http://vdm.core.services.fs.documentum.emc.com/VirtualDocumentServicePort/removeSnapshotResponse", fault = {
            @FaultAction(className = CoreServiceException.class, value = "http://vdm.core.services.fs.documentum.emc.com/VirtualDocumentServicePort/removeSnapshot/Fault/CoreServiceException"),
            @FaultAction(className = ServiceException.class, value = "http://vdm.core.services.fs.documentum.emc.com/VirtualDocumentServicePort/removeSnapshot/Fault/ServiceException")
    })
    public void removeSnapshot(
            @WebParam(name = "associate", targetNamespace = "")
            ObjectIdentity associate,
            @WebParam(name = "options", targetNamespace = "")
            OperationOptions options)
            throws CoreServiceException, ServiceException
    ;

}
