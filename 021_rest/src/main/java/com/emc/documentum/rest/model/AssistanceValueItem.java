/*
 * A value/label pair with plain getters and setters. value is typed Object so it can carry any
 * attribute type, and fieldOrder puts value before label.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableType;

/**
 * One allowed value of a value assistance, and its label.
 */
@SerializableType(value = "value", fieldOrder = {"value", "label"},
        xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm")
public class AssistanceValueItem {
    private Object value;

    private String label;

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
