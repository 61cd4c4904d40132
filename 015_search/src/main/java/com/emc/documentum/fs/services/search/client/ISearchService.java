/*
 * Declares the client-side view of the search service, with the same seven operations as the web
 * service port but reporting failures as SearchServiceException or ServiceException instead of a
 * SOAP fault type.
 */
package com.emc.documentum.fs.services.search.client;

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
import com.emc.documentum.fs.rt.ServiceException;
import com.emc.documentum.fs.rt.context.IContextHolder;
import com.emc.documentum.fs.services.search.SearchServiceException;

import java.util.List;

public interface ISearchService extends IContextHolder {

   /**
    * Runs the query; the same Query and QueryExecution pair is also the input to stopSearch,
    * getFacets, getClusters, getSubclusters and getResultsProperties.
    */
   public QueryResult execute(Query query, QueryExecution execution, OperationOptions options)
      throws SearchServiceException, ServiceException;

   /**
    * Takes no OperationOptions, unlike every other operation here.
    */
   public QueryStatus stopSearch(Query query, QueryExecution execution)
      throws SearchServiceException, ServiceException;

   /**
    * The only operation that needs no Query or QueryExecution.
    */
   public List<Repository> getRepositoryList(OperationOptions options)
      throws SearchServiceException, ServiceException;

   public QueryFacet getFacets(Query query, QueryExecution execution, OperationOptions options)
      throws SearchServiceException, ServiceException;

   public QueryCluster getClusters(Query query, QueryExecution execution, OperationOptions options)
      throws SearchServiceException, ServiceException;

   /**
    * Parameter order matches the port's getSubclusters: the object set comes first, then query,
    * execution and options.
    */
   public QueryCluster getSubclusters(ObjectIdentitySet objectsToClusterize, Query query, QueryExecution execution, OperationOptions options)
      throws SearchServiceException, ServiceException;

   public DataPackage getResultsProperties(ObjectIdentitySet forClustersObjects, Query query, QueryExecution execution, OperationOptions options)
      throws SearchServiceException, ServiceException;

}
