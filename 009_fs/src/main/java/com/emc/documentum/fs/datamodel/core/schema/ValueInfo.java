/*
 * Pairs a stored value with its display label; both are strings bound directly by JAXB and stay
 * null until set.
 */
package com.emc.documentum.fs.datamodel.core.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A stored value of a property and the label shown for it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ValueInfo", propOrder = {
    "value",
    "label"
})
public class ValueInfo {

    protected String value;
    protected String label;

    public ValueInfo() {
    }

    // Neither argument is checked, so either may be null.
    public ValueInfo(String value, String label) {
        this.value = value;
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    // The parameter shadows the field, so this.value is needed to assign the field.
    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String value) {
        this.label = value;
    }

}
