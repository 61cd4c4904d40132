/*
 * Builds the concrete SearchQuery template for a simple search by filling, in order, the
 * repository, the type, the full-text expression, the columns, the facets, the location scopes,
 * the collections and the sort. After the template is copied and loaded, performCustomLoading runs
 * a FacetTimezoneLoader over the copy's facets with the request params. It therefore relies on the
 * loaded copy still being a SearchQuery.
 */
package com.emc.documentum.rest.search;

import com.emc.documentum.rest.http.parameter.CollectionParam;
import com.emc.documentum.rest.model.Column;
import com.emc.documentum.rest.model.Query;
import com.emc.documentum.rest.model.SearchQuery;
import com.emc.documentum.rest.model.Sort;
import com.emc.documentum.rest.model.expression.FullTextExpression;
import com.emc.documentum.rest.search.facet.definition.FacetFilter;
import com.emc.documentum.rest.search.facet.definition.FacetTimezoneLoader;
import com.emc.documentum.rest.search.utils.LocationUtils;
import com.emc.documentum.rest.sort.SortOrder;
import com.emc.documentum.rest.sort.SortSpec;
import com.emc.documentum.rest.util.LogHelper;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SearchDataService<Q, R> extends DataService<Q, R> {
    private static final Log LOGGER = LogFactory.getLog(SearchDataService.class);

    /**
     * Creates the template for simple search.
     */
    @Override
    protected Query createQuery(String repositoryName, String q, String type, List<String> fields,
                                String[] locations, String[] facets, String[] collections, Map<String, String> params, CollectionParam collectionParam, Locale locale) {
        SearchQuery query = new SearchQuery();
        // The single repository named in the request path is the only repository added to the
        // query.
        query.getRepositories().add(repositoryName);

        // set types
        setType(type, query);

        setFullText(q, query);

        setColumns(fields, query);

        // facet list
        setFacetList(facets, params, query);

        // locations
        LocationUtils.setLocationScopes(locations, repositoryName, query);

        // collections
        setCollections(collections, query);

        // sort
        setSort(collectionParam.getSortSpec(), query, locale);

        return query;
    }

    /**
     * A blank type (null, empty or whitespace only) falls back to the default sysobject type,
     * added only if it is not already present. A non-blank type is appended without a duplicate
     * check.
     */
    public static void setType(String type, Query query) {
        if (StringUtils.isBlank(type)) {
            LogHelper.debugWithCode(LOGGER, "L_EXECUTE_DEFAULT_FOR_NO_SPECIFIED_TYPE", new Object[]{SearchDefaultValues.SEARCH_TYPE_SYSOBJECT});
            if (!query.getTypes().contains(SearchDefaultValues.SEARCH_TYPE_SYSOBJECT)) {
                query.getTypes().add(SearchDefaultValues.SEARCH_TYPE_SYSOBJECT);
            }
        } else {
            query.getTypes().add(type);
        }
    }

    /**
     * Creates the query's full text expression.
     */
    private static void setFullText(String q, Query query) {
        // A blank q adds no expression, so the query then carries no full-text condition at all.
        if (StringUtils.isNotBlank(q)) {
            query.getExpressionSet().getExpressions().add(new FullTextExpression(q));
        }
    }

    /**
     * Creates the query's columns.
     */
    private static void setColumns(List<String> fields, Query query) {
        // Columns keep the order of fields; fields must be non-null, and here it comes from
        // mergeWithMandatory.
        for (String strColumn : fields) {
            query.getColumns().add(new Column(strColumn));
        }
    }

    public static void setCollections(final String[] collections, final SearchQuery query) {
        // A null array leaves the query's collections as they are; duplicates in the array are
        // added twice.
        if (null != collections) {
            for (String collec : collections) {
                query.getCollections().add(collec);
            }
        }
    }

    private static <T> void setSort(SortSpec sortSpec, Query query, Locale locale) {
        // Existing sorts are cleared first, so the query sorts only as sortSpec says; a null
        // sortSpec leaves it with no sorts.
        query.getSorts().clear();

        if (null != sortSpec) {
            for (SortOrder sortDef : sortSpec.get()) {
                // Each sort carries only the locale's language code, for example fr for
                // Locale.FRANCE, so locale must be non-null whenever a sort spec is given.
                Sort sort = new Sort(sortDef.getAttribute(), sortDef.isAscending(), locale.getLanguage());

                query.addSort(sort);
            }
        }
    }

    @Override
    protected void performCustomLoading(Map<String, String> params, Query resolvedQuery) {
        // The cast succeeds only when the loaded query is a SearchQuery, as the copy of a template
        // from createQuery is expected to be.
        FacetTimezoneLoader loader = new FacetTimezoneLoader(((SearchQuery) resolvedQuery).getFacets(), params);
        loader.load();
    }

    public static void setFacetList(String[] facets, Map<String, String> params, SearchQuery searchQuery) {
        // A null facets array skips filtering entirely; otherwise FacetFilter applies the
        // requested facet names to the query.
        if (null != facets) {
            FacetFilter filter = new FacetFilter();
            filter.doFilter(Lists.newArrayList(facets), searchQuery);
        }
    }
}
