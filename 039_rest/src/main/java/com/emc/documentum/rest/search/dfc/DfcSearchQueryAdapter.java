/*
 * Builds a DFC query builder from a REST SearchQuery; the builder is the IDfQueryDefinition that
 * DfcSearchExecutor later runs. adapt creates a builder through the search service and fills it in
 * a fixed order: sources, object type, facet constraints from request parameters, expressions,
 * result columns, facets, sort keys, and finally location, version, facet-limit and collection
 * constraints. The expression tree is walked by the inner ExpressionSetAdaptor visitor, which
 * mirrors nested sets into DFC expression sets and maps operators through DfcEnumMapper. A
 * DfException raised while building is wrapped in DataServiceException.
 */
package com.emc.documentum.rest.search.dfc;

import com.documentum.fc.client.search.DfFacetDefinition;
import com.documentum.fc.client.search.IDfExpressionSet;
import com.documentum.fc.client.search.IDfFullTextExpression;
import com.documentum.fc.client.search.IDfQueryBuilder;
import com.documentum.fc.client.search.IDfQueryDefinition;
import com.documentum.fc.client.search.IDfQueryManager;
import com.documentum.fc.client.search.IDfSearchTypeAssistant;
import com.documentum.fc.client.search.IDfSimpleAttrExpression;
import com.documentum.fc.client.search.IDfValueListAttrExpression;
import com.documentum.fc.common.DfException;
import com.documentum.fc.common.DfId;
import com.emc.documentum.rest.model.Column;
import com.emc.documentum.rest.model.Facet;
import com.emc.documentum.rest.model.Query;
import com.emc.documentum.rest.model.SearchQuery;
import com.emc.documentum.rest.model.Sort;
import com.emc.documentum.rest.model.expression.Expression;
import com.emc.documentum.rest.model.expression.ExpressionSet;
import com.emc.documentum.rest.model.expression.FullTextExpression;
import com.emc.documentum.rest.model.expression.IExpressionVisitor;
import com.emc.documentum.rest.model.expression.PropertyDataType;
import com.emc.documentum.rest.model.expression.RelativeDateExpression;
import com.emc.documentum.rest.model.expression.SimpleValueExpression;
import com.emc.documentum.rest.model.expression.ValueListExpression;
import com.emc.documentum.rest.model.expression.ValueRangeExpression;
import com.emc.documentum.rest.model.locations.LocationId;
import com.emc.documentum.rest.model.locations.LocationPath;
import com.emc.documentum.rest.model.locations.LocationScope;
import com.emc.documentum.rest.search.IQueryAdapter;
import com.emc.documentum.rest.search.SearchDefaultValues;
import com.emc.documentum.rest.search.error.DataServiceException;
import com.emc.documentum.rest.search.error.IllegalObjectTypeException;
import com.emc.documentum.rest.search.facet.definition.FacetDefinitionAdapter;
import com.emc.documentum.rest.search.facet.results.FacetConstraintHandler;
import com.emc.documentum.rest.util.LogHelper;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class DfcSearchQueryAdapter implements IQueryAdapter<IDfQueryDefinition> {

    @Autowired
    private DfcSearchServiceProvider dfcSearchServiceProvider;

    private static final Log LOGGER = LogFactory.getLog(DfcSearchQueryAdapter.class);

    @Override
    public IDfQueryDefinition adapt(Query query, boolean includeHitcount, Map<String, String> params, Locale locale) {
        // Other Query subtypes are rejected with a DataServiceException that names both the
        // expected class and the actual class.
        if (!(query instanceof SearchQuery)) {
            throw new DataServiceException("Search service called with incorrect query type. It should be " + SearchQuery.class
                .getName() + " instead of " + query.getClass().getName());
        }
        SearchQuery searchQuery = (SearchQuery) query;
        try {
            IDfQueryBuilder queryBuilder = createQueryBuilder(includeHitcount, locale);
            addSources(query, queryBuilder);
            queryBuilder.setObjectType(addObjectType(query));
            // Runs before addExpressions and addFacets, which read searchQuery only afterwards.
            resolveFacetConstraints(searchQuery, params, queryBuilder);
            debugQuery(searchQuery);
            addExpressions(searchQuery, queryBuilder);
            addResultAttributes(queryBuilder, searchQuery);
            addFacets(searchQuery, queryBuilder);
            addSort(searchQuery, queryBuilder, locale);
            // Location scopes and collections fall back to the first repository, which must
            // already have been registered as a source above.
            addQueryRootConstraints(searchQuery, queryBuilder);

            return queryBuilder;
        } catch (DfException e) {
            throw new DataServiceException("Search query construction failure", e);
        }
    }

    private String addObjectType(Query query) {
        // Only the first listed type becomes the builder's object type, so types [A, B] search A.
        // An empty type list throws IllegalObjectTypeException.
        if (!query.getTypes().isEmpty()) {
            return query.getTypes().get(0);
        } else {
            throw new IllegalObjectTypeException();
        }
    }

    private void addSources(Query query, IDfQueryBuilder queryBuilder) throws DfException {
        for (String source : query.getRepositories()) {
            queryBuilder.addSelectedSource(source);
        }
    }

    /**
     * Does nothing unless there are request parameters and the query declares facets. The handler
     * receives the type assistant for the query's primary type.
     */
    public void resolveFacetConstraints(SearchQuery query, Map<String, String> params, IDfQueryBuilder queryBuilder) {
        if (null == params || params.isEmpty()) {
            return;
        }

        if (query.getFacets().isEmpty()) {
            return;
        }

        FacetConstraintHandler resolver = new FacetConstraintHandler(query, getTypeAssistant(queryBuilder, query),
            params);

        resolver.transform();
    }

    private void addQueryRootConstraints(SearchQuery searchQuery, IDfQueryBuilder queryBuilder) throws DfException {
        setScopes(searchQuery, queryBuilder);
        setAllVersions(searchQuery, queryBuilder);
        setMaxForFacets(searchQuery, queryBuilder);
        addCollections(searchQuery, queryBuilder);
    }

    private void setScopes(SearchQuery searchQuery, IDfQueryBuilder queryBuilder) throws DfException {
        for (LocationScope location : searchQuery.getLocations()) {
            // Path identifiers pass their folder path as a string, while other identifiers are
            // wrapped in a DfId. Both branches pass the descend flag and false for the final
            // argument.
            if (location.getIdentifier().isPathIdentifier()) {
                queryBuilder.addLocationScope(
                    getLocationScopeRepository(searchQuery, location),
                    ((LocationPath) location.getIdentifier()).getPath(),
                    location.isDescend(),
                    false);
            } else {
                queryBuilder.addLocationScope(
                    getLocationScopeRepository(searchQuery, location),
                    new DfId(((LocationId) location.getIdentifier()).getId()),
                    location.isDescend(),
                    false);
            }
        }
    }

    private String getLocationScopeRepository(SearchQuery searchQuery, LocationScope location) {
        // A null, empty or whitespace-only repository falls back to the query's first repository
        // and logs a warning.
        if (StringUtils.isBlank(location.getRepository())) {
            // Fall back to the first repository of the query
            return getFirstSource(searchQuery);
        } else {
            return location.getRepository();
        }
    }

    private void setMaxForFacets(SearchQuery searchQuery, IDfQueryBuilder queryBuilder) {
        // A null value leaves the builder's own facet result limit unchanged.
        if (searchQuery.getMaxResultsForFacets() != null) {
            queryBuilder.setMaxResultsForFacets(searchQuery.getMaxResultsForFacets());
        }
    }

    private void setAllVersions(SearchQuery searchQuery, IDfQueryBuilder queryBuilder) {
        // A null Boolean leaves the builder's version setting unchanged.
        if (searchQuery.isAllVersions() != null) {
            queryBuilder.setIncludeAllVersions(searchQuery.isAllVersions());
        }
    }

    private void addCollections(SearchQuery searchQuery, IDfQueryBuilder queryBuilder) throws DfException {
        if (searchQuery.getCollections() == null || searchQuery.getCollections().isEmpty()) {
            return;
        }
        for (String collection : searchQuery.getCollections()) {
            // Collections are scoped to the first repository only
            queryBuilder.addPartitionScope(getFirstSource(searchQuery), collection);
        }
    }

    public IDfQueryBuilder createQueryBuilder(boolean includeHitcount, Locale locale) throws DfException {
        IDfQueryManager queryMgr = dfcSearchServiceProvider.getSearchService().newQueryMgr();
        IDfQueryBuilder queryBuilder = queryMgr.newQueryBuilder();
        // Only the language part of the locale is passed, so fr_CA becomes "fr".
        queryBuilder.setLocale(locale.getLanguage());
        // Date values in the query are read with this pattern: millisecond precision and a numeric
        // zone offset.
        queryBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        queryBuilder.setHitcountRetrieved(includeHitcount);

        return queryBuilder;
    }

    private String getFirstSource(SearchQuery query) {
        // Logs a warning on every fallback, which can happen once per location scope and once per
        // collection.
        LogHelper.warnWithCode(LOGGER, "L_USE_FIRST_REPOSITORY_WHEN_NOT_SPECIFIED");
        return query.getRepositories().get(0);
    }

    private void debugQuery(Query query) {
        LogHelper.debugWithCode(LOGGER, "L_QUERY_STRING", query.toString());
    }

    private void addSort(Query query, IDfQueryBuilder queryBuilder, Locale locale) {
        if (null == query.getSorts() || query.getSorts().isEmpty()) {
            return;
        }

        for (Sort sort : query.getSorts()) {
            // add non-empty properties to order by clause
            String persistentAttributeName = sort.getProperty();
            // Sorts with a null or empty property are skipped; a whitespace-only property is still
            // passed on.
            if (!StringUtils.isEmpty(persistentAttributeName)) {
                // The ASCII ordering call takes no locale, so a locale set on the sort matters
                // only for the other branch.
                if (sort.isAscii()) {
                    queryBuilder.addASCIIOrderByAttribute(persistentAttributeName, sort.isAscending());
                } else {
                    queryBuilder.addOrderByAttribute(persistentAttributeName, sort.isAscending(), getLocale(sort, locale));
                }
            }
        }
    }

    private Locale getLocale(Sort sort, Locale locale) {
        if (null != sort.getLocale()) {
            // The sort's locale string is used as the language of a new Locale; without it, the
            // request locale applies.
            return new Locale(sort.getLocale());
        }
        return locale;
    }

    private void addExpressions(SearchQuery query, IDfQueryBuilder queryBuilder) {
        if (null == query.getExpressionSet()) {
            return;
        }

        // The top-level set of the query is mapped onto the builder's existing root set rather
        // than onto a new child set.
        IDfExpressionSet rootExpressionSet = queryBuilder.getRootExpressionSet();

        rootExpressionSet.setLogicalOperator(query.getExpressionSet().getOperator().getIndex());

        for (Expression expression : query.getExpressionSet().getExpressions()) {
            // Each top-level expression gets its own visitor, and getTypeAssistant is called again
            // for each one. All of these visitors still write into the same root set.
            expression.accept(new ExpressionSetAdaptor(rootExpressionSet, getTypeAssistant(queryBuilder, query)));
        }
    }

    private void addFacets(SearchQuery query, IDfQueryBuilder queryBuilder) {
        List<Facet> facets = query.getFacets();
        if (null == facets || facets.isEmpty()) {
            return;
        }

        for (Facet facet : facets) {
            addFacet(queryBuilder, query, facet);
        }
    }

    private void addFacet(IDfQueryBuilder queryBuilder, SearchQuery query, Facet facet) {
        // A new adapter and type assistant lookup are made for each facet.
        FacetDefinitionAdapter adapter = new FacetDefinitionAdapter(getTypeAssistant(queryBuilder, query));
        DfFacetDefinition facetDefinition = adapter.build(facet);
        queryBuilder.addFacetDefinition(facetDefinition);
    }

    private IDfSearchTypeAssistant getTypeAssistant(IDfQueryBuilder queryBuilder, SearchQuery query) {
        try {
            // The DfException is wrapped in an unchecked RuntimeException, so it is not caught by
            // adapt's DfException handler and is not turned into a DataServiceException.
            return queryBuilder.getMetadataMgr().getTypeAssistant(getPrimaryType(query));
        } catch (DfException e) {
            throw new RuntimeException(e);
        }
    }

    private static String getPrimaryType(SearchQuery query) {
        // Exactly one type gives that type. Zero or several types give the sysobject default, so
        // with types [A, B] the builder searches A while attribute data types are looked up on the
        // default type.
        if (query.getTypes().size() == 1) {
            return query.getTypes().get(0);
        } else {
            return SearchDefaultValues.SEARCH_TYPE_SYSOBJECT;
        }
    }

    private void addResultAttributes(IDfQueryBuilder queryBuilder, Query query) {
        addColumns(queryBuilder, query);
    }

    private void addColumns(IDfQueryBuilder queryBuilder, Query query) {
        // Columns are added as result attributes in the order they are listed.
        for (Column column : query.getColumns()) {
            queryBuilder.addResultAttribute(column.getProperty());
        }
    }

    public DfcSearchServiceProvider getDfcSearchServiceProvider() {
        return dfcSearchServiceProvider;
    }

    /**
     * Visitor that copies one REST expression into the DFC expression set it holds. Nested sets
     * are handled by a child visitor bound to the new sub-set.
     */
    private class ExpressionSetAdaptor implements IExpressionVisitor {

        private IDfExpressionSet dfExpressionSet;

        private final IDfSearchTypeAssistant typeAssistant;

        ExpressionSetAdaptor(IDfExpressionSet dfExpressionSet, IDfSearchTypeAssistant typeAssistant) {
            this.dfExpressionSet = dfExpressionSet;
            this.typeAssistant = typeAssistant;
        }

        @Override
        public void visit(ExpressionSet expr) {
            // The sub-set is created under the current target and its children are visited with a
            // new adaptor bound to that sub-set, so DFC nesting matches the REST tree depth.
            IDfExpressionSet subExpr = dfExpressionSet.addExpressionSet();
            subExpr.setLogicalOperator(expr.getOperator().getIndex());
            ExpressionSetAdaptor childrenVisitor = new ExpressionSetAdaptor(subExpr, typeAssistant);
            for (Expression child : expr.getExpressions()) {
                child.accept(childrenVisitor);
            }
        }

        @Override
        public void visit(SimpleValueExpression expr) {
            addSimpleExpression(expr);
        }

        private void addSimpleExpression(SimpleValueExpression expr) {
            IDfSimpleAttrExpression simpleAttrExpression = dfExpressionSet.addSimpleAttrExpression(
                expr.getProperty(),
                getDataType(expr.getProperty()),
                DfcEnumMapper.getDfcOperator(expr.getOperator()),
                expr.isCaseSensitive(),
                expr.isRepeated(),
                expr.getValue());

            // Exact match is only ever switched on here, never off, while the fuzzy flag is always
            // copied from the expression.
            if (expr.isExactMatch()) {
                simpleAttrExpression.setExactMatchEnabled(true);
            }
            simpleAttrExpression.setFuzzySearchEnabled(expr.isFuzzy());
        }

        @Override
        public void visit(ValueRangeExpression expr) {
            // Case sensitivity is fixed to false for ranges. A BETWEEN operator maps to code 13
            // through DfcEnumMapper.
            dfExpressionSet.addValueRangeAttrExpression(
                expr.getProperty(),
                getDataType(expr.getProperty()),
                DfcEnumMapper.getDfcOperator(expr.getOperator()),
                false,
                expr.isRepeated(),
                expr.getFromValue(),
                expr.getToValue());
        }

        private int getDataType(String property) {
            // The STRING data type is the fallback when there is no type assistant, when the
            // attribute is unknown to it, or when the lookup throws; the throwing case is logged
            // at debug level.
            int index = PropertyDataType.STRING.getIndex();
            try {
                if (null == typeAssistant || !typeAssistant.hasAttribute(property)) {
                    return index;
                }

                return typeAssistant.getAttrDataType(property);
            } catch (DfException e) {
                LogHelper.debugWithCode(LOGGER, e, "L_USE_STRING_FOR_UNKNOWN_ATTRIBUTE_TYPE", property);
                return index;
            }
        }

        @Override
        public void visit(FullTextExpression expr) {
            IDfFullTextExpression fullTextExpression = dfExpressionSet.addFullTextExpression(expr.getValue());
            fullTextExpression.setFuzzySearchEnabled(expr.isFuzzy());
        }

        @Override
        public void visit(ValueListExpression expr) {
            // Case sensitivity is fixed to false. The list is created first and then filled one
            // value at a time, so IN maps to 11 with an empty list if there are no values.
            IDfValueListAttrExpression valueList = dfExpressionSet.addValueListAttrExpression(
                expr.getProperty(),
                getDataType(expr.getProperty()),
                DfcEnumMapper.getDfcOperator(expr.getOperator()),
                false,
                expr.isRepeated());
            for (String value : expr.getValues()) {
                valueList.addValue(value);
            }
        }

        @Override
        public void visit(RelativeDateExpression expr) {
            // No data type is looked up for relative dates; the REST time unit is converted to its
            // calendar unit.
            dfExpressionSet.addRelativeDateExpression(
                expr.getProperty(),
                DfcEnumMapper.getDfcOperator(expr.getOperator()),
                expr.isRepeated(),
                expr.getValue(),
                expr.getTimeUnit().getCalendarUnit());
        }
    }

}
