/*
 * Declares the JAX-WS endpoint interface for reading repository metadata: repository and schema
 * info, type and property definitions, and value-assist data. Most lookups narrow step by step
 * from repository name to schema name, then type name, then property name, each added as one more
 * String parameter. OperationOptions is always the last parameter. Results are types from the
 * schema datamodel package, written fully qualified in the signatures.
 */
package com.emc.documentum.fs.services.core;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;


/**
 * Client view of the SchemaService: one method per operation of the endpoint, with the same
 * element names. A failure arrives as the runtime's SerializableException fault, from whose
 * exception holders the client invoker rebuilds the service exception.
 */
@WebService(name = "SchemaServicePort", targetNamespace = "http://core.services.fs.documentum.emc.com/")
@XmlSeeAlso({
    // Listing the schema factory brings that whole package into the JAXB context. This includes
    // subtypes a result may carry through xsi:type instead of its declared class.
    com.emc.documentum.fs.datamodel.core.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.content.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.profiles.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.properties.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.schema.ObjectFactory.class,
    com.emc.documentum.fs.rt.ObjectFactory.class
})
public interface SchemaServicePort {

    // Needs only the repository name and options, and returns one RepositoryInfo.
    @WebMethod(operationName = "getRepositoryInfo")
    @WebResult(name = "return", targetNamespace = "")
    public com.emc.documentum.fs.datamodel.core.schema.RepositoryInfo getRepositoryInfo(
        @WebParam(name = "repositoryName", targetNamespace = "")
        String repositoryName,
        @WebParam(name = "options", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.OperationOptions options
    ) throws com.emc.documentum.fs.jaxws.compat.SerializableException_Exception;

    // Adds schemaName after the repository name. Both are plain Strings in that order, so swapping
    // them still compiles.
    @WebMethod(operationName = "getSchemaInfo")
    @WebResult(name = "return", targetNamespace = "")
    public com.emc.documentum.fs.datamodel.core.schema.SchemaInfo getSchemaInfo(
        @WebParam(name = "repositoryName", targetNamespace = "")
        String repositoryName,
        @WebParam(name = "schemaName", targetNamespace = "")
        String schemaName,
        @WebParam(name = "options", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.OperationOptions options
    ) throws com.emc.documentum.fs.jaxws.compat.SerializableException_Exception;

    // Returns TypeInfo entries as a list built from repeated return elements. The TypeFilter sits
    // between schemaName and options. The wrappers are named explicitly, so the parameter names
    // must match those classes.
    @WebMethod(operationName = "getTypeInfos")
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getTypeInfos", targetNamespace = "http://core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.GetTypeInfos")
    @ResponseWrapper(localName = "getTypeInfosResponse", targetNamespace = "http://core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.GetTypeInfosResponse")
    public java.util.List<com.emc.documentum.fs.datamodel.core.schema.TypeInfo> getTypeInfos(
        @WebParam(name = "repositoryName", targetNamespace = "")
        String repositoryName,
        @WebParam(name = "schemaName", targetNamespace = "")
        String schemaName,
        @WebParam(name = "filter", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.schema.TypeFilter filter,
        @WebParam(name = "options", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.OperationOptions options
    ) throws com.emc.documentum.fs.jaxws.compat.SerializableException_Exception;

    // Follows the same path as getTypeInfos but takes a typeName instead of a filter and returns
    // one TypeInfo. repositoryName, schemaName and typeName are three positional Strings and must
    // be passed in that order.
    @WebMethod(operationName = "getTypeInfo")
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getTypeInfo", targetNamespace = "http://core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.GetTypeInfo")
    @ResponseWrapper(localName = "getTypeInfoResponse", targetNamespace = "http://core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.GetTypeInfoResponse")
    public com.emc.documentum.fs.datamodel.core.schema.TypeInfo getTypeInfo(
        @WebParam(name = "repositoryName", targetNamespace = "")
        String repositoryName,
        @WebParam(name = "schemaName", targetNamespace = "")
        String schemaName,
        @WebParam(name = "typeName", targetNamespace = "")
        String typeName,
        @WebParam(name = "options", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.OperationOptions options
    ) throws com.emc.documentum.fs.jaxws.compat.SerializableException_Exception;

    // Extends getTypeInfo's path with propertyName, giving four Strings in a row. No wrappers are
    // named, so the runtime's defaults for this operation shape the request and response.
    @WebMethod(operationName = "getPropertyInfo")
    @WebResult(name = "return", targetNamespace = "")
    public com.emc.documentum.fs.datamodel.core.schema.PropertyInfo getPropertyInfo(
        @WebParam(name = "repositoryName", targetNamespace = "")
        String repositoryName,
        @WebParam(name = "schemaName", targetNamespace = "")
        String schemaName,
        @WebParam(name = "typeName", targetNamespace = "")
        String typeName,
        @WebParam(name = "propertyName", targetNamespace = "")
        String propertyName,
        @WebParam(name = "options", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.OperationOptions options
    ) throws com.emc.documentum.fs.jaxws.compat.SerializableException_Exception;

    // Takes the same four-name path as getPropertyInfo plus a PropertySet sent with the request.
    // The result is a single ValueAssist.
    @WebMethod(operationName = "getDynamicAssistValues")
    @WebResult(name = "return", targetNamespace = "")
    public com.emc.documentum.fs.datamodel.core.schema.ValueAssist getDynamicAssistValues(
        @WebParam(name = "repositoryName", targetNamespace = "")
        String repositoryName,
        @WebParam(name = "schemaName", targetNamespace = "")
        String schemaName,
        @WebParam(name = "typeName", targetNamespace = "")
        String typeName,
        @WebParam(name = "propertyName", targetNamespace = "")
        String propertyName,
        @WebParam(name = "propertySet", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.properties.PropertySet propertySet,
        @WebParam(name = "options", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.OperationOptions options
    ) throws com.emc.documentum.fs.jaxws.compat.SerializableException_Exception;

    // Works from one ValueAssistRequest instead of the name path, with changedProperties as a
    // separate PropertySet. It returns a ValueAssistSnapshot, and because it names both wrapper
    // classes, the parameter names must match their properties.
    @WebMethod(operationName = "getValueAssistSnapshot")
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getValueAssistSnapshot", targetNamespace = "http://core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.GetValueAssistSnapshot")
    @ResponseWrapper(localName = "getValueAssistSnapshotResponse", targetNamespace = "http://core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.GetValueAssistSnapshotResponse")
    public com.emc.documentum.fs.datamodel.core.schema.ValueAssistSnapshot getValueAssistSnapshot(
        @WebParam(name = "request", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.schema.ValueAssistRequest request,
        @WebParam(name = "changedProperties", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.properties.PropertySet changedProperties,
        @WebParam(name = "options", targetNamespace = "")
        com.emc.documentum.fs.datamodel.core.OperationOptions options
    ) throws com.emc.documentum.fs.jaxws.compat.SerializableException_Exception;

}
