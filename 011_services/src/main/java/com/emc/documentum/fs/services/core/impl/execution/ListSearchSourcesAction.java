/*
 * Lists the search sources known to the DFC search service as Repository descriptions, packaged as
 * a service action. process gets the shared session manager, asks a local client for a search
 * service, and passes its source map to setSourceList. setSourceList turns each available source
 * into a Repository carrying its name, type, description, home URL and capability flags. Facet and
 * metadata-wildcard capabilities are filled only for managed sources where a session can actually
 * be opened. The finished list lands in m_result, which getActionResult returns and which stays
 * null until process succeeds.
 */
package com.emc.documentum.fs.services.core.impl.execution;

import com.documentum.com.DfClientX;
import com.documentum.fc.client.DfServiceException;
import com.documentum.fc.client.IDfClient;
import com.documentum.fc.client.IDfEnumeration;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.client.search.IDfSearchService;
import com.documentum.fc.client.search.IDfSearchSource;
import com.documentum.fc.client.search.IDfSearchSourceMap;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.Relationship;
import com.emc.documentum.fs.datamodel.core.query.Repository;
import com.emc.documentum.fs.datamodel.core.query.RepositoryProperty;
import com.emc.documentum.fs.datamodel.core.query.RepositoryType;
import com.emc.documentum.fs.rt.context.DfcSessionManager;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.services.core.CoreServiceException;

import java.util.ArrayList;
import java.util.List;

public class ListSearchSourcesAction implements IServiceAction<List<Repository>>
{

    private IActionContext m_context = null;
    private List<IActionData> m_data = null;
    /**
     * Assigned only at the end of a successful process, so it is null on a fresh instance or after
     * a failed first run.
     */
    private List<Repository> m_result = null;
    private static final IDfsLogger LOG =  DfsLogger.getLogger(ListSearchSourcesAction.class);

    public ListSearchSourcesAction()
    {
        m_context = new ActionContextImpl();
        m_data = new ArrayList<IActionData>();
        LOG.debug(("ListSearchSourceAction"));
        // The single entry has no data object, no relations and no explicit reference. process
        // ignores its argument, so this entry only gives the action data list one item.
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

    public IActionContext getContext()
    {
        return m_context;
    }

    public List<IActionData> getActionData()
    {
        LOG.debug(("ListSearchSourceAction.getActionData()"));
        return m_data;
    }

    public List<Repository> getActionResult() throws CoreServiceException
    {
        LOG.debug(("ListSearchSourceAction.getActionResult()"));
        // Returns null if process has not yet completed successfully.
        return m_result;
    }

    public void process(IActionData data) throws CoreServiceException
    {
        long startTime = System.currentTimeMillis();
        LOG.debug(("ListSearchSourceAction.process()"));
        try
        {
            IDfSessionManager sessionMgr = DfcSessionManager.getSessionManager();
            DfClientX clientX = new DfClientX();
            IDfClient client = clientX.getLocalClient();
            IDfSearchService service = client.newSearchService(sessionMgr, null);
            IDfSearchSourceMap sourceMap = service.getSourceMap();
            // The result is stored only after every source has been converted; an exception inside
            // setSourceList leaves m_result unchanged.
            m_result = setSourceList(sourceMap, sessionMgr);
                                    
            DfsEventLogger.logDebugEvent("ListSearchSourcesAction",  
                  DfsUtil.getEventData(EventData.State.SUCCESS), null, null,
                  null, DfsUtil.getDuration(startTime));
        }
        catch (DfException e)
        {
            // Both catch blocks log, record a FAIL event with the exception message, and rethrow
            // with the same error code, keeping the original exception as the cause.
            LOG.error("POJO SearchService: Failed to retrieve Repository List", e);
            DfsEventLogger.logDebugEvent("ListSearchSourcesAction",  
                  DfsUtil.getEventData(EventData.State.FAIL,e.getMessage()), null, null,
                  null, DfsUtil.getDuration(startTime));
            throw new CoreServiceException("E_FAILED_TO_RETRIEVE_REPOSITORY_LIST", e);
        }
        catch (ResourceLookupException e)
        {
            LOG.error("POJO SearchService: Failed to retriee Repository List", e);
            DfsEventLogger.logDebugEvent("ListSearchSourcesAction",  
                  DfsUtil.getEventData(EventData.State.FAIL,e.getMessage()), null, null,
                  null, DfsUtil.getDuration(startTime));
            throw new CoreServiceException("E_FAILED_TO_RETRIEVE_REPOSITORY_LIST", e);
        }
    }

    private List<Repository> setSourceList(IDfSearchSourceMap sourceMap,
            IDfSessionManager sessionMgr ) throws DfException
    {
        // The capacity is only a sizing hint: for example, 3 available sources gives an initial
        // capacity of 6. The list still grows if the enumeration yields more elements.
        ArrayList<Repository> repositoryLists = new ArrayList<Repository>(sourceMap
                .getAvailableSourceCount() * 2);
        IDfEnumeration sources = sourceMap.getAvailableSources();
        while (sources.hasMoreElements())
        {
            IDfSearchSource dfcSource = (IDfSearchSource) sources.nextElement();
            Repository newRepository = new Repository();
            newRepository.setName(dfcSource.getName());
            // An unrecognised type code leaves the Repository type unset rather than failing.
            setSourceType(newRepository, dfcSource.getType());
            RepositoryProperty props = newRepository.getProperties();
            props.setDescription(dfcSource.getDescription());
            // When a source has no home URL, homeUrl is left at its default value instead of being
            // set to a string.
            if (dfcSource.getHomeURL() != null)
            {
                props.setHomeUrl(dfcSource.getHomeURL().toString());
            }
            setCapabilities(props, dfcSource, sessionMgr);
            repositoryLists.add(newRepository);
        }
        return repositoryLists;
    }

    private void setCapabilities(RepositoryProperty prop,
            IDfSearchSource dfcSource,
            IDfSessionManager sessionMgr)
    {
        // Each capability is stored as the string "true" or "false" from String.valueOf on the
        // boolean answer.
        prop.setLogicalOrExpressionSetCapability(
                String.valueOf(dfcSource.hasCapability("logical_or_expr_set_support")));
        prop.setHiddenObjectsCapability(
                String.valueOf(dfcSource.hasCapability("hidden_obj_support")));
        prop.setAllVersionsCapability(
                String.valueOf(dfcSource.hasCapability("all_versions_support")));
        prop.setDuplicateRemovalCapabilities(
                String.valueOf(dfcSource.hasCapability("duplicate_removal_support")));
        prop.setFTDQLCapability(
                String.valueOf(dfcSource.hasCapability("ftdql_support")));
        prop.setTryFTDQLFirstCapability(
                String.valueOf(dfcSource.hasCapability("try_ftdql_first_support")));
        prop.setLoginCapability(
                String.valueOf(dfcSource.hasCapability("login_support")));
        prop.setUserLoginCapability(
                String.valueOf(dfcSource.hasCapability("user_login_support")));
        prop.setDefaultLoginCapability(
                String.valueOf(dfcSource.hasCapability("default_login_support")));
        
        // For sources that fail this check, the facets and metadata-wildcards properties are left
        // unset, not set to "false".
        if ( isConnectedDocbase(dfcSource, sessionMgr) )
        {
          prop.setFacetsCapability(String.valueOf(dfcSource.isFacetSupported(sessionMgr)));
          prop.setMetadataWildcardsCapability(String.valueOf(dfcSource.areMetadataWildcardsSupported(sessionMgr)));
        }
        
    }
    
    // A managed repository source (type 1) counts as connected only if a session can be obtained
    private boolean isConnectedDocbase(IDfSearchSource dfcSource, IDfSessionManager sessionMgr) {
        
        // The type test runs first and short-circuits, so an external source (type 100) never
        // triggers a session attempt.
        if (  1 == dfcSource.getType() &&
                hasSession(dfcSource.getName(), sessionMgr) ) {
            return true;
        }
        return false;
        
    }
    
    private boolean hasSession(String repoName, IDfSessionManager sessionMgr) {
        
        try
        {
            // The session is only a probe and is released straight away. Only DfServiceException
            // maps to false; any other exception from getSession propagates to the caller.
            IDfSession session = sessionMgr.getSession(repoName);
            sessionMgr.release(session);
            return true;
        }
        catch (DfServiceException e)
        {
            return false;
        }
    }

    private void setSourceType(Repository newRepository, int type)
    {
        // Only codes 1 and 100 are mapped; every other value leaves the type untouched.
        switch (type)
        {
        case 1:
            newRepository.setType(RepositoryType.MANAGED);
            break;
        case 100:
            newRepository.setType(RepositoryType.EXTERNAL);
            break;
        }
    }
}
