/*
 * Declares the JAX-WS endpoint interface that a client proxy implements to work on repository
 * objects. Its operations create, read, update, delete, copy, move and validate objects, fetch
 * content URLs and build folder paths. Others register and unregister events, mark versions,
 * remove renditions, read permissions and check attributes. Each call is a synchronous
 * request-response exchange: the runtime wraps the arguments into an element named after the
 * operation and maps the response's return element back to the Java result. The interface keeps no
 * state of its own between calls, and its results range from data packages to plain strings and
 * boxed flags.
 */
package com.emc.documentum.fs.services.core;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.ObjectContentSet;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ValidationInfoSet;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;
import java.util.List;

/**
 * Client view of the ObjectService: one method per operation of the endpoint, with the same
 * element names. A failure arrives as the runtime's SerializableException fault, from whose
 * exception holders the client invoker rebuilds the service exception.
 */
@WebService(name = "ObjectServicePort", targetNamespace = "http://core.services.fs.documentum.emc.com/")
@XmlSeeAlso({
    // The JAXB context built for this port also covers every type these factories create. A
    // subtype that no method signature names can therefore still be read or written through its
    // xsi:type. Dropping an entry can make such subtypes fail to unmarshal even though every
    // signature still compiles.
    com.emc.documentum.fs.datamodel.core.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.content.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.profiles.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.properties.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.schema.ObjectFactory.class,
    com.emc.documentum.fs.rt.ObjectFactory.class
})
public interface ObjectServicePort {

    // The operation name and the unqualified parameter names must match the WSDL message. Renaming
    // either on the Java side breaks the mapping even though the code still compiles. The package
    // of objects to create goes out with options, and the result comes back as a DataPackage.
    @WebMethod(operationName = "create")
    @WebResult(name = "return", targetNamespace = "")
    public DataPackage create(
        @WebParam(name = "dataPackage", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.DataPackage dataPackage,
        @WebParam(name = "options", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.OperationOptions options
    ) throws com.emc.documentum.fs.jaxws.compat.SerializableException_Exception;

    // Same shape as create: the package of changed objects goes out with options, and the result
    // returns as a DataPackage. Both parameters are unqualified elements, so only their names tie
    // them to the schema.
    @WebMethod(operationName = "update")
    @WebResult(name = "return", targetNamespace = "")
    public DataPackage update(
        @WebParam(name = "dataPackage", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.DataPackage dataPackage,
        @WebParam(name = "options", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.OperationOptions options
    ) throws com.emc.documentum.fs.jaxws.compat.SerializableException_Exception;

    // Returns nothing but is not marked one-way, so the call still waits for the response. A
    // server failure still arrives as the declared exception. No WebResult is given because there
    // is no return value for the response to carry.
    @WebMethod(operationName = "delete")
    public void delete(
        @WebParam(name = "objectsToDelete", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.ObjectIdentitySet objectsToDelete,
        @WebParam(name = "options", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.OperationOptions options
    ) throws com.emc.documentum.fs.jaxws.compat.SerializableException_Exception;

    // The four parameters go into a request wrapper derived from the operation name, in the order
    // declared. modifyObjects adds a DataPackage alongside the source set and the destination, and
    // the result comes back as a DataPackage.
    @WebMethod(operationName = "copy")
    @WebResult(name = "return", targetNamespace = "")
    public DataPackage copy(
        @WebParam(name = "fromObjects", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.ObjectIdentitySet fromObjects,
        @WebParam(name = "targetLocation", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.ObjectLocation targetLocation,
        @WebParam(name = "modifyObjects", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.DataPackage modifyObjects,
        @WebParam(name = "options", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.OperationOptions options
    ) throws com.emc.documentum.fs.jaxws.compat.SerializableException_Exception;

    // Differs from copy only by the extra sourceLocation before targetLocation. Both are
    // ObjectLocation, so swapping the two arguments compiles without complaint but sends the
    // source as the target.
    @WebMethod(operationName = "move")
    @WebResult(name = "return", targetNamespace = "")
    public DataPackage move(
        @WebParam(name = "fromObjects", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.ObjectIdentitySet fromObjects,
        @WebParam(name = "sourceLocation", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.ObjectLocation sourceLocation,
        @WebParam(name = "targetLocation", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.ObjectLocation targetLocation,
        @WebParam(name = "modifyObjects", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.DataPackage modifyObjects,
        @WebParam(name = "options", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.OperationOptions options
    ) throws com.emc.documentum.fs.jaxws.compat.SerializableException_Exception;

    // Takes only a DataPackage, with no options, and returns a ValidationInfoSet rather than a
    // package. Findings are read from that set, while a failure of the call itself still surfaces
    // as the declared exception.
    @WebMethod(operationName = "validate")
    @WebResult(name = "return", targetNamespace = "")
    public ValidationInfoSet validate(
        @WebParam(name = "dataPackage", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.DataPackage dataPackage
    ) throws com.emc.documentum.fs.jaxws.compat.SerializableException_Exception;

    // The result is built from the repeated return elements of the response, giving one
    // ObjectContentSet per returned element.
    @WebMethod(operationName = "getObjectContentUrls")
    @WebResult(name = "return", targetNamespace = "")
    public List<ObjectContentSet> getObjectContentUrls(
        @WebParam(name = "forObjects", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.ObjectIdentitySet forObjects
    ) throws com.emc.documentum.fs.jaxws.compat.SerializableException_Exception;

    // Reads the objects named in forObjects. options travels with them as in create and update,
    // and the objects come back inside a DataPackage.
    @WebMethod(operationName = "get")
    @WebResult(name = "return", targetNamespace = "")
    public DataPackage get(
        @WebParam(name = "forObjects", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.ObjectIdentitySet forObjects,
        @WebParam(name = "options", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.OperationOptions options
    ) throws com.emc.documentum.fs.jaxws.compat.SerializableException_Exception;

    // The repository is given as a plain String beside the ObjectPath. A single ObjectIdentity
    // comes back instead of a package.
    @WebMethod(operationName = "createPath")
    @WebResult(name = "return", targetNamespace = "")
    public ObjectIdentity createPath(
        @WebParam(name = "objectPath", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.ObjectPath objectPath,
        @WebParam(name = "repositoryName", targetNamespace = "")
        String repositoryName
    ) throws com.emc.documentum.fs.jaxws.compat.SerializableException_Exception;

    // The request and response wrappers are named explicitly, so each WebParam name must match a
    // property of those wrapper classes. priority and sendMail are primitives, so they can never
    // be left out of the request. The Boolean result is boxed, so unboxing it without a null check
    // throws NullPointerException when no value comes back.
    @WebMethod(operationName = "registerEvent")
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "registerEvent", targetNamespace = "http://core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.RegisterEvent")
    @ResponseWrapper(localName = "registerEventResponse", targetNamespace = "http://core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.RegisterEventResponse")
    public Boolean registerEvent(
        @WebParam(name = "forObjects", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.ObjectIdentitySet forObjects,
        @WebParam(name = "eventName", targetNamespace = "")
        String eventName,
        @WebParam(name = "message", targetNamespace = "")
        String message,
        @WebParam(name = "priority", targetNamespace = "")
        int priority,
        @WebParam(name = "sendMail", targetNamespace = "")
        boolean sendMail
    ) throws com.emc.documentum.fs.jaxws.compat.SerializableException_Exception;

    // Takes the same forObjects and eventName as registerEvent, without the message, priority or
    // mail flag. The boxed Boolean result needs the same null check before unboxing.
    @WebMethod(operationName = "unRegisterEvent")
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "unRegisterEvent", targetNamespace = "http://core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.UnRegisterEvent")
    @ResponseWrapper(localName = "unRegisterEventResponse", targetNamespace = "http://core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.UnRegisterEventResponse")
    public Boolean unRegisterEvent(
        @WebParam(name = "forObjects", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.ObjectIdentitySet forObjects,
        @WebParam(name = "eventName", targetNamespace = "")
        String eventName
    ) throws com.emc.documentum.fs.jaxws.compat.SerializableException_Exception;

    // Only the request wrapper is named, so the response uses the runtime's default wrapper.
    // withContent is a boxed Boolean, so a caller may pass null, which is not the same value as
    // false.
    @WebMethod(operationName = "saveAsNew")
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "saveAsNew", targetNamespace = "http://core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.SaveAsNew")
    public String saveAsNew(
        @WebParam(name = "objectIdentity", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.ObjectIdentity objectIdentity,
        @WebParam(name = "withContent", targetNamespace = "")
        Boolean withContent
    ) throws com.emc.documentum.fs.jaxws.compat.SerializableException_Exception;

    // Returns the permission for one object as a String rather than a typed value. Any comparison
    // a caller makes therefore depends on the exact text the service sends.
    @WebMethod(operationName = "getPermission")
    @WebResult(name = "return", targetNamespace = "")
    public String getPermission(
        @WebParam(name = "objectIdentity", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.ObjectIdentity objectIdentity
    ) throws com.emc.documentum.fs.jaxws.compat.SerializableException_Exception;

    // Three of the four parameters are Strings, so mixing up sourceAttributeName,
    // sourceAttributeValue and targetAttributeName still compiles. The elements are matched by
    // name on the wire, but the Java call binds by position. The argument order here therefore
    // decides which element each value lands in.
    @WebMethod(operationName = "getLinkedRepeatingString")
    @WebResult(name = "return", targetNamespace = "")
    public String getLinkedRepeatingString(
        @WebParam(name = "sourceAttributeName", targetNamespace = "")
        String sourceAttributeName,
        @WebParam(name = "sourceAttributeValue", targetNamespace = "")
        String sourceAttributeValue,
        @WebParam(name = "targetAttributeName", targetNamespace = "")
        String targetAttributeName,
        @WebParam(name = "objectIdentity", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.ObjectIdentity objectIdentity
    ) throws com.emc.documentum.fs.jaxws.compat.SerializableException_Exception;

    // version is a plain String sent next to the object set. The boxed Boolean result follows the
    // same null rule as the event operations.
    @WebMethod(operationName = "markVersion")
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "markVersion", targetNamespace = "http://core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.MarkVersion")
    @ResponseWrapper(localName = "markVersionResponse", targetNamespace = "http://core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.MarkVersionResponse")
    public Boolean markVersion(
        @WebParam(name = "forObjects", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.ObjectIdentitySet forObjects,
        @WebParam(name = "version", targetNamespace = "")
        String version
    ) throws com.emc.documentum.fs.jaxws.compat.SerializableException_Exception;

    // renditionFormat is a plain String sent next to the object set. Both wrappers are named
    // explicitly, so the parameter names here must stay in step with those classes.
    @WebMethod(operationName = "removeRendition")
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "removeRendition", targetNamespace = "http://core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.RemoveRendition")
    @ResponseWrapper(localName = "removeRenditionResponse", targetNamespace = "http://core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.RemoveRenditionResponse")
    public Boolean removeRendition(
        @WebParam(name = "forObjects", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.ObjectIdentitySet forObjects,
        @WebParam(name = "renditionFormat", targetNamespace = "")
        String renditionFormat
    ) throws com.emc.documentum.fs.jaxws.compat.SerializableException_Exception;

    // propSet goes out alongside the object set. The result is a boxed Boolean rather than the
    // updated objects, so no object data comes back from this call.
    @WebMethod(operationName = "updateNonCurrentVersion")
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "updateNonCurrentVersion", targetNamespace = "http://core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.UpdateNonCurrentVersion")
    @ResponseWrapper(localName = "updateNonCurrentVersionResponse", targetNamespace = "http://core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.UpdateNonCurrentVersionResponse")
    public Boolean updateNonCurrentVersion(
        @WebParam(name = "forObjects", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.ObjectIdentitySet forObjects,
        @WebParam(name = "propSet", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.properties.PropertySet propSet
    ) throws com.emc.documentum.fs.jaxws.compat.SerializableException_Exception;

    // Sends one identity and a PropertySet and receives a PropertySet back, not a flag. Callers
    // read the outcome from that returned set.
    @WebMethod(operationName = "hasAttributes")
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "hasAttributes", targetNamespace = "http://core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.HasAttributes")
    @ResponseWrapper(localName = "hasAttributesResponse", targetNamespace = "http://core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.HasAttributesResponse")
    public PropertySet hasAttributes(
        @WebParam(name = "objectIdentity", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.ObjectIdentity objectIdentity,
        @WebParam(name = "propSet", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.properties.PropertySet propSet
    ) throws com.emc.documentum.fs.jaxws.compat.SerializableException_Exception;

}
