package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableType;

/**
 * A data dictionary value constraint (check constraint) of a type or attribute: the expression
 * and the message shown when it fails.
 */
@SerializableType(value = "value-constraint", fieldOrder = {"expression", "message"},
        xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm")
public class ValueConstraint {
    private String expression;

    private String message;

    public ValueConstraint() {
    }

    public ValueConstraint(String expression, String message) {
        this.expression = expression;
        this.message = message;
    }

    public String getExpression() {
        return expression;
    }

    public String getMessage() {
        return message;
    }
}
