/*
 * JAXB bean that holds the bounds of a parameter, bound by field access as minValue, then
 * maxValue.
 */
package com.emc.documentum.fs.datamodel.transformation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The lowest and highest value a transformation parameter accepts.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ParameterRange", propOrder = {
    "minValue",
    "maxValue"
})
public class ParameterRange {

    // Both bounds are kept as text and are not parsed or compared here.
    protected String minValue;
    protected String maxValue;

    // No-argument constructor that JAXB uses when unmarshalling.
    public ParameterRange() {
    }

    public ParameterRange(String minValue, String maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public String getMinValue() {
        return minValue;
    }

    public void setMinValue(String value) {
        this.minValue = value;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(String value) {
        this.maxValue = value;
    }

}
