/*
 * Pairs a list of suggested values with a flag for whether other values are accepted too. The
 * getter creates the list lazily unless the two-argument constructor supplied one.
 */
package com.emc.documentum.fs.datamodel.core.schema;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The values offered for a property; allowUserValues is true when the list is not complete, so other values may be entered.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ValueAssist", propOrder = {
    "allowUserValues",
    "values"
})
public class ValueAssist {

    protected boolean allowUserValues;
    protected List<String> values;

    public ValueAssist() {
    }

    // Stores the given list itself, not a copy, so the caller's later changes show here; a null
    // list is replaced on the first getValues() call.
    public ValueAssist(boolean allowUserValues, List<String> values) {
        this.allowUserValues = allowUserValues;
        this.values = values;
    }

    public boolean isAllowUserValues() {
        return allowUserValues;
    }

    public void setAllowUserValues(boolean value) {
        this.allowUserValues = value;
    }

    public List<String> getValues() {
        if (values == null) {
            values = new ArrayList<String>();
        }
        return values;
    }

    public void setValues(List<String> value) {
        this.values = value;
    }

}
