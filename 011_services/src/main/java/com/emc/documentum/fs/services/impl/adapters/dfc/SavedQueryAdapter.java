/*
 * Fills a SavedQuery from a DFC smart list: name, description taken from the title attribute,
 * saved-with-results flag, result count, query type, rich query definition, and a query result
 * made from saved results and status. A null smart list leaves every field at its default.
 * Failures are logged rather than thrown: a DfException stops filling at the failing step while
 * earlier fields stay set, and an IOException while reading the definition only leaves the rich
 * query unset.
 */
package com.emc.documentum.fs.services.impl.adapters.dfc;

import com.documentum.fc.client.search.IDfQueryStatus;
import com.documentum.fc.client.search.IDfResultsSet;
import com.documentum.fc.client.search.IDfSearchService;
import com.documentum.fc.client.search.IDfSmartList;
import com.documentum.fc.client.search.IDfSmartListDefinition;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.core.DataPackage;
import com.emc.documentum.fs.datamodel.core.query.QueryResult;
import com.emc.documentum.fs.datamodel.core.query.QueryType;
import com.emc.documentum.fs.datamodel.core.query.SavedQuery;
import com.emc.documentum.fs.rt.ServiceException;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;

import java.io.IOException;

/**
 * Adapter to convert an IDfSmartList into a SavedQuery.
 *
 */
public class SavedQueryAdapter extends SavedQuery {

    private static final IDfsLogger LOG = DfsLogger.getLogger(SavedQueryAdapter.class);

    // the title attribute of dm_smartlist is used to hold the
    // description of the saved query
    public static final String DESCRIPTION_ATTR_NAME = "title";

   /**
    * Creates a new instance of SavedQueryAdapter
    */
    public SavedQueryAdapter(IDfSmartList smartlist, long startingIndex, int maxResultCount, IDfSearchService service) throws ServiceException {
        // Gives an empty SavedQuery instead of failing.
        if (smartlist == null) {
            return;
        }

        try {
            // name
            setName(smartlist.getObjectName());

            // description
            setDescription(smartlist.getString(DESCRIPTION_ATTR_NAME));

            // isSavedWithResults
            setSavedWithResults(smartlist.areResultsSaved());

            // result count
            setResultCount(smartlist.getResultsCount());

            // query type
            setQueryType(extractQueryType(smartlist.getQueryDefinitionType()));

            // the actual rich query (if any)
            try {
                // The definition is read through the given search service; an IOException is
                // caught right here, so saved results and status are still loaded.
                IDfSmartListDefinition smartListdef = smartlist.getSmartListDefinition(service);
                setRichQuery(new RichQueryAdapter(smartListdef));
            } catch (IOException e) {
                LOG.error("Failed to build SavedQueryAdapter for " + smartlist, e);
            }

            // query result (data objects & query status)
            QueryResult result = new QueryResult();

            // data objects
            IDfResultsSet resultsSet = smartlist.getResultsSet();
            if (resultsSet != null) {
                // Wraps the saved results from startingIndex, up to maxResultCount entries.
                DataPackage dataPackage = new DataPackageResultsSetAdapter(resultsSet, startingIndex, maxResultCount);
                result.setDataPackage(dataPackage);
                setQueryResult(result);
            }

            // query status
            IDfQueryStatus queryStatus = smartlist.getQueryStatus();
            if (queryStatus != null) {
                // One QueryResult is shared and set as soon as either part exists; the status
                // count is taken from data objects already on it, so results must be loaded before
                // status.
                result.setQueryStatus(SearchStatusAdapterFactory.create(queryStatus, result.getDataObjects()
                        .size()));
                setQueryResult(result);
            }
        } catch (DfException e) {
            LOG.error("Failed to build SavedQueryAdapter for " + smartlist, e);
        }

    } // -- end constructor --

    /**
     * Only the two known type strings are mapped; anything else, including null, gives UNKNOWN.
     */
    private QueryType extractQueryType(String qType) {
        if ("query_builder".equals(qType)) {
            return QueryType.STRUCTURED;
        } else if ("passthrough_query".equals(qType)) {
            return QueryType.PASSTHROUGH;
        }

        return QueryType.UNKNOWN;
    } // -- extract query type --

} // -- end SavedQueryAdapter --
