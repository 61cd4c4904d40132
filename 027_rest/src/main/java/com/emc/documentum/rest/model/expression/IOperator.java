/*
 * Marker interface with no members, implemented by the operator enums.
 */
package com.emc.documentum.rest.model.expression;

public interface IOperator {
}
