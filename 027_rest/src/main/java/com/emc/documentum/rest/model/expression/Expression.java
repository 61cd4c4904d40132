package com.emc.documentum.rest.model.expression;

import com.emc.documentum.rest.binding.SerializableType;

/**
 * Root of the expression tree. Every concrete node type has a matching visit overload in
 * IExpressionVisitor.
 */
@SerializableType(
        xmlNSPrefix = "dm",
        xmlNS = "http://identifiers.emc.com/vocab/documentum",
        fieldVisibility = SerializableType.FieldVisibility.NONE)
public abstract class Expression {

    /**
     * Dispatches this expression to the matching visit method of the visitor.
     *
     * @param exprVisitor
     */
    public abstract void accept(IExpressionVisitor exprVisitor);
}
