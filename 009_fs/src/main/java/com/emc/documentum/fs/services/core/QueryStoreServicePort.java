/*
 * Declares the JAX-WS endpoint interface for saved queries. It lists those in a repository, loads
 * one by its identity with paging information, and saves a query together with its execution
 * settings and result identities. Every method names its request and response wrapper classes
 * explicitly, so the WebParam names must match the properties of those classes. Both declared
 * exceptions are checked, so each call must be caught or declared by the caller.
 */
package com.emc.documentum.fs.services.core;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.PagingInfo;
import com.emc.documentum.fs.datamodel.core.query.QueryExecution;
import com.emc.documentum.fs.datamodel.core.query.RichQuery;
import com.emc.documentum.fs.datamodel.core.query.SavedQuery;
import com.emc.documentum.fs.datamodel.core.query.SavedQueryFilter;

/**
 * Client view of the QueryStoreService: one method per operation of the endpoint, with the same
 * element names. A failure arrives as the endpoint's CoreServiceException or ServiceException
 * fault, from whose exception holders the client invoker rebuilds the service exception.
 */
@WebService(name = "QueryStoreServicePort", targetNamespace = "http://core.services.fs.documentum.emc.com/")
@XmlSeeAlso({
    // These factories put the listed packages into the JAXB context for this port. The query types
    // in the signatures below enter the context through the method parameters and results
    // themselves.
    com.emc.documentum.fs.datamodel.core.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.content.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.profiles.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.properties.ObjectFactory.class,
    com.emc.documentum.fs.datamodel.core.schema.ObjectFactory.class,
    com.emc.documentum.fs.rt.ObjectFactory.class
})
public interface QueryStoreServicePort {

    // repository is a plain String. exec and filter travel with options, and the matches arrive as
    // a DataPackage rather than as SavedQuery objects.
    @WebMethod(operationName = "listSavedQueries")
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "listSavedQueries", targetNamespace = "http://core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.ListSavedQueries")
    @ResponseWrapper(localName = "listSavedQueriesResponse", targetNamespace = "http://core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.ListSavedQueriesResponse")
    public DataPackage listSavedQueries(
        @WebParam(name = "repository", targetNamespace = "")
        String repository,
        @WebParam(name = "exec", targetNamespace = "")
        QueryExecution exec,
        @WebParam(name = "filter", targetNamespace = "")
        SavedQueryFilter filter,
        @WebParam(name = "options", targetNamespace = "")
        OperationOptions options
    ) throws CoreServiceException_Exception, ServiceException;

    // savedQueryId is an ObjectIdentity, the same type saveQuery returns. pagingInfo and options
    // travel with it, and the query comes back as a SavedQuery.
    @WebMethod(operationName = "loadSavedQuery")
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "loadSavedQuery", targetNamespace = "http://core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.LoadSavedQuery")
    @ResponseWrapper(localName = "loadSavedQueryResponse", targetNamespace = "http://core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.LoadSavedQueryResponse")
    public SavedQuery loadSavedQuery(
        @WebParam(name = "savedQueryId", targetNamespace = "")
        ObjectIdentity savedQueryId,
        @WebParam(name = "pagingInfo", targetNamespace = "")
        PagingInfo pagingInfo,
        @WebParam(name = "options", targetNamespace = "")
        OperationOptions options
    ) throws CoreServiceException_Exception, ServiceException;

    // Five parameters go out in declared order: the object to store, the RichQuery, its
    // QueryExecution, the result identities and options. The returned ObjectIdentity is the type
    // loadSavedQuery accepts as savedQueryId.
    @WebMethod(operationName = "saveQuery")
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "saveQuery", targetNamespace = "http://core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.SaveQuery")
    @ResponseWrapper(localName = "saveQueryResponse", targetNamespace = "http://core.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.core.SaveQueryResponse")
    public ObjectIdentity saveQuery(
        @WebParam(name = "object", targetNamespace = "")
        DataObject object,
        @WebParam(name = "richQuery", targetNamespace = "")
        RichQuery richQuery,
        @WebParam(name = "exec", targetNamespace = "")
        QueryExecution exec,
        @WebParam(name = "results", targetNamespace = "")
        ObjectIdentitySet results,
        @WebParam(name = "options", targetNamespace = "")
        OperationOptions options
    ) throws CoreServiceException_Exception, ServiceException;

}
