package com.emc.documentum.fs.datamodel.core.query;

/**
 * Search expression visitor interface used to visit the expression tree during
 * building the search expression
 */
public interface ISearchExpressionVisitor {

    /**
     * tree expression visitor interface to visit {@link ExpressionSet}
     *
     * @param expressionSet
     *            the expressionSet to visit
     */
    public void visit(ExpressionSet expressionSet);

    /**
     * tree expression visitor interface to visit {@link PropertyExpression}
     *
     * @param propertyExpression
     *            the propertyExpression to visit
     */
    public void visit(PropertyExpression propertyExpression);

    /**
     * tree expression visitor interface to visit {@link FullTextExpression}
     *
     * @param fullTextExpression
     *            the fullTextExpression to visit
     */
    public void visit(FullTextExpression fullTextExpression);
}
