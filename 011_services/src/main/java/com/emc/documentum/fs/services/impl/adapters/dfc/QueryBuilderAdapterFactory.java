/*
 * Converts a DFS StructuredQuery into a DFC IDfQueryBuilder taken from the search service of the
 * metadata repository. create copies the sources, object type, flags, scopes, order-by, facet and
 * hitcount settings onto the builder. It also looks up a type assistant for the builder's object
 * type, which lets property expressions fall back on repository metadata for their data type and
 * repetition. Expression trees are translated by a private visitor: adaptExpressionSet points it
 * at a DFC expression set, and each nested ExpressionSet adds a child set with a fresh visitor
 * bound to it, so expressions are added depth-first in the given order. The date format chosen
 * once in create is pushed onto every set and every property expression.
 */
package com.emc.documentum.fs.services.impl.adapters.dfc;

import com.documentum.fc.client.IDfType;
import com.documentum.fc.client.search.DfFacetDefinition;
import com.documentum.fc.client.search.IDfExpression;
import com.documentum.fc.client.search.IDfExpressionScope;
import com.documentum.fc.client.search.IDfExpressionSet;
import com.documentum.fc.client.search.IDfQueryBuilder;
import com.documentum.fc.client.search.IDfQueryManager;
import com.documentum.fc.client.search.IDfSearchMetadataManager;
import com.documentum.fc.client.search.IDfSearchService;
import com.documentum.fc.client.search.IDfSearchTypeAssistant;
import com.documentum.fc.client.search.IDfSimpleAttrExpression;
import com.documentum.fc.client.search.IDfValueListAttrExpression;
import com.documentum.fc.client.search.IDfValueRangeAttrExpression;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.core.OperationOptions;
import com.emc.documentum.fs.datamodel.core.profiles.PropertyFilterMode;
import com.emc.documentum.fs.datamodel.core.profiles.PropertyProfile;
import com.emc.documentum.fs.datamodel.core.query.Condition;
import com.emc.documentum.fs.datamodel.core.query.Expression;
import com.emc.documentum.fs.datamodel.core.query.ExpressionScope;
import com.emc.documentum.fs.datamodel.core.query.ExpressionSet;
import com.emc.documentum.fs.datamodel.core.query.ExpressionValue;
import com.emc.documentum.fs.datamodel.core.query.FacetDefinition;
import com.emc.documentum.fs.datamodel.core.query.FullTextExpression;
import com.emc.documentum.fs.datamodel.core.query.ISearchExpressionVisitor;
import com.emc.documentum.fs.datamodel.core.query.OrderByClause;
import com.emc.documentum.fs.datamodel.core.query.PartitionScope;
import com.emc.documentum.fs.datamodel.core.query.PropertyExpression;
import com.emc.documentum.fs.datamodel.core.query.RangeValue;
import com.emc.documentum.fs.datamodel.core.query.RelativeDateValue;
import com.emc.documentum.fs.datamodel.core.query.RepositoryScope;
import com.emc.documentum.fs.datamodel.core.query.SimpleValue;
import com.emc.documentum.fs.datamodel.core.query.StructuredQuery;
import com.emc.documentum.fs.datamodel.core.query.TimeUnit;
import com.emc.documentum.fs.datamodel.core.query.ValueList;
import com.emc.documentum.fs.datamodel.core.schema.DataType;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;
import com.emc.documentum.fs.services.core.CoreServiceException;
import com.emc.documentum.fs.services.impl.SearchServicesUtil;

import java.util.Iterator;
import java.util.List;

/**
 * This class acts like a Builder and constructs an IDfQueryBuilder from a StructuredQuery.
 *
 */
public class QueryBuilderAdapterFactory {

    /**
     * Shared by the visitor and the factory: debug traces of each expression built, and warnings
     * when a metadata lookup fails.
     */
    private static final IDfsLogger LOG = DfsLogger.getLogger(QueryBuilderAdapterFactory.class);

    /**
     * Our own visitor to construct search expressions.
     * 
     */
    private static class MySearchExpressionVisitor implements ISearchExpressionVisitor {

        /**
         * Passed on unchanged to child visitors through the three-argument constructor, so a whole
         * tree uses the format chosen in create.
         */
        private String dateFormat;
        /**
         * May be null, either when the builder had no metadata manager or when the lookup threw a
         * DfException; then data type falls back to DF_STRING and repetition to false unless the
         * expression states them.
         */
        private IDfSearchTypeAssistant m_typeAssistant;
        /**
         * The only DFC set this visitor appends to; nested sets get their own visitor, so this
         * field never changes after construction.
         */
        private IDfExpressionSet expressionSet;

        MySearchExpressionVisitor(IDfSearchTypeAssistant typeAssistant, IDfExpressionSet expr) {
            this.m_typeAssistant = typeAssistant;
            this.expressionSet = expr;
            this.dateFormat = IDfExpression.DATE_FORMAT_DEFAULT;
        }

        MySearchExpressionVisitor(IDfSearchTypeAssistant typeAssistant, IDfExpressionSet expr,
                String dateFormat) {
            this.m_typeAssistant = typeAssistant;
            this.expressionSet = expr;
            this.dateFormat = dateFormat;
        }

        /**
         * Adds a nested set with the mapped operator to the current set, then visits the children
         * with a new visitor bound to that nested set, so DFC grouping mirrors the DFS tree level
         * by level and recursion depth equals nesting depth.
         */
        public void visit(ExpressionSet expr) {
            Integer operator = SearchConstantsAdapter.getDFCExpressionSetOperator(expr
                    .getOperator());
            IDfExpressionSet subExpr = expressionSet.addExpressionSet(operator);
            setDateFormat(subExpr);
            MySearchExpressionVisitor childrenVisitor = new MySearchExpressionVisitor(m_typeAssistant,
                    subExpr, dateFormat);

            for (Expression child : expr.getExpressions()) {
                child.accept(childrenVisitor);
            }
        }

        /**
         * The full-text value is passed on as is; unlike property expressions, no date format is
         * applied to the returned expression.
         */
        public void visit(FullTextExpression expr) {
            expressionSet.addFullTextExpression(expr.getValue());
        }

        /**
         * Picks the builder call from the runtime class of the value; a value of any other class,
         * or a null value (instanceof is false for null), is only logged at debug level and
         * nothing is added, so that condition drops out of the query. Relative dates ignore the
         * resolved data type and case flag.
         */
        public void visit(PropertyExpression expr) {
            IDfExpression newExpr = null;
            int valueDatatype = getDataType(expr);
            boolean isCaseSensitive = expr.isCaseSensitive();
            boolean isRepeated = getIsRepeated(expr);

            ExpressionValue value = expr.getValue();
            if (value instanceof SimpleValue) {
                newExpr = addSimpleExpression(expr, valueDatatype, isCaseSensitive, isRepeated,
                        (SimpleValue) value);
            } else if (value instanceof RangeValue) {
                newExpr = addRangeExpression(expr, valueDatatype, isCaseSensitive, isRepeated,
                        (RangeValue) value);
            } else if (value instanceof ValueList) {
                newExpr = addValueListExpression(expr, valueDatatype, isCaseSensitive, isRepeated,
                        (ValueList) value);
            } else if (value instanceof RelativeDateValue) {
                newExpr = addRelativeDateExpression(expr, isRepeated, (RelativeDateValue) value);
            } else {
                LOG.debug("Unsupported Value: " + value);
            }

            if (newExpr != null) {
                setDateFormat(newExpr);
            }
        }

        /**
         * Resolution order: an explicit DataType on the expression wins; otherwise the type
         * assistant's type is used when it knows the property; otherwise DF_STRING. Example: no
         * DataType and a property the assistant lacks gives DF_STRING. A DfException during lookup
         * is logged and also gives DF_STRING.
         */
        private int getDataType(PropertyExpression expr) {

            DataType dataType = expr.getDataType();

            int returnValue = IDfType.DF_STRING;

            if (dataType != null) {
                returnValue = getDataType(dataType);
            } else {
                try {
                    String property = expr.getProperty();
                    if (m_typeAssistant != null && m_typeAssistant.hasAttribute(property)) {
                        returnValue = m_typeAssistant.getAttrDataType(property);
                    }
                } catch (DfException e) {
                    LOG.warn(e);
                    returnValue = IDfType.DF_STRING;
                }
            }

            return returnValue;
        }

        /**
         * SHORT widens to DF_INTEGER and LONG to DF_DOUBLE; CUSTOM, and any constant not listed,
         * map to DF_UNDEFINED. Callers must not pass null, since switching on a null enum throws.
         */
        private int getDataType(DataType dataType) {
            switch (dataType) {
            case STRING:
                return IDfType.DF_STRING;
            case SHORT:
                return IDfType.DF_INTEGER;
            case INTEGER:
                return IDfType.DF_INTEGER;
            case LONG:
                return IDfType.DF_DOUBLE;
            case DOUBLE:
                return IDfType.DF_DOUBLE;
            case DATE:
                return IDfType.DF_TIME;
            case BOOLEAN:
                return IDfType.DF_BOOLEAN;
            case OBJECT_ID:
                return IDfType.DF_ID;
            case CUSTOM:
                return IDfType.DF_UNDEFINED;
            }
            return IDfType.DF_UNDEFINED;
        }

        /**
         * An explicit string decides alone: "TRUE" in any case gives true, and any other non-null
         * text such as "yes" gives false. Only when it is null is the type assistant asked; a
         * missing assistant, an unknown property or a DfException all give false.
         */
        private boolean getIsRepeated(PropertyExpression expr) {

            boolean returnValue = false;

            String isRepeated = expr.getRepeated();
            if (isRepeated != null) {
                returnValue = "TRUE".equalsIgnoreCase(isRepeated);
            } else {
                String property = expr.getProperty();
                try {
                    if (m_typeAssistant != null && m_typeAssistant.hasAttribute(property)) {
                        returnValue = m_typeAssistant.isAttributeRepeated(property);
                    }
                } catch (DfException e) {
                    LOG.warn(e);
                    returnValue = false;
                }
            }

            return returnValue;
        }

        /**
         * The value stays a string; DFC reads it according to valueDatatype and the date format
         * that visit sets on the result afterwards.
         */
        private IDfSimpleAttrExpression addSimpleExpression(PropertyExpression expr, int valueDatatype,
                boolean caseSensitive, boolean repeated, SimpleValue searchValue) {
            IDfSimpleAttrExpression newExpr;
            String property = expr.getProperty();
            Condition cond = expr.getCondition();
            String value = searchValue.getValue();
            LOG.debug("Build SimpleExpr: " + property + " " + cond + " " + value + ", type: "
                    + valueDatatype + ", case: " + caseSensitive + ", rep: " + repeated);
            newExpr = expressionSet.addSimpleAttrExpression(property, valueDatatype,
                    SearchConstantsAdapter.getDFCSearchOp(cond), caseSensitive, repeated, value);
            return newExpr;
        }

        /**
         * Both bounds are passed as strings, and the condition is still mapped and passed along
         * with them.
         */
        private IDfValueRangeAttrExpression addRangeExpression(PropertyExpression expr,
                int valueDatatype, boolean caseSensitive, boolean repeated, RangeValue searchValue) {
            IDfValueRangeAttrExpression newExpr;
            String fromValue = searchValue.getFromValue();
            String toValue = searchValue.getToValue();

            String property = expr.getProperty();
            Condition cond = expr.getCondition();
            LOG.debug("Build Value Range Expr: " + property + " " + cond + " from " + fromValue + " to "
                    + toValue);
            newExpr = expressionSet.addValueRangeAttrExpression(property, valueDatatype,
                    SearchConstantsAdapter.getDFCSearchOp(cond), caseSensitive, repeated, fromValue,
                    toValue);
            return newExpr;
        }

        /**
         * The list expression is created empty and then filled in list order; an empty ValueList
         * still adds an expression, with no values.
         */
        private IDfValueListAttrExpression addValueListExpression(PropertyExpression expr,
                int valueDatatype, boolean caseSensitive, boolean repeated, ValueList searchValue) {
            IDfValueListAttrExpression newExpr;
            String property = expr.getProperty();
            Condition cond = expr.getCondition();
            LOG.debug("Build Value List Expr: " + property + " " + cond + " ");
            newExpr = expressionSet.addValueListAttrExpression(property, valueDatatype,
                    SearchConstantsAdapter.getDFCSearchOp(cond), caseSensitive, repeated);
            List<String> values = searchValue.getValues();
            for (String value : values) {
                newExpr.addValue(value);
            }
            return newExpr;
        }

        /**
         * Only the repeated flag, the count and the mapped time unit are passed; no data type or
         * case sensitivity applies here.
         */
        private IDfExpression addRelativeDateExpression(PropertyExpression expr, boolean repeated,
                RelativeDateValue relativeDateValue) {
            int val = relativeDateValue.getValue();
            TimeUnit unit = relativeDateValue.getUnit();
            String property = expr.getProperty();
            Condition cond = expr.getCondition();
            LOG.debug("Build Relative Date Expr: " + property + " " + cond + " " + val + " " + unit);
            return expressionSet.addRelativeDateExpression(property,
                    SearchConstantsAdapter.getDFCSearchOp(expr.getCondition()), repeated, val,
                    SearchConstantsAdapter.getDFCTimeUnit(unit));
        }

        private void setDateFormat(IDfExpression target) {
            target.setDateFormat(dateFormat);
        }

    } // -- end of search expression visitor --

    /**
     * Create the IDfQueryBuilder for this StructuredQuery.
     */
    public static IDfQueryBuilder create(StructuredQuery dfsStructuredQuery, String metadataDocbase,
            OperationOptions context) throws DfException, CoreServiceException {
        // Every call makes a new query manager and builder from the search service, so each
        // returned builder is independent.
        IDfSearchService service = SearchServicesUtil.getSearchService(metadataDocbase);
        IDfQueryManager queryMgr = service.newQueryMgr();
        IDfQueryBuilder queryBuilder = queryMgr.newQueryBuilder();
        // Iterating the query yields the selected source names, which are added in order.
        Iterator<String> searchsources = dfsStructuredQuery.iterator();
        while (searchsources.hasNext()) {
            String source = searchsources.next();
            queryBuilder.addSelectedSource(source);
        }
        // Left unset when null, so the builder keeps its default; the type read back below is
        // whichever type is then in effect.
        String objectType = dfsStructuredQuery.getObjectType();
        if (objectType != null) {
            queryBuilder.setObjectType(objectType);
        }
        IDfSearchMetadataManager searchMetadataManager = queryBuilder.getMetadataMgr();
        IDfSearchTypeAssistant typeAssistant = null;
        if (searchMetadataManager != null) {
            String type = queryBuilder.getObjectType();
            try {

                // A null assistant raises a CoreServiceException, which is not a DfException and
                // so leaves create. A DfException from the lookup instead clears the assistant,
                // and the query is built without metadata.
                typeAssistant = searchMetadataManager.getTypeAssistant(type);
                if (typeAssistant == null) {
                    throw new CoreServiceException("Unknown type [" + type + "]");
                }
            } catch (DfException e) {
                typeAssistant = null;
            }
        }
        // Runs before any expression is built; an unsupported filter mode aborts create here.
        loadMetadata(queryBuilder, context, typeAssistant);

        // date format
        String dateFormat = dfsStructuredQuery.getDateFormat();
        // The chosen format goes to the builder and, through adaptExpressionSet, to every
        // expression scope and to the root set.
        if (dateFormat == null) {
            dateFormat = IDfExpression.DATE_FORMAT_DEFAULT;
        }
        queryBuilder.setDateFormat(dateFormat);

        // boolean properties
        queryBuilder.setDatabaseSearchRequested(dfsStructuredQuery.isDatabaseSearch());
        queryBuilder.setIncludeAllVersions(dfsStructuredQuery.isIncludeAllVersions());
        queryBuilder.setIncludeHiddenObjects(dfsStructuredQuery.isIncludeHidden());

        // scopes
        for (RepositoryScope scope : dfsStructuredQuery.getScopes()) {
            queryBuilder.addLocationScope(scope.getRepositoryName(), scope.getLocationPath(), scope
                    .isDescend(), scope.isExcluded());

        } // end for
        for (PartitionScope scope : dfsStructuredQuery.getPartitionScopes()) {
            queryBuilder.addPartitionScope(scope.getRepositoryName(), scope.getPartitionName());

        } // end for

        // expression scopes
        for (ExpressionScope scope : dfsStructuredQuery.getExpressionScopes()) {
            IDfExpressionScope exprScope = queryBuilder.addExpressionScope(scope.getRepositoryName());
            IDfExpressionSet exprSet = exprScope.getExpression();
            adaptExpressionSet(exprSet, scope.getExpressionSet(), dateFormat, typeAssistant);
        }

        // top level expression set (the root expression set)
        adaptExpressionSet(queryBuilder.getRootExpressionSet(), dfsStructuredQuery.getRootExpressionSet(),
                dateFormat, typeAssistant);

        // order by clauses
        for (OrderByClause orderByClause : dfsStructuredQuery.getOrderByClauses()) {
            queryBuilder.addOrderByAttribute(orderByClause.getAttribute(), orderByClause.isAscending());
        }

        // facet definitions
        for (FacetDefinition facetDefinition : dfsStructuredQuery.getFacetDefinitions()) {
            DfFacetDefinition dfFacetDefinition = FacetAdapterFactory.convertFacetDefinition(facetDefinition);
            queryBuilder.addFacetDefinition(dfFacetDefinition);
        }
        // Only a positive facet limit is applied, while the hitcount limit below is applied from
        // zero up; so 0 reaches setMaxHitcount but not setMaxResultsForFacets, and negatives leave
        // both builder defaults.
        if (dfsStructuredQuery.getMaxResultsForFacets() > 0) {
            queryBuilder.setMaxResultsForFacets(dfsStructuredQuery.getMaxResultsForFacets());
        }

        // hitcount retrieval params
        queryBuilder.setHitcountRetrieved(dfsStructuredQuery.isHitcountRetrieved());
        if (dfsStructuredQuery.getMaxHitcount() >= 0) {
            queryBuilder.setMaxHitcount(dfsStructuredQuery.getMaxHitcount());
        }

        return queryBuilder;
    }

    /**
     * Fill the query expression set with our expressions and sets. Visit the expression list to fill
     * the expressionSet.
     */
    private static void adaptExpressionSet(IDfExpressionSet rootExpressionSet, ExpressionSet exprs,
            String dateFormat, IDfSearchTypeAssistant typeAssistant) {
        // Overwrites the operator of an existing DFC set rather than adding a new one, then sets
        // its date format before the children are visited.
        rootExpressionSet.setLogicalOperator((SearchConstantsAdapter
                .getDFCExpressionSetOperator(exprs.getOperator())).intValue());
        rootExpressionSet.setDateFormat(dateFormat);

        MySearchExpressionVisitor visitor = new MySearchExpressionVisitor(typeAssistant, rootExpressionSet, dateFormat);

        for (Expression child : exprs.getExpressions()) {
            child.accept(visitor);
        }
    } // -- end build expression --

    /**
     * Adds each included property name as a result attribute, in list order; an empty list adds
     * none. Any filter mode other than SPECIFIED_BY_INCLUDE throws, so the property profile must
     * name its properties explicitly.
     */
    private static void loadMetadata(IDfQueryBuilder queryBuilder, OperationOptions context,
            IDfSearchTypeAssistant typeAssistant) throws CoreServiceException, DfException {
        PropertyProfile propertyProfile = context.getPropertyProfile();
        PropertyFilterMode filterMode = propertyProfile.getFilterMode();
        if (PropertyFilterMode.SPECIFIED_BY_INCLUDE.equals(filterMode)) {
            List<String> includes = propertyProfile.getIncludeProperties();
            for (String includedName : includes) {
                queryBuilder.addResultAttribute(includedName);
            }

        } else {
            throw new CoreServiceException("unsupported filtermode: [" + filterMode + "]");
        }
    } // -- end load metadata --

}
