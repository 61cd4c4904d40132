/*
 * Runs a search as a fixed pipeline. simpleSearch splits the raw parameter strings and merges the
 * field list, and the subclass's createQuery builds a query template from them. search loads a
 * copy of that template, has the query adapter turn it into an engine-specific query Q and runs it
 * through the executor with an offset and limit taken from the paging parameters. The result
 * adapter then builds the SearchPage from the result R. The three collaborators and the debug flag
 * are set through setters and shared by every call.
 */
package com.emc.documentum.rest.search;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.http.parameter.CollectionParam;
import com.emc.documentum.rest.model.Query;
import com.emc.documentum.rest.search.utils.SearchParamUtils;
import com.google.common.base.Preconditions;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The main search data service class.
 */
public abstract class DataService<Q, R> {
    private static final Logger LOGGER = Logger.getLogger(DataService.class);

    public DataService() {
    }

    /**
     * Runs a simple search.
     */
    public SearchPage simpleSearch(String repositoryName, SearchParam searchParam, CollectionParam collectionParam, Map<String, String> params, Locale locale) {
        String q = searchParam.getQuery();
        // Locations and collections arrive as single delimited strings and are split by
        // SearchParamUtils, while facets use their own splitter.
        String[] locations = SearchParamUtils.delimitedListToStringArray(searchParam.getLocations());
        String[] collections = SearchParamUtils.delimitedListToStringArray(searchParam.getCollections());
        String[] facets = SearchParamUtils.facetToArray(searchParam.getFacet());
        // Requested or default attributes, plus the mandatory result fields added by
        // SearchAttributeList.mergeWithMandatory.
        List<String> fields = SearchAttributeList.mergeWithMandatory(collectionParam);

        // build query template
        Query query = createQuery(repositoryName, q, searchParam.getObjectType(), fields, locations, facets, collections, params, collectionParam, locale);

        // simple search
        return search(query, collectionParam, params, locale);
    }

    /**
     * Create a query template based on the parameters of a simple search.
     */
    protected abstract Query createQuery(String repositoryName, String q, String type, List<String> fields, String[] locations,
                                         String[] facets, String[] collections, Map<String, String> params, CollectionParam collectionParam, Locale locale);

    /**
     * A search service.
     */
    public SearchPage search(Query query, final CollectionParam collectionParam, Map<String, String> params, Locale locale) {
        // load query based on query template
        final Query resolvedQuery = loadQuery(query, params, locale);

        // Adapts the loaded copy rather than the template; includeTotal tells the adapter whether
        // the paged result should carry a total count.
        Q queryInstance = queryAdapter.adapt(resolvedQuery, collectionParam.getPagingParam().isIncludeTotal(),
                params, locale);

        final int page = collectionParam.getPagingParam().getPage();
        // Pages are numbered from 1. A page below 1 makes Guava's checkArgument throw
        // IllegalArgumentException with the localized E_INVALID_PAGE_NUMBER message, before any
        // query runs.
        Preconditions.checkArgument(page >= 1, MessageBundle.INSTANCE.get("E_INVALID_PAGE_NUMBER"));
        final int itemsPerPage = collectionParam.getPagingParam().getItemsPerPage();
        // Zero-based offset of the first hit. Page 3 with 20 items per page gives start 40 and
        // limit 20, so hits 40 to 59 are requested.
        int start = (page - 1) * itemsPerPage;
        int limit = itemsPerPage;

        R queryResults = queryExecutor.execute(queryInstance, start, limit);

        // The result adapter gets the same start and limit and the loaded query, so it can
        // describe the page it built.
        SearchPage searchPage = resultAdapter.adapt(queryResults, resolvedQuery, start, limit, collectionParam);

        searchPage = addDebugInformation(searchPage, params);

        return searchPage;
    }

    private SearchPage addDebugInformation(SearchPage pagedCollection, Map<String, String> params) {
        return pagedCollection;
    }

    /**
     * True only when debug is allowed on this service and params holds a debug key, whatever its
     * value; null params give false.
     */
    public boolean isDebugMode(Map<String, String> params) {
        if (null != params) {
            return isDebugAllowed() && params.containsKey("debug");
        } else {
            return false;
        }
    }

    /**
     * Copies the passed query and resolves any place holders in it,
     * then calls a method that can be used by sub classes to perform
     * any additional loading.
     *
     * @return A resolved and loaded query.
     */
    public <T> Query loadQuery(Query queryTemplate, Map<String, String> params, Locale locale) {
        // resolve any placeholders or variables in the query
        Query resolvedQuery = queryTemplate.copy();
        // Both steps work on the copy, with placeholder resolution first, so performCustomLoading
        // receives the query after that step.
        resolveQueryPlaceHolders(params, resolvedQuery, locale);
        performCustomLoading(params, resolvedQuery);
        return resolvedQuery;
    }

    private void resolveQueryPlaceHolders(Map<String, String> params, Query query, Locale locale) {
    }

    /**
     * Subclass hook that enriches the loaded copy; it receives the same params map as the rest of
     * the pipeline.
     */
    protected abstract void performCustomLoading(Map<String, String> params, Query resolvedQuery);

    /* getters & setters */

    public IQueryAdapter<Q> getQueryAdapter() {
        return queryAdapter;
    }

    public void setQueryAdapter(IQueryAdapter<Q> queryAdapter) {
        this.queryAdapter = (queryAdapter != null) ? queryAdapter : null;
    }

    public IQueryExecutor<R, Q> getQueryExecutor() {
        return queryExecutor;
    }

    public void setQueryExecutor(IQueryExecutor<R, Q> queryExecutor) {
        this.queryExecutor = (queryExecutor != null) ? queryExecutor : null;
    }

    public IResultAdapter<R> getResultAdapter() {
        return resultAdapter;
    }

    public void setResultAdapter(IResultAdapter<R> resultAdapter) {
        this.resultAdapter = (resultAdapter != null) ? resultAdapter : null;
    }

    public boolean isDebugAllowed() {
        return isDebugAllowed;
    }

    public void setDebugAllowed(boolean debugAllowed) {
        isDebugAllowed = debugAllowed;
    }

    /**
     * queryAdapter, queryExecutor and resultAdapter must all be set before search runs, because
     * search calls each of them without a null check.
     */
    private IQueryAdapter<Q> queryAdapter;
    private IQueryExecutor<R, Q> queryExecutor;
    private IResultAdapter<R> resultAdapter;
    /**
     * Defaults to false, so isDebugMode returns false until setDebugAllowed(true) is called.
     */
    private boolean isDebugAllowed;
}
