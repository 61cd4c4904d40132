/*
 * Double-dispatch target: each concrete expression's accept calls the visit overload for its own
 * type.
 */
package com.emc.documentum.rest.model.expression;

public interface IExpressionVisitor {

    public void visit(ExpressionSet exprSet);

    public void visit(SimpleValueExpression simpleExpr);

    public void visit(ValueRangeExpression rangeExpr);

    public void visit(FullTextExpression fullTextExpr);

    public void visit(ValueListExpression valueListExpr);

    public void visit(RelativeDateExpression relativeDateExpr);
}
