/*
 * Operators for ValueRangeExpression: inside or outside the from–to range.
 */
package com.emc.documentum.rest.model.expression;

public enum RangeOperator implements IOperator {

    BETWEEN, NOT_BETWEEN
}
