/*
 * JAXB bean for one option of a list-valued parameter, bound by field access as optionName, then
 * optionValue.
 */
package com.emc.documentum.fs.datamodel.transformation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * One choice of a list-valued transformation parameter: its label and its value.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ParameterListValue", propOrder = {
    "optionName",
    "optionValue"
})
public class ParameterListValue {

    protected String optionName;
    protected String optionValue;

    // JAXB uses this no-argument constructor when unmarshalling; both fields stay null until their
    // elements are read.
    public ParameterListValue() {
    }

    // Convenience constructor for building options in code; it does no checking, so a null name or
    // value is kept as given.
    public ParameterListValue(String optionName, String optionValue) {
        this.optionName = optionName;
        this.optionValue = optionValue;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String value) {
        this.optionName = value;
    }

    public String getOptionValue() {
        return optionValue;
    }

    public void setOptionValue(String value) {
        this.optionValue = value;
    }

}
