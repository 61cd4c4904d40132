/*
 * Builds a copy of an expression tree by visiting it. Each visit creates a fresh node of the same
 * kind and leaves it in current, and the enclosing set's visit collects it before moving to the
 * next child. Leaf nodes are filled through CopyUtils.shallowCopy, while sets are rebuilt
 * recursively with new child lists. The static copy method is the only entry point and returns
 * null for null input.
 */
package com.emc.documentum.rest.search;

import com.emc.documentum.rest.model.expression.Expression;
import com.emc.documentum.rest.model.expression.ExpressionSet;
import com.emc.documentum.rest.model.expression.FullTextExpression;
import com.emc.documentum.rest.model.expression.IExpressionVisitor;
import com.emc.documentum.rest.model.expression.RelativeDateExpression;
import com.emc.documentum.rest.model.expression.SimpleValueExpression;
import com.emc.documentum.rest.model.expression.ValueListExpression;
import com.emc.documentum.rest.model.expression.ValueRangeExpression;
import com.emc.documentum.rest.search.utils.CopyUtils;

import java.util.ArrayList;

public class ExpressionCloner implements IExpressionVisitor {

    /**
     * Holds the result of the most recent visit. Every child visit overwrites it, so it is only
     * meaningful right after an accept call returns.
     */
    private Expression current;

    public static ExpressionSet copy(ExpressionSet in) {
        if (in == null) {
            return null;
        }
        ExpressionCloner cloner = new ExpressionCloner();
        in.accept(cloner);
        return cloner.getExpression();
    }

    private ExpressionCloner() {
    }

    private ExpressionSet getExpression() {
        // The cast holds because copy always starts from an ExpressionSet, whose visit writes
        // current last.
        return (ExpressionSet) current;
    }

    @Override
    public void visit(ExpressionSet expr) {
        ExpressionSet copy = new ExpressionSet();
        copy.setOperator(expr.getOperator());
        copy.setExpressions(new ArrayList<Expression>());
        for (Expression expression : expr.getExpressions()) {
            // current must be read right after this call, because the next child's accept replaces
            // it. A nested set assigns its own copy only after its children are done, so the value
            // read here is that set.
            expression.accept(this);
            copy.getExpressions().add(current);
        }
        this.current = copy;
    }

    @Override
    public void visit(SimpleValueExpression expr) {
        SimpleValueExpression copy = new SimpleValueExpression();
        CopyUtils.shallowCopy(expr, copy);
        this.current = copy;
    }

    @Override
    public void visit(ValueRangeExpression expr) {
        ValueRangeExpression copy = new ValueRangeExpression();
        CopyUtils.shallowCopy(expr, copy);
        this.current = copy;
    }

    @Override
    public void visit(FullTextExpression expr) {
        FullTextExpression copy = new FullTextExpression();
        CopyUtils.shallowCopy(expr, copy);
        this.current = copy;
    }

    @Override
    public void visit(ValueListExpression expr) {
        ValueListExpression copy = new ValueListExpression();
        CopyUtils.shallowCopy(expr, copy);
        this.current = copy;
    }

    @Override
    public void visit(RelativeDateExpression expr) {
        RelativeDateExpression copy = new RelativeDateExpression();
        CopyUtils.shallowCopy(expr, copy);
        this.current = copy;
    }
}
