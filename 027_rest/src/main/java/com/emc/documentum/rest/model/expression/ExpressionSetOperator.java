/*
 * Logical operator joining an ExpressionSet's children; each index equals its ordinal.
 */
package com.emc.documentum.rest.model.expression;

public enum ExpressionSetOperator {
    AND(0), OR(1);

    ExpressionSetOperator(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    private final int index;
}
