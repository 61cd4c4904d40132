/*
 * Provides the saved-query operations: list stored queries in a repository, load one stored query,
 * and store a query with or without its results. Every method follows the same pattern. It logs a
 * START event in the QUERY_STORE category, builds an action object and runs it, then logs END or
 * FAIL. Any Throwable is turned into a CoreServiceException carrying an operation-specific error
 * key and the options as its argument. Load and save replace null options with a default and set a
 * property filter mode only when none is defined. Save also defaults a null execution and, when
 * results are given, runs a search before the save.
 */
package com.emc.documentum.fs.services.core.impl;

import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.PagingInfo;
import com.emc.documentum.fs.datamodel.core.profiles.PropertyFilterMode;
import com.emc.documentum.fs.datamodel.core.query.QueryExecution;
import com.emc.documentum.fs.datamodel.core.query.RichQuery;
import com.emc.documentum.fs.datamodel.core.query.SavedQuery;
import com.emc.documentum.fs.datamodel.core.query.SavedQueryFilter;
import com.emc.documentum.fs.rt.annotations.DfsPojoService;
import com.emc.documentum.fs.rt.impl.DfsEventCategory;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.impl.execution.proto.dfc.AsyncSearchAction;
import com.emc.documentum.fs.services.core.impl.execution.proto.util.SearchActionChain;
import com.emc.documentum.fs.services.core.impl.execution.query.ChainedSaveQueryAction;
import com.emc.documentum.fs.services.core.impl.execution.query.ListSavedQueriesAction;
import com.emc.documentum.fs.services.core.impl.execution.query.LoadSavedQueryAction;
import com.emc.documentum.fs.services.core.impl.query.lowlevel.SearchCacheKeyBuilder;
import com.emc.documentum.fs.services.impl.OperationOptionsUtil;
import com.emc.documentum.fs.services.impl.adapters.OperationOptionsAdapter;

/**
 * Unlike QueryService, this annotation does not set useDeprecatedExceptionModel.
 */
@DfsPojoService(targetNamespace = "http://core.services.fs.documentum.emc.com/")
public class QueryStoreService
{

    /**
     * The listSavedQueries method identifies and retrieves the list of queries
     * that have been stored in persistent storage.
     */
    public DataPackage listSavedQueries(String repository, QueryExecution exec, SavedQueryFilter filter,
            OperationOptions options) throws CoreServiceException
    {
        long startTime = System.currentTimeMillis();
        DfsEventLogger.setEventCategory(DfsEventCategory.QUERY_STORE);
        DfsEventLogger.logInfoEvent("ListSavedQueriesOperation", DfsUtil.getEventData(EventData.State.START), 0L);
        try
        {
            // Repository, execution and filter go to the action exactly as received, nulls
            // included. Options is not passed to the action and appears only in the error thrown
            // below.
            ListSavedQueriesAction action = new ListSavedQueriesAction(repository, exec, filter);
            DataPackage dataPackage = action.process();
            DfsEventLogger.logInfoEvent("ListSavedQueriesOperation", DfsUtil.getEventData(EventData.State.END),
                    DfsUtil.getDuration(startTime));
            return dataPackage;
        }
        catch (Throwable t)
        {
            DfsEventLogger.logErrorEvent("ListSavedQueriesOperation", DfsUtil.getEventData(EventData.State.FAIL, t.getMessage()),
                    null, null, repository, DfsUtil.getDuration(startTime));
            // Catching Throwable means errors as well as exceptions are logged as FAIL and reach
            // the caller as a CoreServiceException under this key.
            throw new CoreServiceException("E_LIST_SAVED_QUERIES_ERROR", t, new Object[] {options});
        }
    }

    /**
     * The loadSavedQuery method loads the saved query definition of a
     * previously saved query.
     */
    public SavedQuery loadSavedQuery(ObjectIdentity savedQueryId, PagingInfo pagingInfo, OperationOptions options)
            throws CoreServiceException
    {
        long startTime = System.currentTimeMillis();
        DfsEventLogger.setEventCategory(DfsEventCategory.QUERY_STORE);
        DfsEventLogger.logInfoEvent("LoadSavedQueryOperation", DfsUtil.getEventData(EventData.State.START), 0L);
        // Defaulting happens before the try, so the options passed as the error argument at the
        // end of this method are never null.
        if (options == null)
        {
            options = new OperationOptionsAdapter();
        }
        try
        {
            // The mode is set on the options object itself, which is the caller's own object
            // whenever one was passed. This differs from QueryService, which works on a copy.
            OperationOptionsUtil.setFilterModeIfUndefined(options, PropertyFilterMode.ALL);
            LoadSavedQueryAction action = new LoadSavedQueryAction(savedQueryId, options);
            // Paging is supplied per call to process, not to the action's constructor.
            SavedQuery savedQuery = action.process(pagingInfo);
            DfsEventLogger.logInfoEvent("LoadSavedQueryOperation", DfsUtil.getEventData(EventData.State.END),
                    DfsUtil.getDuration(startTime));
            return savedQuery;
        }
        catch (Throwable t)
        {
            // The FAIL entry records the object id and repository name taken from savedQueryId, so
            // failures can be traced to the query that was requested.
            DfsEventLogger.logErrorEvent("LoadSavedQueryOperation", DfsUtil.getEventData(EventData.State.FAIL, t.getMessage()),
                    DfsUtil.getObjectId(savedQueryId), null, DfsUtil.getRepositoryName(savedQueryId),
                    DfsUtil.getDuration(startTime));
            throw new CoreServiceException("E_LOAD_SAVED_QUERY_ERROR", t, new Object[] {options});
        }
    }

    /**
     * The saveQuery operation stores a query, and optionally its results,
     * in persistent storage.
     * <p>
     * The return value is
     * the object ID of the stored query.
     * </p>
     */
    public ObjectIdentity saveQuery(DataObject object, RichQuery richQuery, QueryExecution exec,
            ObjectIdentitySet results, OperationOptions options) throws CoreServiceException
    {
        long startTime = System.currentTimeMillis();
        DfsEventLogger.setEventCategory(DfsEventCategory.QUERY_STORE);
        DfsEventLogger.logInfoEvent("SaveQueryOperation", DfsUtil.getEventData(EventData.State.START), 0L);
        // Remains null if the save throws; the FAIL entry then logs no object id or repository.
        ObjectIdentity objectIdentity = null;
        if (options == null)
        {
            options = new OperationOptionsAdapter();
        }
        if (exec == null)
        {
            exec = new QueryExecution();
        }
        try
        {
            // Defaults to SPECIFIED_BY_INCLUDE rather than the ALL used by loadSavedQuery. With no
            // include list set, the save works with only the properties the caller named.
            OperationOptionsUtil.setFilterModeIfUndefined(options, PropertyFilterMode.SPECIFIED_BY_INCLUDE);
            // Without a result set the query definition is saved directly, and the save action
            // receives null results.
            if (results == null)
            {
                objectIdentity = new ChainedSaveQueryAction(object, richQuery, null, options).execute(exec);
            }
            else
            {
                // With results, an AsyncSearchAction first runs richQuery.getQuery() using a
                // SearchCacheKeyBuilder, and the chain then runs the save action. Both steps run
                // under the same execution settings. A null richQuery fails here and surfaces as
                // E_SAVE_QUERY_ERROR.
                objectIdentity = new SearchActionChain<ObjectIdentity>(new AsyncSearchAction(richQuery.getQuery(), options,
                        new SearchCacheKeyBuilder()), new ChainedSaveQueryAction(object, richQuery, results, options))
                        .execute(exec);
            }
            // The END entry carries the id and repository name of the newly stored query.
            DfsEventLogger.logInfoEvent("SaveQueryOperation", DfsUtil.getEventData(EventData.State.END),
                    DfsUtil.getObjectId(objectIdentity), null, DfsUtil.getRepositoryName(objectIdentity),
                    DfsUtil.getDuration(startTime));
            return objectIdentity;
        }
        catch (Throwable t)
        {
            // The failure is logged without ids, since objectIdentity is unset when the save
            // fails.
            DfsEventLogger.logErrorEvent("SaveQueryOperation", DfsUtil.getEventData(EventData.State.FAIL, t.getMessage()), null,
                    null, null, DfsUtil.getDuration(startTime));
            throw new CoreServiceException("E_SAVE_QUERY_ERROR", t, new Object[] {options});
        }
    }
}
