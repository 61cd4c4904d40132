/*
 * Holds value-assistance data for one attribute: a list of value and label pairs plus a flag
 * saying whether users may enter values outside that list. Only the values list and the
 * allow-user-values flag are serialized. Values are added one at a time through addValue and read
 * back as a read-only view. Completeness is stored inverted, so isComplete and isAllowUserValues
 * always return opposite results.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableField4XmlList;
import com.emc.documentum.rest.binding.SerializableType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SerializableType(
        value = "values",
        fieldVisibility = SerializableType.FieldVisibility.NONE,
        fieldOrder = {"values", "allow-user-values"},
        xmlNS = "http://identifiers.emc.com/vocab/documentum",
        xmlNSPrefix = "dm"
)
public class AssistanceItem {
    // Not serialized, because it has no field annotation and field visibility is NONE. It is held
    // only in memory.
    private String attributeName;
    @SerializableField("values")
    @SerializableField4XmlList(unwrap = true, itemName = "value")
    private List<AssistanceValueItem> values = new ArrayList<AssistanceValueItem>();
    /**
     * serialized inverse of the complete flag
     */
    @SerializableField(value = "allow-user-values", xmlAsAttribute = true)
    private boolean allowUserValues;

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public void addValue(AssistanceValueItem value) {
        values.add(value);
    }

    // Builds an item from a raw value and label, then appends it. Insertion order is kept and
    // duplicates are not checked.
    public void addValue(Object value, String label) {
        AssistanceValueItem item = new AssistanceValueItem();
        item.setValue(value);
        item.setLabel(label);
        addValue(item);
    }

    // Returns a read-only view over the live list, so later addValue calls show through it, but
    // calling add on it throws.
    public List<AssistanceValueItem> getValues() {
        return Collections.unmodifiableList(values);
    }

    // The boolean field starts as false, so a new item reports complete until setComplete(false)
    // is called.
    public boolean isComplete() {
        return !allowUserValues;
    }

    // For example, setComplete(true) stores allowUserValues as false, and
    // allow-user-values="false" is serialized.
    public void setComplete(boolean isComplete) {
        allowUserValues = !isComplete;
    }

    public boolean isAllowUserValues() {
        return allowUserValues;
    }
}
