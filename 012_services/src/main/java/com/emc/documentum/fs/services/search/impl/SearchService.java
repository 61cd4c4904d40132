/*
 * Serves search requests by running the search first and then a second step that turns the hits
 * into the kind of answer each public method returns. Most public methods set the SEARCH event
 * category and log a START event. They then replace null options with a new adapter and apply the
 * default filter mode. Next they build a SearchActionChain from an AsyncSearchAction and a
 * result-producing action and execute it with a QueryExecution. They finish by logging END or FAIL
 * with the elapsed time. Core failures are rethrown as SearchServiceException carrying the same
 * message id. The clustering methods share one lazily created cluster manager, and private helpers
 * rewrite the execution parameters before facet and clustering chains run.
 */
package com.emc.documentum.fs.services.search.impl;

import com.documentum.fc.client.DfClient;
import com.documentum.fc.client.DfServiceException;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.common.DfException;
import com.documentum.services.cluster.IClusterManager;
import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.profiles.ClusteringProfile;
import com.emc.documentum.fs.datamodel.core.profiles.PropertyFilterMode;
import com.emc.documentum.fs.datamodel.core.query.Query;
import com.emc.documentum.fs.datamodel.core.query.QueryCluster;
import com.emc.documentum.fs.datamodel.core.query.QueryExecution;
import com.emc.documentum.fs.datamodel.core.query.QueryFacet;
import com.emc.documentum.fs.datamodel.core.query.QueryResult;
import com.emc.documentum.fs.datamodel.core.query.QueryStatus;
import com.emc.documentum.fs.datamodel.core.query.Repository;
import com.emc.documentum.fs.rt.annotations.DfsPojoService;
import com.emc.documentum.fs.rt.context.DfcSessionManager;
import com.emc.documentum.fs.rt.impl.DfsEventCategory;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.impl.execution.ExecutionStrategy;
import com.emc.documentum.fs.services.core.impl.execution.ListSearchSourcesAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.AsyncSearchAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.GetChunkedResultsAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.GetClustersAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.GetFacetsAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.GetSearchObjectsAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.StopSearchAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.SearchActionChain;
import com.emc.documentum.fs.services.core.impl.query.lowlevel.FacetCacheKeyBuilder;
import com.emc.documentum.fs.services.core.impl.query.lowlevel.SearchCacheKeyBuilder;
import com.emc.documentum.fs.services.impl.OperationOptionsUtil;
import com.emc.documentum.fs.services.impl.adapters.OperationOptionsAdapter;
import com.emc.documentum.fs.services.search.SearchServiceException;

import java.util.List;

/**
 * Search service.<br/>
 * The service provides methods for:
 * <ul>
 * <li>getting a list of available <code>Repository</code> objects to search against;</li>
 * <li>searching for data throughout repositories in order to get <code>QueryResult</code> object;</li>
 * <li>getting the result objects for clusters;</li>
 * <li>getting facets tree for further execution of drill down search queries;</li>
 * <li>getting clusters tree for further execution of drill down clustering queries;</li>
 * <li>stopping a running search.</li>
 * </ul>
 */
@DfsPojoService(targetNamespace = "http://search.services.fs.documentum.emc.com/",
                useDeprecatedExceptionModel = true)
public class SearchService {

    /**
     * Passed to setFilterModeIfUndefined on every options object before it reaches an action.
     * Options whose filter mode is already defined keep the caller's choice.
     */
    final private static PropertyFilterMode DEFAULT_FILTER_MODE = PropertyFilterMode.SPECIFIED_BY_INCLUDE;

    /**
     * Null until getClusteringService first succeeds, then reused by getClusters and
     * getSubclusters for the life of this service instance.
     */
    private IClusterManager m_clusterService;
    
    /**
     * Runs the query and returns a chunk of its results. AsyncSearchAction is chained before
     * GetChunkedResultsAction, and the execution parameters go to the chain exactly as the caller
     * supplied them, unlike the facet and clustering methods, which rewrite them first.
     */
    public QueryResult execute(Query query, QueryExecution qe,
                               OperationOptions oo)
        throws SearchServiceException {
        
        // The category is set before the START event so that this event and every later event of
        // the call are filed under SEARCH.
        DfsEventLogger.setEventCategory(DfsEventCategory.SEARCH);
        DfsEventLogger.logInfoEvent("ExecuteOperation",
            DfsUtil.
            getEventData(EventData.State.START), 0L);
        // Taken after the START event. Every END and FAIL event below reports DfsUtil.getDuration
        // measured from this moment.
        final long startTime = System.currentTimeMillis();
        
        // A null query fails before any options handling or chain is built. The exception receives
        // the null query as its message argument, and a FAIL event is logged before the throw.
        if (query == null) {
            final SearchServiceException ex = new SearchServiceException("E_UNSUPPORTED_QUERY",
                                                                         query);
            DfsEventLogger.logErrorEvent("ExecuteOperation",
                DfsUtil.
                getEventData(EventData.State.FAIL, ex.getMessage()),
                                         null, null, null,
                                         DfsUtil.getDuration(startTime));
            throw ex;
        }
        // Null options are replaced so that the filter-mode call and both actions receive a real
        // object instead of null.
        if (oo == null) {
            oo = new OperationOptionsAdapter();
        }
        try {
            // Done inside the try so that a CoreServiceException raised here is logged as FAIL and
            // converted like a failure of the chain.
            OperationOptionsUtil.setFilterModeIfUndefined(oo,
                                                          DEFAULT_FILTER_MODE);
            // The search action is given first and the chunked-results action second. The cast
            // below succeeds only if the chain hands back the QueryResult built by the second
            // action.
            SearchActionChain actionChain =
                new SearchActionChain(
                (IServiceAction) new AsyncSearchAction(query, oo, 
                           new SearchCacheKeyBuilder()),
                (IServiceAction) new GetChunkedResultsAction(query, oo));
           QueryResult result = (QueryResult)actionChain.execute(qe);
           DfsEventLogger.logInfoEvent("ExecuteOperation",
               DfsUtil.
               getEventData(EventData.State.END),
                           DfsUtil.getDuration(startTime));
           return result;
        } catch (CoreServiceException ex) {
            DfsEventLogger.logErrorEvent("ExecuteOperation",
                DfsUtil.getEventData(EventData.State.FAIL,
                                     ex.getMessage()), null,
                                         null, null,
                                         DfsUtil.getDuration(startTime));
            // The core exception's message id is reused and the original is kept as the cause, so
            // callers see the same error code as the action layer.
            throw new SearchServiceException(ex.getMessageId(), ex);
        }
    }

    /**
     * Stops the search initiated by execute method.
     * @param query query object
     * @param qe execution parameters (extended query id)
     * @return query status at the moment of stopping search
     * @throws SearchServiceException
     */
    public QueryStatus stopSearch(Query query, QueryExecution qe) throws SearchServiceException {
        
        // Same START, END and FAIL pattern as execute, but no chain and no options are involved.
        DfsEventLogger.setEventCategory(DfsEventCategory.SEARCH);
        DfsEventLogger.logInfoEvent("StopSearchOperation",
            DfsUtil.
            getEventData(EventData.State.START), 0L);
        final long startTime = System.currentTimeMillis();
        try {
           // The query and execution parameters reach StopSearchAction as given. The returned
           // status describes the search at the moment it was stopped.
           QueryStatus status = new StopSearchAction(query).execute(qe);
           DfsEventLogger.logInfoEvent("StopSearchOperation",
               DfsUtil.getEventData(EventData.State.END),
                           DfsUtil.getDuration(startTime));
           return status;
        } catch (CoreServiceException ex) {
            DfsEventLogger.logErrorEvent("StopSearchOperation",
                DfsUtil.getEventData(EventData.State.FAIL,
                                     ex.getMessage()), null,
                                         null, null,
                                         DfsUtil.getDuration(startTime));
            throw new SearchServiceException(ex.getMessageId(), ex);
        }
    }

    /**
     * Returns the list of repositories available for searching.
     * @return a list of repositories
     * @throws SearchServiceException
     */
    public List<Repository> getRepositoryList(OperationOptions parameter) throws SearchServiceException {       
        DfsEventLogger.setEventCategory(DfsEventCategory.SEARCH);
        DfsEventLogger.logInfoEvent("GetRepoListOperation",
                                    DfsUtil.getEventData(EventData.State.START), 0L);
        final long startTime = System.currentTimeMillis(); 
        // Null options are replaced before the try so that the error path below can always report
        // a non-null options object.
        if (parameter == null) {
            parameter = new OperationOptionsAdapter();
        }
        try {
            OperationOptionsUtil.setFilterModeIfUndefined(parameter, 
                                                   DEFAULT_FILTER_MODE);
            // Runs through ExecutionStrategy instead of a SearchActionChain, because listing
            // sources needs no prior search.
            List<Repository> result = 
                ExecutionStrategy.process(new ListSearchSourcesAction(), parameter);
            DfsEventLogger.logInfoEvent("GetRepoListOperation",
                DfsUtil.
                getEventData(EventData.State.END),
                                        DfsUtil.getDuration(startTime));
            return result;	
        }
        catch (final Throwable t) {
            // Any Throwable is logged as FAIL, including unchecked exceptions and errors. Unlike
            // the other methods, the rethrown exception uses a fixed message id and not the
            // cause's id, with the options object as its argument.
            DfsEventLogger.logErrorEvent("GetRepoListOperation",
                DfsUtil.getEventData(EventData.State.FAIL,
                                     t.getMessage()), null, null,
                                         null,
                                         DfsUtil.getDuration(startTime));
            throw new SearchServiceException("E_SEARCH_SERVICE_GET_REPOS_ERROR", t, new Object[]{parameter});
        }
    }
    
    /**
     * Get facets values tree for Query results.
     * @param query query object
     * @param qe execution parameters (extended query id)
     * @param p parameter object with detailed results retrieval setting
     * @return a QueryFacet object with a facet children tree
     * @throws SearchServiceException
     */
    public QueryFacet getFacets(Query query, QueryExecution qe,
                                OperationOptions p) throws SearchServiceException {
        
        DfsEventLogger.setEventCategory(DfsEventCategory.SEARCH);
        DfsEventLogger.logInfoEvent("GetFacetsOperation",
            DfsUtil.
            getEventData(EventData.State.START), 0L);
        final long startTime = System.currentTimeMillis();
        try {
            // Here the null check sits inside the try, whereas execute and getResultsProperties
            // make it before the try. The query itself is not checked.
            if (p == null) {
                p = new OperationOptionsAdapter();
            }
          // The caller's parameters are reduced to the query id alone (see
          // getFacetExecParameters). A caller that sends no parameters still gets a non-null
          // object with no id.
          qe = this.getFacetExecParameters(qe);
          OperationOptionsUtil.setFilterModeIfUndefined(p,
                                                        DEFAULT_FILTER_MODE);
          // Uses FacetCacheKeyBuilder where every other chain in this class uses
          // SearchCacheKeyBuilder. The second action returns the facet tree, which is cast to
          // QueryFacet.
          SearchActionChain actionChain =
              new SearchActionChain(
              (IServiceAction) new AsyncSearchAction(query, p, 
                         new FacetCacheKeyBuilder()),
              new GetFacetsAction(query, p));
            QueryFacet facet = (QueryFacet)actionChain.execute(qe);
            DfsEventLogger.logInfoEvent("GetFacetsOperation",
                DfsUtil.
                getEventData(EventData.State.END),
                            DfsUtil.getDuration(startTime));
            return facet;
        } catch (CoreServiceException ex) {
            DfsEventLogger.logErrorEvent("GetFacetsOperation",
                DfsUtil.getEventData(EventData.State.FAIL,
                                     ex.getMessage()), null,
                                         null, null,
                                         DfsUtil.getDuration(startTime));
            throw new SearchServiceException(ex.getMessageId(), ex);
        }
    }
    
    /**
     * Get clusters tree for Query results.
     * @param query query object
     * @param qe execution parameters (extended query id)
     * @param p parameters object with detailed results retrieval settings
     * @return a QueryCluster object with a cluster children tree
     * @throws SearchServiceException
     */
    public QueryCluster getClusters(Query query, QueryExecution qe,
                                    OperationOptions p) throws SearchServiceException {
        
        DfsEventLogger.setEventCategory(DfsEventCategory.SEARCH);
        DfsEventLogger.logInfoEvent("GetClustersOperation",
            DfsUtil.
            getEventData(EventData.State.START), 0L);
        final long startTime = System.currentTimeMillis();
        // Without options or a clustering profile no search runs at all. An END event carrying a
        // note is logged, and an empty QueryCluster is returned instead of an error.
        if ((p != null) && (p.getClusteringProfile() != null)) {

            try {
                // The cluster manager is resolved before the options are rebuilt. A lookup failure
                // surfaces as a SearchServiceException with the clustering lookup message id.
                IClusterManager clServ = this.getClusteringService();
                ClusteringProfile cp = p.getClusteringProfile();
                // The caller's options are replaced by a new adapter that holds only the
                // clustering profile. Every other caller setting is dropped before the default
                // filter mode is applied.
                p = new OperationOptionsAdapter();
                p.setClusteringProfile(cp);

                OperationOptionsUtil.setFilterModeIfUndefined(p,
                                                              DEFAULT_FILTER_MODE);
                // Result limits, query id and cache strategy are kept, and the first constructor
                // value is reset (see getClusteringExecParameters). A null qe stays null.
                qe = this.getClusteringExecParameters(qe);
                
                // GetClustersAction receives null for its object set. This is the only difference
                // from getSubclusters, which passes the caller's objects to break down.
                SearchActionChain actionChain =
                    new SearchActionChain(
                    (IServiceAction) new AsyncSearchAction(query, p, 
                               new SearchCacheKeyBuilder()),
                    new GetClustersAction(clServ, null, query, p));
              QueryCluster cluster = (QueryCluster)actionChain.execute(qe);
                DfsEventLogger.logInfoEvent("GetClustersOperation",
                    DfsUtil.
                    getEventData(EventData.State.END),
                                            DfsUtil.getDuration(startTime));
                return cluster;
            } catch (CoreServiceException ex) {
                DfsEventLogger.logErrorEvent("GetClustersOperation",
                    DfsUtil.getEventData(EventData.State.FAIL,
                                         ex.getMessage()), null,
                                         null, null,
                                         DfsUtil.getDuration(startTime));
                throw new SearchServiceException(ex.getMessageId(), ex);
            }
        } else {
            DfsEventLogger.logInfoEvent("GetClustersOperation",
                DfsUtil.
                getEventData(EventData.State.END,
                             "Options Or Clustering Profile Is Null"),
                                        DfsUtil.getDuration(startTime));
            return new QueryCluster();
        }
    }
    
    /** 
     * Retrieves a new tree of clusters for the clusters marked for further drilldown breakdown.
     * @param data objects to break down into subclusters
     * @param query query object
     * @param qe execution parameters (extended query id)
     * @param p parameter object with detailed results retrieval setting
     * @return a QueryCluster with a child-based tree
     * @throws SearchServiceException
     */
    public QueryCluster getSubclusters(ObjectIdentitySet data,
                                       Query query, QueryExecution qe,
                                       OperationOptions p) throws SearchServiceException {
        
        DfsEventLogger.setEventCategory(DfsEventCategory.SEARCH);
        DfsEventLogger.logInfoEvent("GetSubclustersOperation",
            DfsUtil.
            getEventData(EventData.State.START), 0L);
        final long startTime = System.currentTimeMillis();
        // Same guard as getClusters: missing options or a missing profile yield an empty
        // QueryCluster and an END event, not a failure.
        if ((p != null) && (p.getClusteringProfile() != null)) {
            try {
                IClusterManager clServ = this.getClusteringService();
                ClusteringProfile cp = p.getClusteringProfile();
                p = new OperationOptionsAdapter();
                p.setClusteringProfile(cp);
                OperationOptionsUtil.setFilterModeIfUndefined(p,
                                                              DEFAULT_FILTER_MODE);
                qe = this.getClusteringExecParameters(qe);
                
                // Identical to the getClusters chain except that the caller's ObjectIdentitySet is
                // passed to GetClustersAction as the clusters to subdivide.
                SearchActionChain actionChain =
                    new SearchActionChain(
                    (IServiceAction) new AsyncSearchAction(query, p, new SearchCacheKeyBuilder()),
                    new GetClustersAction(clServ, data, query, p));
              QueryCluster subCluster = (QueryCluster)actionChain.execute(qe);
                DfsEventLogger.logInfoEvent("GetSubclustersOperation",
                    DfsUtil.
                    getEventData(EventData.State.END),
                                            DfsUtil.getDuration(startTime));
                return subCluster;
            } catch (CoreServiceException ex) {
                DfsEventLogger.logErrorEvent("GetSubclustersOperation",
                    DfsUtil.getEventData(EventData.State.FAIL,
                                         ex.getMessage()), null,
                                         null, null,
                                         DfsUtil.getDuration(startTime));
                throw new SearchServiceException(ex.getMessageId(), ex);
            }
        } else {
            DfsEventLogger.logInfoEvent("GetSubclustersOperation",
                DfsUtil.
                getEventData(EventData.State.END,
                             "Options Or Clustering Profile Is Null"),
                                        DfsUtil.getDuration(startTime));
            return new QueryCluster();
        }
    }
    
    /**
     * Retrieves the documentum objects representing the clusters.
     * @param forClustersObjects objects of the clusters whose results are retrieved
     * @param query query object
     * @param qe execution parameters (extended query id)
     * @param p parameter object with the detailed results retrieval setting
     * @return a DataPackage with the result objects
     * @throws SearchServiceException
     */
    public DataPackage
        getResultsProperties(final ObjectIdentitySet forClustersObjects,
                             final Query query, QueryExecution qe,
                             OperationOptions p) throws SearchServiceException {
        
        DfsEventLogger.setEventCategory(DfsEventCategory.SEARCH);
        DfsEventLogger.logInfoEvent("GetResultsPropsOperation",
            DfsUtil.
            getEventData(EventData.State.START), 0L);
        final long startTime = System.currentTimeMillis();
        // Unlike the clustering methods, the caller's own options object is kept and only receives
        // the default filter mode. No clustering profile is required.
        if (p == null) {
            p = new OperationOptionsAdapter();
        }
        try {
            OperationOptionsUtil.setFilterModeIfUndefined(p,
                                                          DEFAULT_FILTER_MODE);
            // Uses the clustering variant of the parameters, so the result limits, query id and
            // cache strategy survive, as they do in getClusters.
            qe = this.getClusteringExecParameters(qe);
            
            // GetSearchObjectsAction receives the identities of the clusters whose member objects
            // are wanted. The chain's result is cast to DataPackage.
            SearchActionChain actionChain =
                new SearchActionChain(
                (IServiceAction) new AsyncSearchAction(query, p,                                                   new SearchCacheKeyBuilder()),
                (IServiceAction) new GetSearchObjectsAction(forClustersObjects, query, p));
          DataPackage dp = (DataPackage)actionChain.execute(qe);
            DfsEventLogger.logInfoEvent("GetResultsPropsOperation",
                DfsUtil.
                getEventData(EventData.State.END),
                                        DfsUtil.getDuration(startTime));
            return dp;
        } catch (CoreServiceException ex) {
            DfsEventLogger.logErrorEvent("GetResultsPropsOperation",
                DfsUtil.getEventData(EventData.State.FAIL,
                                     ex.getMessage()), null,
                                         null, null,
                                         DfsUtil.getDuration(startTime));
            throw new SearchServiceException(ex.getMessageId(), ex);
        }

    }
    
    /**
     * Returns null for null input. Otherwise it builds a copy whose first constructor value is
     * always 0, carrying over the maximum result count and the per-source maximum. For example, a
     * qe with limits 100 and 20 and query id "q1" becomes QueryExecution(0, 100, 20) with id "q1".
     */
    private QueryExecution 
        getClusteringExecParameters(QueryExecution qe) {
        
        if (qe == null) {
            return qe;
        }
        QueryExecution result =
            new QueryExecution(0L, qe.getMaxResultCount(), qe.getMaxResultPerSource());

        // The id and the cache strategy are copied only when set, so the new object keeps its own
        // defaults for any field the caller left null.
        if (qe.getQueryId() != null) {
            result.setQueryId(qe.getQueryId());
        }
        if (qe.getCacheStrategyType() != null) {
            result.setCacheStrategyType(qe.getCacheStrategyType());
        }
        return result;
    }
    
    /**
     * Never returns null. All three constructor values are 0 whatever the caller sent, and only a
     * non-null query id is carried over. A null qe gives a zeroed object with no id.
     */
    private QueryExecution getFacetExecParameters(QueryExecution qe) {
        
        QueryExecution result = new QueryExecution(0L, 0, 0);
        
        if (qe != null) {
            if (qe.getQueryId() != null) {
                result.setQueryId(qe.getQueryId());
            }
        }
        return result;
    }
    
    /**
     * Creates the cluster manager on first use by asking the local DFC client for a new service
     * named after the IClusterManager interface, bound to the current DFS session manager.
     */
    private IClusterManager getClusteringService() throws SearchServiceException {
        if (m_clusterService == null) {
            try {
                IDfSessionManager sMgr = DfcSessionManager.getSessionManager();
                // The field is assigned only after newService returns, so after a failed lookup it
                // stays null and the next call tries again.
                m_clusterService =
                        (IClusterManager)DfClient.getLocalClient().newService(IClusterManager.class.getName(),
                                                                              sMgr);
            } catch (ResourceLookupException ex) {
                // The resource lookup failure and both DFC exception types are mapped to the same
                // message id, so callers cannot tell from the id which step failed.
                throw new SearchServiceException("E_CLUSTERING_BOF_NOT_FOUND_ERROR", ex);
            } catch (DfServiceException ex) {
                throw new SearchServiceException("E_CLUSTERING_BOF_NOT_FOUND_ERROR", ex);
            } catch (DfException ex) {
                throw new SearchServiceException("E_CLUSTERING_BOF_NOT_FOUND_ERROR", ex);
            }
        }
        return m_clusterService;
    }
}
