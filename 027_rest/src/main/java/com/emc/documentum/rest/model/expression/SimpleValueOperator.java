/*
 * Single-value comparison operators for SimpleValueExpression, including UNDEFINED and the null
 * checks.
 */
package com.emc.documentum.rest.model.expression;

public enum SimpleValueOperator implements IOperator {
    UNDEFINED, EQUAL, NOT_EQUAL, GREATER_THAN, LESS_THAN, GREATER_EQUAL, LESS_EQUAL, BEGINS_WITH, CONTAINS, DOES_NOT_CONTAIN, ENDS_WITH, IS_NULL, IS_NOT_NULL
}
