/*
 * Groups child expressions under one AND or OR operator, so sets can nest into a tree of
 * conditions. The operator defaults to AND, and the child list is created on first read through
 * getExpressions. accept hands only the set itself to the visitor, so visiting the children is up
 * to that visitor's visit(ExpressionSet) method.
 */
package com.emc.documentum.rest.model.expression;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;
import com.google.common.base.Objects;

import java.util.ArrayList;
import java.util.List;

@SerializableType(value = "expression-set",
        fieldVisibility = SerializableType.FieldVisibility.NONE,
        jsonRootField = "expression-type",
        jsonWriteRootAsField = true,
        xmlNSPrefix = "dm",
        xmlNS = "http://identifiers.emc.com/vocab/documentum")
public class ExpressionSet extends Expression {

    @SerializableField(xmlAsAttribute = true)
    private ExpressionSetOperator operator;

    @SerializableField
    private List<Expression> expressions;

    public ExpressionSet() {
        setOperator(ExpressionSetOperator.AND);
    }

    /**
     * Keeps the given list itself, not a copy, so changes the caller makes to it later show up in
     * this set.
     */
    public ExpressionSet(List<Expression> expressions) {
        this();
        this.expressions = expressions;
    }

    public ExpressionSetOperator getOperator() {
        return operator;
    }

    public void setOperator(ExpressionSetOperator operator) {
        this.operator = operator;
    }

    /**
     * Creating the list lazily lets callers add children to a set built with the no-argument
     * constructor, e.g. getExpressions().add(child).
     */
    public List<Expression> getExpressions() {
        if (null == expressions) {
            expressions = new ArrayList<Expression>();
        }
        return expressions;
    }

    public void setExpressions(List<Expression> expressions) {
        this.expressions = expressions;
    }

    @Override
    public void accept(IExpressionVisitor exprVisitor) {
        exprVisitor.visit(this);
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .addValue(operator)
                .addValue(expressions)
                .toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ExpressionSet that = (ExpressionSet) o;
        // Reads the raw field, so a set whose list was never created (null) differs from one that
        // holds an empty list.
        return Objects.equal(this.operator, that.operator) &&
                Objects.equal(this.expressions, that.expressions);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(operator, expressions);
    }
}
