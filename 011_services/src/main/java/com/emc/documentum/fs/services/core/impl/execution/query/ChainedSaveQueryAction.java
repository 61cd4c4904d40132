/*
 * Saves a query as a smart list in the repository named by the data object's identity. It either
 * updates the smart list that identity points to or creates a new one. execute builds a DFC query
 * definition from the rich query and adds the displayed attributes and extra properties. When a
 * result identity set was passed in, it also finds the running search's processor by query id and
 * copies the query status plus only the result entries that match those identities. The store
 * folder comes from the runtime configuration, or else is a hidden folder under the user's default
 * folder.
 */
package com.emc.documentum.fs.services.core.impl.execution.query;

import com.documentum.fc.client.IDfFolder;
import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSessionManager;
import com.documentum.fc.client.IDfUser;
import com.documentum.fc.client.search.IDfModifiableResultsSet;
import com.documentum.fc.client.search.IDfQueryDefinition;
import com.documentum.fc.client.search.IDfQueryProcessor;
import com.documentum.fc.client.search.IDfQueryStatus;
import com.documentum.fc.client.search.IDfResultEntry;
import com.documentum.fc.client.search.IDfResultsSet;
import com.documentum.fc.client.search.IDfSearchService;
import com.documentum.fc.client.search.IDfSearchStoreService;
import com.documentum.fc.client.search.IDfSmartList;
import com.documentum.fc.client.search.IDfSmartListDefinition;
import com.documentum.fc.client.search.impl.result.DfResultsSet;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.core.CompositeObjectId;
import com.emc.documentum.fs.datamodel.core.DataObject;
import com.emc.documentum.fs.datamodel.core.ObjectId;
import com.emc.documentum.fs.datamodel.core.ObjectIdentity;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.ObjectIdentityType;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;
import com.emc.documentum.fs.datamodel.core.query.Query;
import com.emc.documentum.fs.datamodel.core.query.QueryExecution;
import com.emc.documentum.fs.datamodel.core.query.RichQuery;
import com.emc.documentum.fs.rt.context.DfcSessionManager;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.rt.impl.ResourceLookupException;
import com.emc.documentum.fs.rt.impl.configuration.ConfigurationBuilder;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;
import com.emc.documentum.fs.services.core.impl.query.lowlevel.SearchListener;
import com.emc.documentum.fs.services.impl.ObjectIdentityUtil;
import com.emc.documentum.fs.services.impl.SearchActionsUtil;
import com.emc.documentum.fs.services.impl.SearchServicesUtil;
import com.emc.documentum.fs.services.impl.adapters.dfc.IDfQueryDefinitionFactory;
import com.emc.documentum.fs.services.impl.adapters.dfc.ObjectIdentityResultEntryAdapter;

import java.util.Iterator;
import java.util.List;

 /**
  * One-shot action: the constructor captures the target object, the query, the selected result
  * identities and the options, and execute uses them with the query execution that identifies the
  * live search.
  */
 public class ChainedSaveQueryAction  implements 
 IServiceAction<ObjectIdentity, QueryExecution, CoreServiceException>
{
  private DataObject m_object;
  /**
   * Identities of results to keep; null means the smart list is saved without results (see
   * saveWithResults).
   */
  private ObjectIdentitySet m_results;
  private RichQuery m_query;
  private OperationOptions m_options;
  
  /**
   * Name of the child folder that holds saved searches under the user's default folder.
   */
  private static final String SAVED_QUERIES_FOLDER = "DFS Saved Searches";

  private static final String E_SAVE_QUERY_ERROR = "E_SAVE_QUERY_ERROR";
  
  /**
   * Runtime configuration key; when set, its value replaces the computed store folder.
   */
  private static final String PRIVATE_SEARCH_SAVE_LOCATION = 
    "dfs.private_search_save_location";

  public ChainedSaveQueryAction(
                         DataObject object,
                         RichQuery query,
                         ObjectIdentitySet results,
                         OperationOptions options
                      )
  {
    m_object = object;
    m_query = query;
    m_results = results;
    m_options = options;
  }

  @SuppressWarnings("deprecation")
  public ObjectIdentity execute(QueryExecution exec) throws CoreServiceException
  {
    
    // The repository comes from the target object's identity and drives every service lookup, the
    // query build and the session below.
    String repository = m_object.getIdentity().getRepositoryName();
    IDfSearchStoreService service = SearchServicesUtil.getSearchStoreService(repository);
    IDfSearchService searchService = SearchServicesUtil.getSearchService(repository);
    
    try
    {
      
      Query query = m_query.getQuery();
      IDfQueryDefinition queryDef = IDfQueryDefinitionFactory.buildDFCQuery(query, repository, m_options);
      
      IDfSmartListDefinition def = searchService
       .newQueryMgr().newSmartListDefinition();
      def.setQueryDefinition(queryDef);  
      
      List<String> displayedAttr = m_query.getDisplayedAttributes();
      addDisplayedAttributes(def, displayedAttr);
      PropertySet smlPropertySet = m_query.getPropertySet();
      addProperties(def, smlPropertySet);
      
      PropertySet propertySet = m_object.getProperties();
      
      // Name and title default to empty strings when the property is missing or its value is null,
      // so createSearch and the setters never get null from here.
      String name = "";
      if (propertySet.get("object_name")!= null &&
          propertySet.get("object_name").getValueAsObject() != null){       
        name  = propertySet.get("object_name").getValueAsString();
      }
      String description = "";
      if (propertySet.get("title") != null && propertySet.get("title").getValueAsObject() != null){
        
        description = propertySet.get("title").getValueAsString();
      }
      
      IDfQueryStatus queryStatus = null;
      IDfResultsSet results  = null;
      // Status and results stay null unless result identities were given and a processor is found
      // for the query id; with no processor the save still runs with the with-results flag true
      // but no entries.
      if (saveWithResults()){
        
        String queryId = exec.getQueryId();
        IDfQueryProcessor processor = getQueryProcessor(queryId, exec);
        
        if (processor != null){
          queryStatus = processor.getQueryStatus();
          results = getResultsSet(m_results, processor.getResults());
        }
      }
      
      IDfSmartList smartList;
     
      // Only an OBJECT_ID identity selects update mode; any other identity type creates a new
      // smart list.
      ObjectId objId = ObjectIdentityType.OBJECT_ID.equals(m_object.getIdentity().getType())
        ? (ObjectId)m_object.getIdentity().getValue() : null;
      if(objId != null)
      {
        LOG.debug("Load SmartList " + objId.getId());
        // The existing smart list is loaded and its status, definition, results, name and title
        // are all overwritten with the new values.
        smartList = service.loadSearch(objId.getId());
        smartList.setQueryStatus(queryStatus);
        smartList.setSmartListDefinition(def);
        smartList.setResultsSet(results);
        smartList.setObjectName(name);
        smartList.setTitle(description);

      }
      else
      {
        smartList =
          service.createSearch(name, description,
                           def, results, queryStatus);
      }
      // Both branches save to the same folder, with the with-results flag from saveWithResults,
      // and isPrivate always false.
      smartList.save(getQueryStoreLocation(repository), 
                     saveWithResults(),
                     isPrivate());
      return ObjectIdentityUtil.getInstance().createObjectIdentity(smartList, repository);
    
    }
    catch (DfException e)
    {
      // DFC failures from building, loading or saving are wrapped with E_SAVE_QUERY_ERROR.
      throw new CoreServiceException(E_SAVE_QUERY_ERROR, e);
    }
	  catch (ResourceLookupException e)
    {
      throw new CoreServiceException(E_SAVE_QUERY_ERROR, e);
    }
  }

	/**
	 * Obtain the location where DFS query should be stored
	 */
	private String getQueryStoreLocation(String repository) throws ResourceLookupException, DfException
	{
		// A configured location short-circuits the folder lookup, so no session is opened in that
		// case.
		String privateSearchSaveLocation = ConfigurationBuilder.RUNTIME.getString(PRIVATE_SEARCH_SAVE_LOCATION);
		if(privateSearchSaveLocation != null)
		{
			LOG.info("Private search save location is customized to " + privateSearchSaveLocation);
			return privateSearchSaveLocation;
		}
		else
		{
			IDfSessionManager sessionMgr = null;
			IDfSession session = null;
			try
			{
				// The session is borrowed from the shared manager and released in finally, even
				// when the folder lookup or creation throws.
				sessionMgr = DfcSessionManager.getSessionManager();
				session = sessionMgr.getSession(repository);
				return getQueryStoreLocation(session);
			}
			finally
			{
				if(sessionMgr != null && session != null) {
					sessionMgr.release(session);
				}
			}
		}
	}

	/**
	 * Obtain the location where DFS query should be stored, creating the hidden
	 * saved searches folder under the user's default folder if needed.
	 */
	private String getQueryStoreLocation(IDfSession session) throws DfException
	{
		// get default folder for the user
		IDfUser user = session.getUser(session.getLoginUserName());
		String strDefaultFolder = user.getDefaultFolder();
		IDfFolder defaultFolder = (IDfFolder)session.getObjectByPath(strDefaultFolder);
		// The default folder must exist; otherwise an unchecked IllegalStateException escapes,
		// which the catches in execute for DfException and ResourceLookupException do not wrap.
		if(defaultFolder == null)
		{
			throw new IllegalStateException("Unable to locate default folder for current user: " + strDefaultFolder);
		}

		// create saved search folder if needed
		String strSavedSearchesFolderPath = strDefaultFolder + "/" + SAVED_QUERIES_FOLDER;
		// For a default folder of /Home the store path is /Home/DFS Saved Searches.
		IDfFolder savedSearchesFolder = (IDfFolder)session.getObjectByPath(strSavedSearchesFolderPath);
		// A missing folder is created as a hidden dm_folder linked into the default folder, and an
		// existing visible one is switched to hidden, so later calls find it ready and change
		// nothing.
		if(savedSearchesFolder == null)
		{
			savedSearchesFolder = (IDfFolder)session.newObject("dm_folder");
			savedSearchesFolder.setObjectName(SAVED_QUERIES_FOLDER);
			savedSearchesFolder.link(strDefaultFolder);
			savedSearchesFolder.setHidden(true);
			savedSearchesFolder.save();
		}
		else if(!savedSearchesFolder.isHidden())
		{
			savedSearchesFolder.setHidden(true);
			savedSearchesFolder.save();
		}

		return strSavedSearchesFolderPath;
	}

	private IDfQueryProcessor getQueryProcessor(String queryId, QueryExecution exec) throws CoreServiceException{
    // No query id means there is no running search to copy from, and the caller saves without
    // status or entries.
    if (queryId == null){
      return null;
    }
    
    boolean isPagingSupported = 
      SearchActionsUtil.isPagingSupported(m_query.getQuery(), exec, m_options);
    
    SearchListener sListener = 
      SearchActionsUtil.getSearchListener(m_query.getQuery(), exec, isPagingSupported);
    if (sListener == null) {
      LOG.warn("Failed to retrieve SearchListener for queryId ["+ queryId  + "]");
      return null;
    }
    
    // Asks the listener to wait for enough results for the execution's max result count before its
    // processor is handed back and read.
    sListener.waitForEnoughResults(exec.getMaxResultCount()); 
    
    return sListener.getQueryProcessor();
 
  }

  private IDfResultsSet getResultsSet(ObjectIdentitySet resultsIds, IDfResultsSet searchResults){
    
    // The debug dump walks the whole cursor, which is why the matching pass below resets it again
    // first.
    if (LOG.isDebugEnabled() && searchResults != null){
      searchResults.reset();
      StringBuffer  buf = new StringBuffer(200);
      buf.append("Cached ResultSet: ").append(searchResults.size())
        .append(" Results:\n");
      while (searchResults.next()) {
        IDfResultEntry resultEntry = searchResults.getResult();
        buf.append("  ").append(resultEntry.getSource())
          .append(": ").append(resultEntry.getKey())
          .append("\n");
      }
      LOG.debug(buf.toString());
    }
    // Only entries that match a passed identity are copied into a fresh set; a null or empty
    // search result gives an empty set, not null.
    DfResultsSet set = new DfResultsSet();
    List<ObjectIdentity> identitiesLIst = resultsIds.getIdentities();
    if (searchResults != null && searchResults.size() > 0){
      searchResults.reset();
            
      for (ObjectIdentity identity : identitiesLIst){
        try{
          ObjectIdentityType valueType = identity.getType();
          Object value = identity.getValue();
              
          // OBJECT_ID identities are matched by repository object id with a linear scan; every
          // other identity is cast to CompositeObjectId and matched by its key property.
          boolean isDocbaseResult = (valueType == ObjectIdentityType.OBJECT_ID);
          IDfResultEntry resultEntry;
          if (isDocbaseResult){
            String resultId = ((ObjectId)value).getId();
            resultEntry = findResultById(resultId, searchResults);
          }
          else{
            String resultKey = getCompositeKey((CompositeObjectId)value);
            resultEntry = findResultByKey(resultKey, searchResults);
            
          }
          // Identities without a matching entry are skipped without a log at warn level.
          if (resultEntry != null){
            LOG.debug("Found [" + resultEntry.getKey() +"]" );
            ((IDfModifiableResultsSet)set).add(resultEntry);
          }
        }
        catch (DfException e ){
          // A lookup failure for one identity is only logged, so the remaining identities are
          // still matched.
          LOG.warn("Failed to get result [" + identity.getValueAsString()
            + "] from results ["+ searchResults +"].");
        }
      }   
    } 
    LOG.debug("Found " + ((IDfModifiableResultsSet)set).size() + " results out of " + 
      identitiesLIst.size() + " Identities.");
    return (IDfResultsSet)set;
  }

  private IDfResultEntry findResultByKey(String resultKey,
      IDfResultsSet searchResults) throws DfException {
    
    LOG.debug("Looking for external result which key is [" +resultKey+  "]");
    // A direct lookup by key, unlike the id match, needs no cursor walk.
    return searchResults.getResultByKey(resultKey);
  }

  private IDfResultEntry findResultById(String resultId, 
    IDfResultsSet searchResults){
    LOG.debug("Looking for docbase result which Id is [" +resultId+  "]");
    // The reset restarts the cursor for each identity, so matching 3 identities against 50 entries
    // can take up to 150 steps.
    searchResults.reset();
    while (searchResults.next()){
      IDfResultEntry resultEntry = searchResults.getResult();
      // Entries that are not repository objects are passed over; only repository entries have
      // their object id attribute compared.
      if(resultEntry.isRepositoryObject()){
        String entryId = 
          resultEntry.getId(ObjectIdentityResultEntryAdapter.OBJECT_ID_ATTR_NAME).getId();
          if (entryId.equals(resultId)){
            LOG.debug("Found docbase result [" + resultEntry.getKey() 
              + "] for identity [" + resultId + "]");
            return resultEntry;
          }
      }
    }
    return null;
  }

	private String getCompositeKey(CompositeObjectId compositeObjectId)
	{
		PropertySet props = compositeObjectId.getPropertySet();
		// The composite id's key property holds the result key that getResultByKey is given.
		Property property = props.get("key");
		return property.getValueAsString();
	}

  @SuppressWarnings("deprecation")
private void addProperties(IDfSmartListDefinition def, 
                             PropertySet smlPropertySet) 
  {
    // Each property is added by name with its value as a string; a null set adds nothing.
    if (smlPropertySet != null) {
      @SuppressWarnings("rawtypes")Iterator iterator = smlPropertySet.iterator();
      while (iterator.hasNext()){
        Property o = (Property)iterator.next();
        def.addProperty(o.getName(), o.getValueAsString());
      }
    }
  }

private void addDisplayedAttributes(IDfSmartListDefinition def,
                                      List<String> displayedAttr) 
{
  
    // Attributes are added in list order; a null list adds none.
    if (displayedAttr != null) {
      for (String s : displayedAttr) {
        def.addDisplayAttribute(s);
      }
    }
  }

  /**
   * True exactly when a result identity set was supplied, even an empty one; it decides both the
   * processor lookup and the with-results save flag.
   */
  private boolean saveWithResults()
{
  if (m_results != null) {
    return true;
  }
  return false;
}

  /**
   * Saved searches from this action are always stored as non-private.
   */
  private boolean isPrivate(){
    return false;
  }

  private static final IDfsLogger LOG = DfsLogger.getLogger(ChainedSaveQueryAction.class);
}
