/*
 * Runs one query through the low-level query service and exposes the returned rows as data objects
 * inside a QueryResult. The constructor seeds the action data with one empty placeholder. process
 * adapts the Query and QueryExecution into an IQuery and executes it. It then fills the status in
 * m_result through setQResult and replaces m_data with one ActionDataAdapter per row, each
 * wrapping a stub DataObject whose typed object is registered in m_context. getActionResult later
 * resolves each stub through m_context on its first call only, so process must run before it.
 */
package com.emc.documentum.fs.services.core.impl.execution;

import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.client.IDfTypedObject;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.Relationship;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.datamodel.core.query.Query;
import com.emc.documentum.fs.datamodel.core.query.QueryExecution;
import com.emc.documentum.fs.datamodel.core.query.QueryResult;
import com.emc.documentum.fs.datamodel.core.query.QueryStatus;
import com.emc.documentum.fs.datamodel.core.query.RepositoryStatusInfo;
import com.emc.documentum.fs.datamodel.core.query.Status;
import com.emc.documentum.fs.rt.ServiceInvocationException;
import com.emc.documentum.fs.rt.context.DfcSessionManager;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.impl.query.IQuery;
import com.emc.documentum.fs.services.core.impl.query.adapters.QueryAdaptersFactory;
import com.emc.documentum.fs.services.core.impl.query.lowlevel.DfQueryService;
import com.emc.documentum.fs.services.core.impl.query.lowlevel.IDfQueryResults;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class QueryAction implements IServiceAction<QueryResult> 
{
    /**
     * Read by process when building the IQuery, and by setQResult as the fallback repository name.
     */
    Query m_query;
    QueryExecution m_execution;
    /**
     * Read only by fail, which checks it for the PAYLOAD_PROCESSING_POLICY property.
     */
    OperationOptions m_options;
    IActionContext m_context = null;
    List<IActionData> m_data = null;
    QueryResult m_result = null;
    /**
     * Makes sure the context lookup in getActionResult builds the data objects only once; later
     * calls return the same rows.
     */
    boolean wasOperationResultCalled = false;
    private static final IDfsLogger LOG =  DfsLogger.getLogger(QueryAction.class);

    /**
     * Constructor
     * @param query
     * @param execution
     * @param options
     */
    public QueryAction(Query query, QueryExecution execution,
            OperationOptions options) 
    {
        // makeNew must come first because it creates the m_data list that the next statement adds
        // to.
        makeNew();
        m_query = query;
        m_execution = execution;
        m_options = options;
        m_data.add(new IActionData()
        {
            public List<Relationship> getRelations()
            {
                return null;
            }

            public DataObject getDataObject()
            {
                return null;
            }

            public boolean isExplicitReference()
            {
                return false;
            }
        });
    }

    /**
     * Gets the m_context for this action
     */
    public IActionContext getContext() 
    {
        return m_context;
    }

    private void makeNew()
    {
        m_context = new ActionContextImpl();
        m_data = new ArrayList<IActionData>();        
        m_result = new QueryResult();
    }

    /**
     * Processes some incoming action data - not used for query
     */
    public void process(IActionData data)
            throws CoreServiceException, ServiceInvocationException 
    {
        long startTime = System.currentTimeMillis();
        try
        {            
            // create actual query executor
            IDfSessionManager manager = DfcSessionManager.getSessionManager();
            DfQueryService queryService = new DfQueryService(manager);
            if(LOG.isDebugEnabled())
                LOG.debug("execute: query object->"+m_query);
            
            IQuery iQuery = QueryAdaptersFactory.getInstance(null).getQuery(m_query,m_execution);            
            
            logQuery(iQuery);
            // execute query
            IDfQueryResults iDfQueryResults = queryService.execute(iQuery);
            if(LOG.isDebugEnabled())
            {                
                LOG.debug("execute: m_result query id->"+iDfQueryResults.getQueryId());                  
                LOG.debug("execute: resultList.size->"+iDfQueryResults.getListResult().size());
            }
                                   
            // Only the first docbase name is recorded. An empty collection makes next() throw
            // NoSuchElementException, which the generic catch reports as E_QUERY_ACTION_FAILED.
            iDfQueryResults.setRepositoryName(iQuery.getDocbaseNames().iterator().next());
                                       
            setQResult(iDfQueryResults);
            
            // A new list drops the constructor's placeholder, so getActionResult iterates only
            // real rows. A query with no rows leaves m_data empty, and the result then has no data
            // objects.
            m_data = new ArrayList<IActionData>();
            int i =0;
            for(IDfTypedObject typedObject : iDfQueryResults.getListResult())
            {
                DataObject stubDO = new DataObject(new ObjectIdentity(iDfQueryResults.getRepositoryName()));
                // The id is the current milliseconds, then "DO", then the row index, for example
                // "<millis>DO0" and "<millis>DO1". The index keeps ids distinct within one run
                // even when the clock does not advance between rows.
                ObjectId id = new ObjectId(String.valueOf(System.currentTimeMillis())+"DO"+i);
                stubDO.getIdentity().setValue(id);
                // This mapping from stub to typed object is what getActionResult later looks up
                // through m_context.getResult.
                m_context.setTypedObject(stubDO, typedObject);
                
                m_data.add(new ActionDataAdapter(stubDO));
                i++;
            }
             
            DfsEventLogger.logInfoEvent("QueryAction", 
                  DfsUtil.getEventData(EventData.State.SUCCESS),
                  DfsUtil.getDuration(startTime));
        }
        catch (ResourceLookupException e)
        {
            
            // ResourceLookupException and every other exception are handled the same way. Any
            // other exception, including one thrown by setQResult, is wrapped under the same error
            // code with the original as cause.
            DfsEventLogger.logErrorEvent("QueryAction", 
                  DfsUtil.getEventData(EventData.State.FAIL,e.getMessage()),
                  null, null, null, DfsUtil.getDuration(startTime));
            throw new CoreServiceException("E_QUERY_ACTION_FAILED", e);
        }
        catch (Exception e) 
        {
            DfsEventLogger.logErrorEvent("QueryAction", 
                  DfsUtil.getEventData(EventData.State.FAIL,e.getMessage()),
                  null, null, null, DfsUtil.getDuration(startTime));      
            throw new CoreServiceException("E_QUERY_ACTION_FAILED", e);
        } 
        
    }
    
    /**
     * Records the error in the query status, or throws CoreServiceException
     * when no payload processing policy is set.
     * @param e
     * @throws CoreServiceException
     */
    private void fail(Exception e) throws CoreServiceException
    {
        // Only the presence of the property matters; its value is never read.
        Property payloadParam = m_options.getProperties().get("PAYLOAD_PROCESSING_POLICY");
        if (payloadParam == null)
        {
            throw new CoreServiceException("E_QUERY_ACTION_FAILED", e);
        }
        e.printStackTrace();
        LOG.error("POJOQueryService: exception", e);
        
        // Replaces any query status already set on m_result, so an earlier success status is
        // overwritten by this single failure entry.
        QueryStatus queryStatus = new QueryStatus();
        m_result.setQueryStatus(queryStatus);
        RepositoryStatusInfo statusInfo = new RepositoryStatusInfo();
        queryStatus.setRepositoryStatusInfos(Arrays.asList(statusInfo));

        // set the variables based on the error

        statusInfo.setStatus(Status.FAILURE);
        statusInfo.setErrorMessage(e.getMessage());
        // Renders the full stack trace into a string so it can travel in the status object rather
        // than only in the log.
        StringWriter stringWriter = new StringWriter();
        PrintWriter ps = new PrintWriter(stringWriter);
        e.printStackTrace(ps);
        statusInfo.setErrorTrace(stringWriter.getBuffer().toString());
    }
    
    /**
     *
     * Set up results as query completed.
     * @param iDfQueryResults
     * @throws CoreServiceException
     */
    private void setQResult(IDfQueryResults iDfQueryResults) throws CoreServiceException
    {
        long startTime = System.currentTimeMillis();       
        // When the query id is null, no id is set on the result, and the repository name below
        // falls back to the first repository listed in the Query.
        if (iDfQueryResults.getQueryId() != null)
        {
            m_result.setQueryId(iDfQueryResults.getQueryId().getIdAsString());
        }
        
        QueryStatus queryStatus = new QueryStatus();
        m_result.setQueryStatus(queryStatus);
        queryStatus.setHasMoreResults(iDfQueryResults.hasMoreElements());
        // Marked completed unconditionally; whether more rows remain is reported separately
        // through hasMoreResults.
        queryStatus.setCompleted(true);

        RepositoryStatusInfo rsi = new RepositoryStatusInfo();
        rsi.setName(iDfQueryResults.getQueryId()!=null?iDfQueryResults.getRepositoryName():m_query.getRepositories().get(0));
        rsi.setStatus(Status.SUCCESS);
        // Minus one is stored rather than an actual count of rows.
        rsi.setResultsCount(-1);
        rsi.setHasMoreResults(iDfQueryResults.hasMoreElements());
        queryStatus.setRepositoryStatusInfos(Arrays.asList(rsi));
        
        DfsEventLogger.logDebugEvent("SetQueryResult", 
                DfsUtil.getEventData(EventData.State.SUCCESS),
                DfsUtil.getDuration(startTime));            
    }

       
    private void logQuery(IQuery iQuery)
    {    
        long startTime = System.currentTimeMillis();
        if(LOG.isDebugEnabled())
        {           
            LOG.debug("execute: query string ->" + iQuery.getQueryAsString());
            LOG.debug("execute: query id ->"+iQuery.getQueryId());
            LOG.debug("execute: query starting index->"+iQuery.getStartingIndex());
            
            LOG.debug("execute: query max m_result->"+iQuery.getMaxResultCount());
            if(iQuery.getDocbaseNames() != null)
            {
                // Joins the names with commas and no trailing separator, for example "a" and "b"
                // become "a,b".
                String names="";
                Iterator iter=iQuery.getDocbaseNames().iterator();              
                while (iter.hasNext())
                {
                    names = names + iter.next();
                    if(iter.hasNext())
                    { 
                        names = names + ",";
                    }
                }
                LOG.debug("execute: query docbase names->"+names);               
            }          
            LOG.debug("execute: query cache strategy->"+iQuery.getCacheStrategyType());           
        }
        // The timing event is logged whether or not debug output was enabled.
        DfsEventLogger.logDebugEvent("LogQuery", 
                DfsUtil.getEventData(EventData.State.SUCCESS),
                DfsUtil.getDuration(startTime));  
        return;   
    }

    /**
     * Gets the list of action data
     */
    public List<IActionData> getActionData()
    {
        return m_data;
    }

    /**
     * Gets the query results
     */
    public QueryResult getActionResult() throws CoreServiceException
    {
        long startTime = System.currentTimeMillis();
        // The first call clears the data objects and fills them from m_context. Later calls return
        // the same object untouched, so rows added to m_data afterwards are not reflected. If
        // process has not run, the placeholder's null data object is what gets resolved.
        if (!wasOperationResultCalled)
        {
            m_result.getDataObjects().clear();
            for (IActionData actionData : m_data)
            {
                DataObject dataObject = m_context.getResult(actionData.getDataObject());
                m_result.getDataObjects().add(dataObject);
            }
            wasOperationResultCalled = true;
        }
        
        DfsEventLogger.logDebugEvent("GetActionResult", 
                DfsUtil.getEventData(EventData.State.SUCCESS),
                DfsUtil.getDuration(startTime));  
        return m_result;
    }
}
