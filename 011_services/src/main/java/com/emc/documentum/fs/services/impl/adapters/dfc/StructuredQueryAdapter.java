/*
 * Builds the service-layer StructuredQuery from a DFC query builder by copying the builder's
 * state, all inside the constructor. The constructor copies flags and limits, then sorts the
 * builder's scopes into repository, partition and expression lists. It then walks the root
 * expression set with a visitor that rebuilds nested sets and attribute expressions as data-model
 * objects, and finally copies the order-by constraints. Expression scopes reuse the same
 * expression-set conversion as the root, so the inner scope classes are non-static and call back
 * into the enclosing instance. A DfException raised while adapting scopes or expressions is
 * wrapped in a ServiceException with code "E_STRUCTURED_QUERY_ADAPTER".
 */
package com.emc.documentum.fs.services.impl.adapters.dfc;

import com.documentum.fc.client.IDfEnumeration;
import com.documentum.fc.client.search.DfExpressionVisitor;
import com.documentum.fc.client.search.IDfExpression;
import com.documentum.fc.client.search.IDfExpressionScope;
import com.documentum.fc.client.search.IDfExpressionSet;
import com.documentum.fc.client.search.IDfFullTextExpression;
import com.documentum.fc.client.search.IDfLocationQueryScope;
import com.documentum.fc.client.search.IDfOrderConstraint;
import com.documentum.fc.client.search.IDfPartitionScope;
import com.documentum.fc.client.search.IDfQueryBuilder;
import com.documentum.fc.client.search.IDfQueryScope;
import com.documentum.fc.client.search.IDfRelativeDateExpression;
import com.documentum.fc.client.search.IDfSearchSource;
import com.documentum.fc.client.search.IDfSearchSourceContainer;
import com.documentum.fc.client.search.IDfSimpleAttrExpression;
import com.documentum.fc.client.search.IDfValueListAttrExpression;
import com.documentum.fc.client.search.IDfValueRangeAttrExpression;
import com.documentum.fc.common.DfException;
import com.emc.documentum.fs.datamodel.core.query.Condition;
import com.emc.documentum.fs.datamodel.core.query.ExpressionScope;
import com.emc.documentum.fs.datamodel.core.query.ExpressionSet;
import com.emc.documentum.fs.datamodel.core.query.FullTextExpression;
import com.emc.documentum.fs.datamodel.core.query.OrderByClause;
import com.emc.documentum.fs.datamodel.core.query.PartitionScope;
import com.emc.documentum.fs.datamodel.core.query.PropertyExpression;
import com.emc.documentum.fs.datamodel.core.query.RangeValue;
import com.emc.documentum.fs.datamodel.core.query.RelativeDateValue;
import com.emc.documentum.fs.datamodel.core.query.RepositoryScope;
import com.emc.documentum.fs.datamodel.core.query.SimpleValue;
import com.emc.documentum.fs.datamodel.core.query.StructuredQuery;
import com.emc.documentum.fs.datamodel.core.query.ValueList;
import com.emc.documentum.fs.datamodel.core.schema.DataType;
import com.emc.documentum.fs.rt.ServiceException;
import com.emc.documentum.fs.rt.impl.DfsLogger;
import com.emc.documentum.fs.rt.impl.IDfsLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is itself the StructuredQuery, so once the constructor returns the object carries
 * every value copied from the builder and needs no further calls.
 */
public class StructuredQueryAdapter extends StructuredQuery
{
    private static final IDfsLogger LOG = DfsLogger.getLogger(StructuredQueryAdapter.class);

    public StructuredQueryAdapter(IDfQueryBuilder qBuilder) throws ServiceException
    {
        List<String> repositories = listSourcesName(qBuilder);
        setRepositories(repositories);

        setDatabaseSearch(qBuilder.isDatabaseSearchRequested());
        setIncludeAllVersions(qBuilder.isIncludeAllVersions());
        setIncludeHidden(qBuilder.isIncludeHiddenObjects());
        setObjectType(qBuilder.getObjectType());
        String qbDateFormat = qBuilder.getDateFormat();
        setDateFormat(qbDateFormat);
        setHitcountRetrieved(qBuilder.isHitcountRetrieved());
        // Max hit count and max results for facets are copied only when the builder returns
        // non-null, so a null leaves the value inherited from StructuredQuery untouched.
        if (qBuilder.getMaxHitcount() != null)
        {
            setMaxHitcount(qBuilder.getMaxHitcount());
        }

        if (qBuilder.getMaxResultsForFacets() != null)
        {
            setMaxResultsForFacets(qBuilder.getMaxResultsForFacets());
        }

        try
        {
            // Scopes are adapted before the root expression set, and any DfException here stops
            // construction before expressions or ordering are copied.
            adaptQueryScopes(qBuilder.getScopes());
        }
        catch (DfException e)
        {
            throw new ServiceException("E_STRUCTURED_QUERY_ADAPTER", e);
        }

        IDfExpressionSet iDfExpressionSet = qBuilder.getRootExpressionSet();

        if (iDfExpressionSet != null)
        {
            // When a root set exists, its date format replaces the builder's format set a few
            // lines above, whatever value it returns; the builder's format survives only when
            // there is no root set.
            setDateFormat(iDfExpressionSet.getDateFormat());
            LOG.debug(new StringBuilder("rootexpr DateFormat = ").append(iDfExpressionSet.getDateFormat()).toString());
        }

        try
        {
            // A null root set still yields an empty ExpressionSet, so the root expression set is
            // always non-null after this call.
            setRootExpressionSet(adaptExpressionSet(iDfExpressionSet));
        }
        catch (DfException e)
        {
            throw new ServiceException("E_STRUCTURED_QUERY_ADAPTER", e);
        }

        IDfEnumeration orderByAttributes = qBuilder.getOrderByAttributes();
        List<OrderByClause> orderByClauses = new ArrayList<OrderByClause>();
        // Order constraints are copied in enumeration order, which keeps the sort priority, e.g.
        // constraints on A then B give clauses [A, B]; each element is cast, so anything that is
        // not an IDfOrderConstraint throws ClassCastException.
        while (orderByAttributes.hasMoreElements())
        {
            IDfOrderConstraint orderConstraint = (IDfOrderConstraint)orderByAttributes.nextElement();
            OrderByClause orderByClause = new OrderByClause();
            orderByClause.setAttribute(orderConstraint.getAttributeName());
            orderByClause.setAscending(orderConstraint.isAscending());
            orderByClauses.add(orderByClause);
        }

        setOrderByClauses(orderByClauses);
    }

    /**
     * Each scope goes to the list for the first interface it matches, tested in the order
     * repository location, partition, expression; a scope matching none is skipped without notice.
     * An empty enumeration still sets all three lists, each empty.
     */
    private void adaptQueryScopes(IDfEnumeration idfscopes) throws DfException
    {
        List<RepositoryScope> scopes = new ArrayList<RepositoryScope>();
        List<PartitionScope> partScopes = new ArrayList<PartitionScope>();
        List<ExpressionScope> exprScopes = new ArrayList<ExpressionScope>();

        while (idfscopes.hasMoreElements())
        {
            IDfQueryScope scope = (IDfQueryScope)idfscopes.nextElement();

            if (scope instanceof IDfLocationQueryScope)
            {
                // This constructor logs DfException and rethrows it, so a scope that failed
                // part-way is never added.
                RepositoryScope newScope = new RepositoryScopeAdapter((IDfLocationQueryScope)scope);
                scopes.add(newScope);
            }
            else if (scope instanceof IDfPartitionScope)
            {
                // Unlike the other two scope adapters, this constructor declares no DfException,
                // so it adds no failure path here.
                PartitionScope newScope = new PartitionScopeAdapter((IDfPartitionScope)scope);
                partScopes.add(newScope);
            }
            else if (scope instanceof IDfExpressionScope)
            {
                // This constructor converts the scope's own expression set through
                // adaptExpressionSet, so its DfException surfaces here and is wrapped by the
                // constructor's catch.
                ExpressionScope newScope = new ExpressionScopeAdapter((IDfExpressionScope)scope);
                exprScopes.add(newScope);
            }

        }

        setScopes(scopes);
        setPartitionScopes(partScopes);
        setExpressionScopes(exprScopes);
    }

    /**
     * A null input gives an empty set with no operator set. The returned set is kept even when it
     * has no children, whereas nested empty sets are dropped by the visitor.
     */
    private ExpressionSet adaptExpressionSet(IDfExpressionSet exprSet) throws DfException
    {
        ExpressionSet rootExpressionSet = new ExpressionSet();

        if(exprSet == null)
        {
            return rootExpressionSet;
        }

        rootExpressionSet.setOperator(SearchConstantsAdapter.getExpressionSetOperator(exprSet.getLogicalOperator()));

        // The visitor appends straight into rootExpressionSet, so top-level children become direct
        // members of the returned set rather than a nested wrapper.
        visitorToDFSExpression visitor = new visitorToDFSExpression(rootExpressionSet);
        IDfEnumeration children = exprSet.getExpressions();
        while(children.hasMoreElements())
        {
            IDfExpression child = (IDfExpression)children.nextElement();
            child.acceptVisitor(visitor);
        }

        return rootExpressionSet;

    }

    /**
     * Names are taken in enumeration order with duplicates kept; the builder is passed in only
     * through its search-source container view.
     */
    private List<String> listSourcesName(IDfSearchSourceContainer passthrough)
    {
        IDfEnumeration selectedSources = passthrough.getSelectedSources();
        List<String> repositories = new ArrayList<String>();

        while (selectedSources.hasMoreElements())
        {
            IDfSearchSource source = (IDfSearchSource)selectedSources.nextElement();
            repositories.add(source.getName());
        }

        return repositories;
    }

    /**
     * Each instance writes into one target set. A nested set is built by a fresh visitor over a
     * fresh set, so the nesting of the output follows the nesting of the DFC expressions.
     */
    private class visitorToDFSExpression extends DfExpressionVisitor
    {
        private ExpressionSet m_currentSet;

        public visitorToDFSExpression(ExpressionSet expressionSet)
        {
            m_currentSet = expressionSet;
        }

        public void visit(IDfExpressionSet expr) throws DfException
        {
            // A nested set with no expressions adds nothing. A set holding two children becomes
            // one ExpressionSet with both, appended only after its children are converted, so the
            // parent never holds a half-filled set.
            if (expr.getExpressionCount() > 0)
            {
                ExpressionSet rootExpressionSet = new ExpressionSet();
                rootExpressionSet.setOperator(SearchConstantsAdapter.getExpressionSetOperator(expr.getLogicalOperator()));

                visitorToDFSExpression visitor = new visitorToDFSExpression(rootExpressionSet);
                IDfEnumeration children = expr.getExpressions();

                while (children.hasMoreElements())
                {
                    IDfExpression child = (IDfExpression)children.nextElement();
                    child.acceptVisitor(visitor);
                }

                m_currentSet.addExpression(rootExpressionSet);
            }
        }

        public void visit(IDfFullTextExpression expr) throws DfException
        {
            // Only the full-text value is carried over; no operator, case or data type is set on
            // this expression.
            FullTextExpression expression = new FullTextExpression(expr.getValue());
            m_currentSet.addExpression(expression);
        }

        public void visit(IDfSimpleAttrExpression expr) throws DfException
        {
            //SimpleExpr
            String attrName = expr.getAttrName();
            Condition cond = SearchConstantsAdapter.getSearchCondition(expr.getSearchOperationCode());
            SimpleValue value = new SimpleValue(expr.getValue());

            PropertyExpression expression = new PropertyExpression(attrName, cond, value);

            expression.setCaseSensitive(expr.isCaseSensitive());
            // The repeated flag is stored as text, so true becomes "true"; the same conversion is
            // used in the list, relative-date and range visits below.
            expression.setRepeated(String.valueOf(expr.isRepeated()));
            expression.setDataType(getDataType(expr.getValueDataType()));

            m_currentSet.addExpression(expression);
        }

        public void visit(IDfValueListAttrExpression expr) throws DfException
        {
            //ListExpr
            String attrName = expr.getAttrName();
            // Each attribute visit maps the operation code through SearchConstantsAdapter and sets
            // case sensitivity, the repeated flag and the data type the same way; only the value
            // object differs.
            Condition cond = SearchConstantsAdapter.getSearchCondition(expr.getSearchOperationCode());

            ValueList value = new ValueList();
            // The DFC value list reaches the ValueList through ListAdapter rather than being added
            // to a new list here.
            value.setValues(new ListAdapter<String>(expr.getValues()));

            PropertyExpression expression = new PropertyExpression(attrName, cond, value);
            expression.setCaseSensitive(expr.isCaseSensitive());
            expression.setRepeated(String.valueOf(expr.isRepeated()));
            expression.setDataType(getDataType(expr.getValueDataType()));

            m_currentSet.addExpression(expression);
        }

        public void visit(IDfRelativeDateExpression expr) throws DfException
        {
            //RelativeTimeExpr
            String attrName = expr.getAttrName();
            Condition cond = SearchConstantsAdapter.getSearchCondition(expr.getSearchOperationCode());
            RelativeDateValue value = new RelativeDateValue();
            // The unit is mapped from the DFC code, and the relative amount is stored as given,
            // with no sign or range check.
            value.setUnit(SearchConstantsAdapter.getTimeUnit(expr.getTimeUnit()));
            value.setValue(expr.getRelativeTime());

            PropertyExpression expression = new PropertyExpression(attrName, cond, value);
            expression.setCaseSensitive(expr.isCaseSensitive());
            expression.setRepeated(String.valueOf(expr.isRepeated()));
            expression.setDataType(getDataType(expr.getValueDataType()));

            m_currentSet.addExpression(expression);
        }

        public void visit(IDfValueRangeAttrExpression expr) throws DfException
        {
            //RangeExpr
            String attrName = expr.getAttrName();
            Condition cond = SearchConstantsAdapter.getSearchCondition(expr.getSearchOperationCode());
            // The from and to values are passed as returned by DFC; the bounds are not checked or
            // reordered here.
            RangeValue value = new RangeValue(expr.getFromValue(), expr.getToValue());

            PropertyExpression expression = new PropertyExpression(attrName, cond, value);
            expression.setCaseSensitive(expr.isCaseSensitive());
            expression.setRepeated(String.valueOf(expr.isRepeated()));
            expression.setDataType(getDataType(expr.getValueDataType()));

            m_currentSet.addExpression(expression);
        }

        /**
         * Codes 0 to 5 map to fixed data types, e.g. 4 gives DATE and 5 gives DOUBLE; any other
         * code, negative ones included, falls to CUSTOM rather than failing.
         */
        private DataType getDataType(int value)
        {
            switch (value)
            {
                case 0 :
                    return DataType.BOOLEAN;
                case 1 :
                    return DataType.INTEGER;
                case 2 :
                    return DataType.STRING;
                case 3 :
                    return DataType.OBJECT_ID;
                case 4 :
                    return DataType.DATE;
                case 5 :
                    return DataType.DOUBLE;
                default :
                    return DataType.CUSTOM;
            }
        }

    }

    /**
     * If any getter throws, the DfException is logged and rethrown.
     */
    private class RepositoryScopeAdapter extends RepositoryScope
    {
        public RepositoryScopeAdapter(IDfLocationQueryScope scope) throws DfException
        {
            try
            {
                // The location path is reduced to its full path string, and the source becomes the
                // repository name.
                setLocationPath(scope.getLocationPath().getFullPath());
                setRepositoryName(scope.getSource());
                setDescend(scope.isDescend());
                setExcluded(scope.isExcluded());
            }
            catch (DfException e)
            {
                LOG.error("Failed to Adapt Repository Scope", e);
                // Rethrowing after logging sends the failure back through adaptQueryScopes to the
                // outer constructor, which wraps it as a ServiceException.
                throw e;
            }
        }

    }

    private class PartitionScopeAdapter extends PartitionScope
    {
        public PartitionScopeAdapter(IDfPartitionScope scope)
        {
            setRepositoryName(scope.getSource());
            setPartitionName(scope.getPartition());
        }

    }

    private class ExpressionScopeAdapter extends ExpressionScope
    {
        public ExpressionScopeAdapter(IDfExpressionScope scope) throws DfException
        {
            setRepositoryName(scope.getSource());
            // A null expression on the scope becomes an empty ExpressionSet, because
            // adaptExpressionSet returns an empty set for null.
            setExpressionSet(adaptExpressionSet(scope.getExpression()));
        }

    }

}
