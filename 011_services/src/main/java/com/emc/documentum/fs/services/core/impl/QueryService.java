/*
 * Runs one query for a service caller by turning its options into a query-specific copy and
 * handing the query to ExecutionStrategy. A null options or execution argument is replaced with a
 * default first. The copy gets a relationship name filter of NONE and, if the caller set no filter
 * mode, the ALL property filter mode. Each call logs a START event in the QUERY category, then an
 * END event with the elapsed time or a FAIL event. Exceptions other than CoreServiceException are
 * logged at debug level and rethrown wrapped in one.
 */
package com.emc.documentum.fs.services.core.impl;

import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.profiles.Profile;
import com.emc.documentum.fs.datamodel.core.profiles.PropertyFilterMode;
import com.emc.documentum.fs.datamodel.core.profiles.RelationshipNameFilter;
import com.emc.documentum.fs.datamodel.core.profiles.RelationshipProfile;
import com.emc.documentum.fs.datamodel.core.query.Query;
import com.emc.documentum.fs.datamodel.core.query.QueryExecution;
import com.emc.documentum.fs.datamodel.core.query.QueryResult;
import com.emc.documentum.fs.rt.annotations.DfsPojoService;
import com.emc.documentum.fs.rt.impl.DfsEventCategory;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.services.core.CacheException;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.QueryValidationException;
import com.emc.documentum.fs.services.core.impl.execution.ExecutionStrategy;
import com.emc.documentum.fs.services.core.impl.execution.QueryAction;
import com.emc.documentum.fs.services.impl.OperationOptionsUtil;
import com.emc.documentum.fs.services.impl.adapters.OperationOptionsAdapter;

/**
 * Published in the same namespace as QueryStoreService, but unlike it this service sets
 * useDeprecatedExceptionModel to true.
 */
@DfsPojoService(targetNamespace = "http://core.services.fs.documentum.emc.com/", useDeprecatedExceptionModel = true)
public class QueryService
{
    /**
     * Used only to write the stack trace of exceptions that are about to be wrapped.
     */
    private final static IDfsLogger LOG = DfsLogger.getLogger(QueryService.class);

    public QueryResult execute(Query query, QueryExecution execution, OperationOptions options) throws CoreServiceException, QueryValidationException, CacheException
    {
        long startTime = System.currentTimeMillis();
        // The category is set before the first event, so the START, END and FAIL entries of this
        // call all fall under QUERY.
        DfsEventLogger.setEventCategory(DfsEventCategory.QUERY);
        // Logged with a duration of 0 because no work has run yet.
        DfsEventLogger.logInfoEvent("ExecuteOperation", DfsUtil.getEventData(EventData.State.START), 0L);
        try
        {
            // Set options.
            if (options == null)
            {
                // Defaulting here keeps the getProperties and getProfiles calls below from failing
                // on a null argument.
                options = new OperationOptionsAdapter();
            }
            if (execution == null)
            {
                execution = new QueryExecution();
            }
            // Builds a new OperationOptions from a cloned property set and the profiles as a new
            // array. The relationship profile and filter mode set next therefore go on this object
            // rather than on the options that were passed in.
            OperationOptions queryOptions = new OperationOptions(options.getProperties().clone(), options.getProfiles().toArray(new Profile[0]));
            RelationshipProfile relationProfile = new RelationshipProfile();
            // Set whatever relationship profile the caller supplied, so query results are built
            // with the NONE name filter.
            relationProfile.setNameFilter(RelationshipNameFilter.NONE);
            queryOptions.setRelationshipProfile(relationProfile);
            // Only fills in ALL when no filter mode is already defined, so a caller's explicit
            // mode is kept.
            OperationOptionsUtil.setFilterModeIfUndefined(queryOptions, PropertyFilterMode.ALL);

            // Create the queryaction and process it
            QueryResult result = ExecutionStrategy.process(new QueryAction(query, execution, queryOptions), queryOptions);
            // Reached only after process returns normally; the duration covers option setup and
            // execution.
            DfsEventLogger.logInfoEvent("ExecuteOperation", DfsUtil.getEventData(EventData.State.END), DfsUtil.getDuration(startTime));
            return result;
        }
        catch (CoreServiceException cse)
        {
            // A CoreServiceException is logged as a failure and rethrown unchanged, so its own
            // message and type reach the caller.
            DfsEventLogger.logErrorEvent("ExecuteOperation", DfsUtil.getEventData(EventData.State.FAIL, cse.getMessage()), null, null, null, DfsUtil.getDuration(startTime));
            throw cse;
        }
        catch (Exception e)
        {
            // Any other exception keeps its message and becomes the cause of the new
            // CoreServiceException.
            LOG.debug("QueryService: exception", e);
            DfsEventLogger.logErrorEvent("ExecuteOperation", DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()), null, null, null, DfsUtil.getDuration(startTime));
            throw new CoreServiceException(e.getMessage(), e);
        }
    }
}
