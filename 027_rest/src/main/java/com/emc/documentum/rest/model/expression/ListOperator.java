/*
 * Membership operators for ValueListExpression: value in list, or not.
 */
package com.emc.documentum.rest.model.expression;

public enum ListOperator implements IOperator {

    IN, NOT_IN
}
