/*
 * Declares the JAX-WS client contract for a document version-control service, which the runtime
 * implements as a proxy. With no @SOAPBinding, each call goes out as a document/literal wrapped
 * request named after its operation, and the reply's return element, where there is one, becomes
 * the method result. Every operation declares the same single fault type, so one catch block
 * covers all of them. The interface holds no state, so it imposes no order on the calls.
 */
package com.emc.documentum.fs.services.core;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;

import com.emc.documentum.fs.datamodel.core.CheckoutInfo;
import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.VersionInfo;
import com.emc.documentum.fs.datamodel.core.VersionStrategy;
import java.util.List;

/**
 * Client view of the VersionControlService: one method per operation of the endpoint, with the same
 * element names. A failure arrives as the runtime's SerializableException fault, from whose
 * exception holders the client invoker rebuilds the service exception.
 */
@WebService(name = "VersionControlServicePort", targetNamespace = "http://core.services.fs.documentum.emc.com/")
@XmlSeeAlso({
    // The proxy's JAXB context knows only the classes reachable from these signatures plus the
    // types these factories register. Listing the factories lets types the signatures never name,
    // such as subclasses carried inside the parameters, be marshalled and unmarshalled. Without
    // them, such values fail to bind.
    com.emc.documentum.fs.datamodel.core.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.content.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.profiles.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.properties.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.schema.ObjectFactory.class,
    com.emc.documentum.fs.rt.ObjectFactory.class
})
public interface VersionControlServicePort {

    // isRetainLock is a primitive, so its element is always sent, as false when not chosen. Each
    // entry of symbolicLabels becomes its own repeated element. Empty parameter namespaces keep
    // the child elements unqualified, and the service schema must expect that.
    @WebMethod(operationName = "checkin")
    @WebResult(name = "return", targetNamespace = "")
    public DataPackage checkin(
        @WebParam(name = "dataPackage", targetNamespace = "")
        DataPackage dataPackage,
        @WebParam(name = "versionStrategy", targetNamespace = "")
        VersionStrategy versionStrategy,
        @WebParam(name = "isRetainLock", targetNamespace = "")
        boolean isRetainLock,
        @WebParam(name = "symbolicLabels", targetNamespace = "")
        List<String> symbolicLabels,
        @WebParam(name = "options", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.OperationOptions options
    ) throws com.emc.documentum.fs.jaxws.compat.SerializableException_Exception;

    // Takes the same identity-set and options pair as cancelCheckout, and unmarshals the reply's
    // return element into the DataPackage.
    @WebMethod(operationName = "checkout")
    @WebResult(name = "return", targetNamespace = "")
    public DataPackage checkout(
        @WebParam(name = "objectIdentitySet", targetNamespace = "")
        ObjectIdentitySet objectIdentitySet,
        @WebParam(name = "options", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.OperationOptions options
    ) throws com.emc.documentum.fs.jaxws.compat.SerializableException_Exception;

    // The method is void but not marked @Oneway, so the call still waits for an empty reply and
    // can still receive the declared fault.
    @WebMethod(operationName = "cancelCheckout")
    public void cancelCheckout(
        @WebParam(name = "objectIdentitySet", targetNamespace = "")
        ObjectIdentitySet objectIdentitySet,
        @WebParam(name = "options", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.OperationOptions options
    ) throws com.emc.documentum.fs.jaxws.compat.SerializableException_Exception;

    // Unlike checkout, this method and getVersionInfo take no OperationOptions, so the request
    // carries only the identity set.
    @WebMethod(operationName = "getCheckoutInfo")
    @WebResult(name = "return", targetNamespace = "")
    public List<CheckoutInfo> getCheckoutInfo(
        @WebParam(name = "objectIdentitySet", targetNamespace = "")
        ObjectIdentitySet objectIdentitySet
    ) throws com.emc.documentum.fs.jaxws.compat.SerializableException_Exception;

    @WebMethod(operationName = "getVersionInfo")
    @WebResult(name = "return", targetNamespace = "")
    public List<VersionInfo> getVersionInfo(
        @WebParam(name = "objectIdentitySet", targetNamespace = "")
        ObjectIdentitySet objectIdentitySet
    ) throws com.emc.documentum.fs.jaxws.compat.SerializableException_Exception;

    // The element here is named objectsToDelete, not objectIdentitySet as in deleteAllVersions.
    // Parameter names must match the service schema, so the two cannot be aligned by renaming the
    // Java parameter alone.
    @WebMethod(operationName = "deleteVersion")
    public void deleteVersion(
        @WebParam(name = "objectsToDelete", targetNamespace = "")
        ObjectIdentitySet objectsToDelete
    ) throws com.emc.documentum.fs.jaxws.compat.SerializableException_Exception;

    @WebMethod(operationName = "deleteAllVersions")
    public void deleteAllVersions(
        @WebParam(name = "objectIdentitySet", targetNamespace = "")
        ObjectIdentitySet objectIdentitySet
    ) throws com.emc.documentum.fs.jaxws.compat.SerializableException_Exception;

    // The identity set travels as forObjects, and the reply is read the same way as checkout's.
    @WebMethod(operationName = "getCurrent")
    @WebResult(name = "return", targetNamespace = "")
    public DataPackage getCurrent(
        @WebParam(name = "forObjects", targetNamespace = "")
        ObjectIdentitySet forObjects,
        @WebParam(name = "options", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.OperationOptions options
    ) throws com.emc.documentum.fs.jaxws.compat.SerializableException_Exception;

}
