/*
 * Declares the search web service as a JAX-WS endpoint interface with seven SOAP operations: run a
 * query, stop it, list repositories, and fetch facets, clusters, subclusters and result
 * properties. Each operation pairs a request wrapper class and a response wrapper class in this
 * package, such as StopSearch and StopSearchResponse. The request wrapper's fields carry the
 * parameters, and the response wrapper carries the single return element. Every operation declares
 * its WS-Addressing input, output and fault actions under the service namespace, and reports
 * failure as SerializableException. Parameters and results use an empty target namespace, so they
 * travel as unqualified elements inside the qualified wrapper element.
 */
package com.emc.documentum.fs.services.search;

import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.query.Query;
import com.emc.documentum.fs.datamodel.core.query.QueryCluster;
import com.emc.documentum.fs.datamodel.core.query.QueryExecution;
import com.emc.documentum.fs.datamodel.core.query.QueryFacet;
import com.emc.documentum.fs.datamodel.core.query.QueryResult;
import com.emc.documentum.fs.datamodel.core.query.QueryStatus;
import com.emc.documentum.fs.datamodel.core.query.Repository;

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

/**
 * The name and namespace here become the port type and target namespace of the published service
 * contract. The namespace is the same one set in package-info, so the wrapper classes bind to the
 * same namespace as the operations. XmlSeeAlso adds every listed ObjectFactory to the JAXB
 * context, so types from those datamodel, runtime and xmlmime packages can be marshalled even when
 * no method signature names them. Dropping one can stop that package's types from serializing.
 * Every operation except getRepositoryList takes Query and QueryExecution, and every one except
 * stopSearch takes OperationOptions.
 */
@WebService(name = "SearchServicePort", targetNamespace = "http://search.services.fs.documentum.emc.com/")
@XmlSeeAlso( { com.emc.documentum.fs.datamodel.core.ObjectFactory.class, com.emc.documentum.fs.datamodel.core.content.ObjectFactory.class,
      com.emc.documentum.fs.datamodel.core.context.ObjectFactory.class, com.emc.documentum.fs.datamodel.core.profiles.ObjectFactory.class,
      com.emc.documentum.fs.datamodel.core.properties.ObjectFactory.class, com.emc.documentum.fs.datamodel.core.query.ObjectFactory.class, com.emc.documentum.fs.rt.ObjectFactory.class, ObjectFactory.class,
      org.w3._2005._05.xmlmime.ObjectFactory.class, com.emc.documentum.fs.datamodel.core.schema.ObjectFactory.class })
public interface SearchServicePort {

   /**
    * 
    * @param execution
    * @param options
    * @param query
    * @return returns com.emc.documentum.fs.datamodel.core.query.QueryResult
    * @throws SerializableException
    */
   @WebMethod
   @WebResult(targetNamespace = "")
   @RequestWrapper(localName = "execute", targetNamespace = "http://search.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.search.Execute")
   @ResponseWrapper(localName = "executeResponse", targetNamespace = "http://search.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.search.ExecuteResponse")
   @Action(input = "http://search.services.fs.documentum.emc.com/SearchServicePort/executeRequest", output = "http://search.services.fs.documentum.emc.com/SearchServicePort/executeResponse", fault = { @FaultAction(className = SerializableException.class, value = "http://search.services.fs.documentum.emc.com/SearchServicePort/execute/Fault/SerializableException") })
   public QueryResult execute(
      @WebParam(name = "query", targetNamespace = "")
      Query query,
      @WebParam(name = "execution", targetNamespace = "")
      QueryExecution execution,
      @WebParam(name = "options", targetNamespace = "")
      OperationOptions options)
      throws SerializableException
   ;

   /**
    * 
    * @param options
    * @return returns java.util.List<com.emc.documentum.fs.datamodel.core.query.Repository>
    * @throws SerializableException
    */
   @WebMethod
   @WebResult(targetNamespace = "")
   @RequestWrapper(localName = "getRepositoryList", targetNamespace = "http://search.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.search.GetRepositoryList")
   @ResponseWrapper(localName = "getRepositoryListResponse", targetNamespace = "http://search.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.search.GetRepositoryListResponse")
   @Action(input = "http://search.services.fs.documentum.emc.com/SearchServicePort/getRepositoryListRequest", output = "http://search.services.fs.documentum.emc.com/SearchServicePort/getRepositoryListResponse", fault = { @FaultAction(className = SerializableException.class, value = "http://search.services.fs.documentum.emc.com/SearchServicePort/getRepositoryList/Fault/SerializableException") })
   public List<Repository> getRepositoryList(@WebParam(name = "options", targetNamespace = "")
   OperationOptions options)
      throws SerializableException
   ;

   /**
    * 
    * @param options
    * @param query
    * @param forClustersObjects
    * @param execution
    * @return returns com.emc.documentum.fs.datamodel.core.DataPackage
    * @throws SerializableException
    */
   @WebMethod
   @WebResult(targetNamespace = "")
   @RequestWrapper(localName = "getResultsProperties", targetNamespace = "http://search.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.search.GetResultsProperties")
   @ResponseWrapper(localName = "getResultsPropertiesResponse", targetNamespace = "http://search.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.search.GetResultsPropertiesResponse")
   @Action(input = "http://search.services.fs.documentum.emc.com/SearchServicePort/getResultsPropertiesRequest", output = "http://search.services.fs.documentum.emc.com/SearchServicePort/getResultsPropertiesResponse", fault = { @FaultAction(className = SerializableException.class, value = "http://search.services.fs.documentum.emc.com/SearchServicePort/getResultsProperties/Fault/SerializableException") })
   public DataPackage getResultsProperties(
      @WebParam(name = "forClustersObjects", targetNamespace = "")
      ObjectIdentitySet forClustersObjects,
      @WebParam(name = "query", targetNamespace = "")
      Query query,
      @WebParam(name = "execution", targetNamespace = "")
      QueryExecution execution,
      @WebParam(name = "options", targetNamespace = "")
      OperationOptions options)
      throws SerializableException
   ;

   /**
    * 
    * @param execution
    * @param options
    * @param query
    * @return returns com.emc.documentum.fs.datamodel.core.query.QueryCluster
    * @throws SerializableException
    */
   @WebMethod
   @WebResult(targetNamespace = "")
   @RequestWrapper(localName = "getClusters", targetNamespace = "http://search.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.search.GetClusters")
   @ResponseWrapper(localName = "getClustersResponse", targetNamespace = "http://search.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.search.GetClustersResponse")
   @Action(input = "http://search.services.fs.documentum.emc.com/SearchServicePort/getClustersRequest", output = "http://search.services.fs.documentum.emc.com/SearchServicePort/getClustersResponse", fault = { @FaultAction(className = SerializableException.class, value = "http://search.services.fs.documentum.emc.com/SearchServicePort/getClusters/Fault/SerializableException") })
   public QueryCluster getClusters(
      @WebParam(name = "query", targetNamespace = "")
      Query query,
      @WebParam(name = "execution", targetNamespace = "")
      QueryExecution execution,
      @WebParam(name = "options", targetNamespace = "")
      OperationOptions options)
      throws SerializableException
   ;

   /**
    * 
    * @param execution
    * @param query
    * @return returns com.emc.documentum.fs.datamodel.core.query.QueryStatus
    * @throws SerializableException
    */
   @WebMethod
   @WebResult(targetNamespace = "")
   @RequestWrapper(localName = "stopSearch", targetNamespace = "http://search.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.search.StopSearch")
   @ResponseWrapper(localName = "stopSearchResponse", targetNamespace = "http://search.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.search.StopSearchResponse")
   @Action(input = "http://search.services.fs.documentum.emc.com/SearchServicePort/stopSearchRequest", output = "http://search.services.fs.documentum.emc.com/SearchServicePort/stopSearchResponse", fault = { @FaultAction(className = SerializableException.class, value = "http://search.services.fs.documentum.emc.com/SearchServicePort/stopSearch/Fault/SerializableException") })
   public QueryStatus stopSearch(
      @WebParam(name = "query", targetNamespace = "")
      Query query,
      @WebParam(name = "execution", targetNamespace = "")
      QueryExecution execution)
      throws SerializableException
   ;

   /**
    * 
    * @param objectsToClusterize
    * @param execution
    * @param options
    * @param query
    * @return returns com.emc.documentum.fs.datamodel.core.query.QueryCluster
    * @throws SerializableException
    */
   @WebMethod
   @WebResult(targetNamespace = "")
   @RequestWrapper(localName = "getSubclusters", targetNamespace = "http://search.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.search.GetSubclusters")
   @ResponseWrapper(localName = "getSubclustersResponse", targetNamespace = "http://search.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.search.GetSubclustersResponse")
   @Action(input = "http://search.services.fs.documentum.emc.com/SearchServicePort/getSubclustersRequest", output = "http://search.services.fs.documentum.emc.com/SearchServicePort/getSubclustersResponse", fault = { @FaultAction(className = SerializableException.class, value = "http://search.services.fs.documentum.emc.com/SearchServicePort/getSubclusters/Fault/SerializableException") })
   public QueryCluster getSubclusters(
      @WebParam(name = "objectsToClusterize", targetNamespace = "")
      ObjectIdentitySet objectsToClusterize,
      @WebParam(name = "query", targetNamespace = "")
      Query query,
      @WebParam(name = "execution", targetNamespace = "")
      QueryExecution execution,
      @WebParam(name = "options", targetNamespace = "")
      OperationOptions options)
      throws SerializableException
   ;

   /**
    * 
    * @param execution
    * @param options
    * @param query
    * @return returns com.emc.documentum.fs.datamodel.core.query.QueryFacet
    * @throws SerializableException
    */
   @WebMethod
   @WebResult(targetNamespace = "")
   @RequestWrapper(localName = "getFacets", targetNamespace = "http://search.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.search.GetFacets")
   @ResponseWrapper(localName = "getFacetsResponse", targetNamespace = "http://search.services.fs.documentum.emc.com/", className = "com.emc.documentum.fs.services.search.GetFacetsResponse")
   @Action(input = "http://search.services.fs.documentum.emc.com/SearchServicePort/getFacetsRequest", output = "http://search.services.fs.documentum.emc.com/SearchServicePort/getFacetsResponse", fault = { @FaultAction(className = SerializableException.class, value = "http://search.services.fs.documentum.emc.com/SearchServicePort/getFacets/Fault/SerializableException") })
   public QueryFacet getFacets(
      @WebParam(name = "query", targetNamespace = "")
      Query query,
      @WebParam(name = "execution", targetNamespace = "")
      QueryExecution execution,
      @WebParam(name = "options", targetNamespace = "")
      OperationOptions options)
      throws SerializableException
   ;

}
