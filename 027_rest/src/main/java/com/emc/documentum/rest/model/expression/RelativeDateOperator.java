/*
 * Comparison operators for RelativeDateExpression, tagged "operator" in their SerializableType
 * annotation, the only operator enum here that carries serialization metadata.
 */
package com.emc.documentum.rest.model.expression;

import com.emc.documentum.rest.binding.SerializableType;

@SerializableType(value = "operator",
        fieldVisibility = SerializableType.FieldVisibility.NONE,
        xmlNSPrefix = "dm",
        xmlNS = "http://identifiers.emc.com/vocab/documentum")
public enum RelativeDateOperator implements IOperator {

    EQUAL, GREATER_THAN, LESS_THAN, GREATER_EQUAL, LESS_EQUAL
}
