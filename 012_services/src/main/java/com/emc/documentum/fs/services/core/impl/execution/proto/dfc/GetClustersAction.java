/*
 * Builds cluster trees over the results of an earlier search identified by the query id, one tree
 * per clustering strategy in the caller's clustering profile. execute checks the query id, returns
 * a result with no trees when the profile has no usable strategy, gets the search listener for the
 * query, lets the search profile handler run the synchronous search, and then feeds documents into
 * one cluster manipulator per strategy. Documents come from the whole results set, or only from
 * entries whose identity is in the identity set given at construction. The manager, identities,
 * query and options are fixed at construction and shared by every call. The query status and the
 * total result size are attached to the returned object.
 */
package com.emc.documentum.fs.services.core.impl.execution.proto.dfc;

import com.documentum.fc.client.search.IDfQueryStatus;
import com.documentum.fc.client.search.IDfResultEntry;
import com.documentum.fc.client.search.IDfResultsSet;
import com.documentum.services.cluster.ICluster;
import com.documentum.services.cluster.IClusterManager;
import com.documentum.services.cluster.IClusterManipulator;
import com.documentum.services.cluster.IClusterManipulatorConfig;
import com.documentum.services.cluster.IDocument;
import com.documentum.services.cluster.IPhrase;
import com.documentum.services.cluster.ITokenizer;
import com.documentum.services.cluster.ITokenizerFactory;
import com.emc.documentum.fs.datamodel.core.ObjectIdentitySet;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.profiles.ClusteringProfile;
import com.emc.documentum.fs.datamodel.core.properties.Property;
import com.emc.documentum.fs.datamodel.core.properties.PropertySet;
import com.emc.documentum.fs.datamodel.core.query.Cluster;
import com.emc.documentum.fs.datamodel.core.query.ClusterTree;
import com.emc.documentum.fs.datamodel.core.query.ClusteringRange;
import com.emc.documentum.fs.datamodel.core.query.ClusteringStrategy;
import com.emc.documentum.fs.datamodel.core.query.Query;
import com.emc.documentum.fs.datamodel.core.query.QueryCluster;
import com.emc.documentum.fs.datamodel.core.query.QueryExecution;
import com.emc.documentum.fs.datamodel.core.query.QueryStatus;
import com.emc.documentum.fs.rt.ServiceException;
import com.emc.documentum.fs.rt.impl.DfsEventLogger;
import com.emc.documentum.fs.rt.impl.DfsUtil;
import com.emc.documentum.fs.rt.impl.EventData;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction;
import com.emc.documentum.fs.services.core.impl.query.lowlevel.SearchListener;
import com.emc.documentum.fs.services.core.impl.query.lowlevel.SearchProfileHandler;
import com.emc.documentum.fs.services.impl.SearchActionsUtil;
import com.emc.documentum.fs.services.impl.adapters.dfc.IDfResultsSetClusterAdapter;
import com.emc.documentum.fs.services.impl.adapters.dfc.ObjectIdentityResultEntryAdapter;
import com.emc.documentum.fs.services.impl.adapters.dfc.ObjectIdentitySetResultsSetAdapter;
import com.emc.documentum.fs.services.impl.adapters.dfc.SearchStatusAdapterFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The action responsible for executing cluster servicetier on the result
 */

public class GetClustersAction implements IServiceAction<QueryCluster, QueryExecution, CoreServiceException>
{
    private Query m_query;
    private OperationOptions m_options;
    private IClusterManager m_manager;
    /**
     * When non-null and non-empty, limits clustering to result entries whose identity is in this
     * set; otherwise every result entry is clustered.
     */
    private ObjectIdentitySet m_identities;

    public GetClustersAction(IClusterManager manager, ObjectIdentitySet identities, Query query,
            OperationOptions options)
    {
        this.m_manager = manager;
        this.m_identities = identities;
        this.m_query = query;
        this.m_options = options;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.emc.documentum.fs.services.core.impl.execution.proto.IServiceAction#execute(java.lang.Object)
     */
    public QueryCluster execute(QueryExecution parameter) throws CoreServiceException
    {
        // Start time for the duration reported by every debug event, on success and failure paths
        // alike.
        long startTime = System.currentTimeMillis();

        QueryCluster queryCluster = new QueryCluster();
        try
        {
            String queryId = parameter.getQueryId();

            // A null query id fails before any other work, and the logged event and the thrown
            // exception carry the same message key.
            if (queryId == null)
            {
                CoreServiceException coreServiceException = new CoreServiceException("E_ASYNC_SEARCH_QUERYID_NULL");
                DfsEventLogger.logDebugEvent("GetClusterAction",
                        DfsUtil.getEventData(EventData.State.FAIL, coreServiceException.getMessage()), null, null,
                        null, DfsUtil.getDuration(startTime));
                throw coreServiceException;
            }

            queryCluster.setQueryId(queryId);

            ClusteringProfile profile = m_options.getClusteringProfile();
            // A profile with no strategies, or with any null strategy or any strategy without
            // attributes, gives back a result holding only the query id: no trees and no status,
            // logged as a success.
            if (!isProfileValid(profile))
            {

                DfsEventLogger.logDebugEvent("GetClusterAction", DfsUtil.getEventData(EventData.State.SUCCESS), null,
                        null, null, DfsUtil.getDuration(startTime));
                return queryCluster;
            }

            // The same paging flag is passed to the listener lookup and to the synchronous search
            // handling so both treat the query the same way.
            boolean isPagingSupported = SearchActionsUtil.isPagingSupported(m_query, parameter, m_options);

            SearchListener listener = SearchActionsUtil.getSearchListener(m_query, parameter, isPagingSupported);
            if (listener == null)
            {
                CoreServiceException coreServiceException = new CoreServiceException(
                        "E_ASYNC_SEARCH_FAILED_TO_RETRIEVE_CACHE_VALUE");
                DfsEventLogger.logDebugEvent("GetClusterAction",
                        DfsUtil.getEventData(EventData.State.FAIL, coreServiceException.getMessage()), null, null,
                        null, DfsUtil.getDuration(startTime));
                throw coreServiceException;
            }

            // IllegalArgumentException is unchecked and not a ServiceException, so it escapes the
            // catch below without being wrapped.
            if (!SearchActionsUtil.isValidQueryExec(parameter))
            {
                IllegalArgumentException illegalArgumentException = new IllegalArgumentException(
                        "E_SEARCH_SERVICE_BAD_QUERYEXECUTION_PARAMETERS");
                DfsEventLogger.logDebugEvent("GetClusterAction",
                        DfsUtil.getEventData(EventData.State.FAIL, illegalArgumentException.getMessage()), null, null,
                        null, DfsUtil.getDuration(startTime));
                throw illegalArgumentException;
            }

            SearchProfileHandler profileHandler = new SearchProfileHandler(listener,
                    m_options.getSearchProfile());
            // Runs before clustering and before the status is read, since both of those read from
            // the listener's query processor afterwards.
            profileHandler.handleSynchronousSearch(parameter, isPagingSupported);

            List<ClusterTree> trees = getClusterTrees(listener, profile, m_manager);
            queryCluster.setClusterTrees(trees);

            IDfQueryStatus queryStatus = listener.getQueryProcessor().getQueryStatus();

            // The status combines the processor's query status with its total results size.
            QueryStatus qStatus = SearchStatusAdapterFactory.create(queryStatus, listener.getQueryProcessor()
                    .getResultsSize());
            queryCluster.setQueryStatus(qStatus);

            DfsEventLogger.logDebugEvent("GetClusterAction", DfsUtil.getEventData(EventData.State.SUCCESS), null, null,
                    null, DfsUtil.getDuration(startTime));

        }
        catch (ServiceException e)
        {
            // Any ServiceException from the lookup, the search or clustering is logged as a
            // failure and rethrown wrapped in a CoreServiceException.
            DfsEventLogger.logDebugEvent("GetClusterAction", DfsUtil.getEventData(EventData.State.FAIL, e.getMessage()),
                    null, null, null, DfsUtil.getDuration(startTime));
            throw new CoreServiceException(e);
        }

        return queryCluster;
    }

    /**
     * Returns one tree per strategy, in the profile's order; the results set is fetched once and
     * shared by all strategies.
     */
    private List<ClusterTree> getClusterTrees(SearchListener listener, ClusteringProfile profile,
            IClusterManager clusterManager) throws ServiceException
    {

        List<ClusteringStrategy> strategies = profile.getClusteringStrategies();
        List<ClusterTree> trees = new ArrayList<ClusterTree>(strategies.size());

        IDfResultsSet searchResults = listener.getQueryProcessor().getResults();

        for (ClusteringStrategy strategy : strategies)
        {
            Iterator<IDocument> docsToClusterize;
            // A fresh document iterator is built for each strategy because addDocs consumes the
            // iterator it is given.
            if (m_identities != null && m_identities.getIdentities().size() > 0)
            {
                docsToClusterize = getDocsIteratorFromIdentities(m_identities, searchResults);
            }
            else
            {
                docsToClusterize = getDocsIterator(searchResults);
            }
            ClusterTree tree = getClusterTree(clusterManager, docsToClusterize, strategy, strategy
                    .isReturnIdentitySet());

            trees.add(tree);
        }

        return trees;
    }

    /**
     * Configures a manipulator for the strategy and adds the documents; clusters are copied into
     * the tree only when clusters are available and a refresh is needed, otherwise the tree is
     * returned with an empty cluster list.
     */
    private ClusterTree getClusterTree(IClusterManager clusterManager, Iterator<IDocument> docs,
            ClusteringStrategy strategy, boolean returnIdentities) throws ServiceException
    {
        IClusterManipulator manipulator = getClusterManipulator(clusterManager, strategy);

        manipulator.addDocs(docs);

        ClusterTree tree = new ClusterTree(strategy);
        List<Cluster> clusters = tree.getClusters();
        // Clears anything the ClusterTree constructor put in the list so the tree holds only
        // clusters from this run.
        clusters.clear();

        if (manipulator.areClustersAvailable())
        {
            boolean isRefreshNeeded = manipulator.isRefreshNeeded();
            if (isRefreshNeeded)
            {
                Iterator<ICluster> clusterIterator = manipulator.refreshClusters();

                while (clusterIterator.hasNext())
                {
                    ICluster cluster = clusterIterator.next();
                    Iterator<IPhrase> phrases = cluster.getPhrases();
                    // Labels are the cluster's phrase strings, in the order the phrase iterator
                    // yields them.
                    List<String> clusterLabels = createClusterValues(phrases);
                    Cluster newCluster = new Cluster(clusterLabels);
                    // The size comes from the ICluster itself, so it is set even when identities
                    // are not returned.
                    newCluster.setClusterSize(cluster.size());

                    // Member identities are converted only when the strategy asks for them.
                    if (returnIdentities)
                    {
                        IDfResultsSet resultsSet = IDfResultsSetClusterAdapter.convertIClusterToIDfResultsSet(cluster);
                        newCluster.setClusterObjectsIdentities(new ObjectIdentitySetResultsSetAdapter(resultsSet));
                    }

                    clusters.add(newCluster);
                }
            }
        }
        // Releases the manipulator once its clusters have been copied; a new one is created for
        // each strategy.
        manipulator.shutdown();
        return tree;
    }

    private boolean isProfileValid(ClusteringProfile profile)
    {

        List<ClusteringStrategy> strategies = profile.getClusteringStrategies();
        return validateStrategies(strategies);
    }

    /**
     * Returns false for an empty list, for any null strategy, or for any strategy with no
     * attributes, so one bad strategy disables the whole profile; for example, strategies A with
     * attribute title and B with no attributes give false and no trees.
     */
    private boolean validateStrategies(List<ClusteringStrategy> strategies)
    {
        if (strategies.isEmpty())
        {
            return false;
        }

        for (ClusteringStrategy strategy : strategies)
        {
            if (strategy == null || strategy.getAttributes().isEmpty())
            {
                return false;
            }
        }

        return true;
    }

    private IClusterManipulator getClusterManipulator(IClusterManager manager, ClusteringStrategy strategy)
            throws CoreServiceException
    {
        // Range and threshold are set on the config before the manipulator is created from it.
        IClusterManipulatorConfig clusterManagerConfig = manager.createClusterManipulatorConfig();

        int clusteringRange = getClusteringRange(strategy);

        clusterManagerConfig.setClusterRange(clusteringRange);
        clusterManagerConfig.setClusterThreshold(strategy.getClusteringThreshold());

        IClusterManipulator clusterManipulator = manager.createClusterManipulator(clusterManagerConfig);

        PropertySet set = strategy.getTokenizers();

        // Tokenizers are set only when the strategy supplies a property set; with none, the
        // attribute tokenizers are left as the manipulator creates them.
        if (set != null)
        {
            @SuppressWarnings("unchecked")
            Map<String, ITokenizer> tokenizers = getTokenizers(manager, set);
            clusterManipulator.setAttributeTokenizers(tokenizers);
        }

        // The strategy's attributes are handed over as the attributes the manipulator clusters on.
        clusterManipulator.setRelevantAttributes(strategy.getAttributes().iterator());

        return clusterManipulator;
    }

    /**
     * Maps LOW to 0, MEDIUM to 1000 and HIGH to 2000; any other range value keeps the default of
     * 1000.
     */
    private static int getClusteringRange(ClusteringStrategy strategy)
    {
        int clusteringRange = 1000;

        ClusteringRange range = strategy.getClusteringRange();

        switch (range)
        {
        case LOW:
            clusteringRange = 0;
            break;
        case MEDIUM:
            clusteringRange = 1000;
            break;
        case HIGH:
            clusteringRange = 2000;
            break;
        default:
            break;
        }

        return clusteringRange;
    }

    /**
     * Converts the entire results set, with no identity filtering.
     */
    private static Iterator<IDocument> getDocsIterator(IDfResultsSet results)
    {
        IDfResultsSetClusterAdapter documentExtractor = new IDfResultsSetClusterAdapter();

        return documentExtractor.convertObjectToIDocumentIterator(results);
    }

    /**
     * Walks the results set by index from 0 to size minus 1, keeping each entry whose identity
     * adapter is contained in the field m_identities, so documents keep results-set order;
     * matching depends on how the adapter compares with the identities in the set.
     */
    private Iterator<IDocument> getDocsIteratorFromIdentities(ObjectIdentitySet identities, IDfResultsSet searchResults)
            throws ServiceException
    {

        // Resets the results set before reading it by index; it is shared across strategies and
        // was fetched once.
        searchResults.reset();
        IDfResultsSetClusterAdapter entryAdapter = new IDfResultsSetClusterAdapter();
        // The identity count only sizes the list; entries with no matching identity are skipped
        // and identities missing from the results simply yield no document.
        List<IDocument> docsList = new ArrayList<IDocument>(identities.getIdentities().size());
        for (int i = 0; i < searchResults.size(); i++)
        {
            IDfResultEntry entry = (IDfResultEntry) searchResults.getResultAt(i);
            ObjectIdentityResultEntryAdapter adapter = new ObjectIdentityResultEntryAdapter(entry);
            if (m_identities.getIdentities().contains(adapter))
            {
                IDocument doc = entryAdapter.convertObjectToIDocument(entry);
                docsList.add(doc);
            }
        }
        return docsList.iterator();

    }

    /**
     * Collects each phrase's string into a new list, in iterator order; no phrases give an empty
     * list.
     */
    private static List<String> createClusterValues(Iterator<IPhrase> phrases)
    {
        List<String> values = new ArrayList<String>();

        while (phrases.hasNext())
        {
            IPhrase phrase = phrases.next();
            values.add(phrase.getString());
        }

        return values;
    }

    /**
     * Maps each property name, taken as an attribute name, to a tokenizer created from the
     * property's string value; for example, a property title with value standard gives the map
     * {title to the standard tokenizer} when the factory supports that name.
     */
    private Map<String, ITokenizer> getTokenizers(IClusterManager manager, PropertySet set)
            throws CoreServiceException
    {
        Map<String, ITokenizer> tokenizers = new HashMap<String, ITokenizer>();

        String tokenizerName = null;

        // Named tokenizers need this manager feature; without it any non-null tokenizer set fails
        // the whole request.
        if (manager.supportsFeature("named_tokenizer"))
        {
            Iterator<Property> propIterator = set.iterator();
            ITokenizerFactory tokenizerFactory = manager.getTokenizerFactory();

            for (; propIterator.hasNext();)
            {
                Property property = propIterator.next();

                tokenizerName = property.getValueAsString();
                String attributeName = property.getName();

                if (tokenizerFactory.isSupported(tokenizerName))
                {
                    ITokenizer tokenizer = tokenizerFactory.createTokenizer(tokenizerName);
                    // A later property with the same attribute name replaces the earlier
                    // tokenizer.
                    tokenizers.put(attributeName, tokenizer);
                }
                else
                {
                    // The error lists every tokenizer name the factory supports, each followed by
                    // a comma and space, together with the rejected name.
                    StringBuilder tokenizerNames = new StringBuilder();
                    for (String strName : tokenizerFactory.getTokenizerNames())
                    {
                        tokenizerNames.append(strName);
                        tokenizerNames.append(", ");
                    }
                    throw new CoreServiceException("E_CLUSTERING_TOKENIZER_NOT_SUPPORTED", new Object[] { tokenizerName,
                            tokenizerNames.toString() });
                }

            }
        }
        else
        {
            throw new CoreServiceException("E_CLUSTERING_BOF_TOKENIZERS_NOT_SUPPORTED");
        }

        return tokenizers;
    }
}
