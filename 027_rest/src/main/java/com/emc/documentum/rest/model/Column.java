/*
 * Holds the name of one property a search returns for each result. The binding annotations write
 * it as a column element in the documentum namespace, with the property string as its XML value.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;

/**
 * A property a search query returns for each result.
 */
@SerializableType(value = "column", xmlValueField = "property", jsonWriteRootAsField = true,
        fieldVisibility = SerializableType.FieldVisibility.NONE, xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm")
public class Column {
    @SerializableField(value = "property")
    private String property;

    public Column() {
    }

    public Column(String property) {
        this.property = property;
    }

    /**
     * Copies only the property string. A null column throws NullPointerException.
     */
    public Column(Column column) {
        this.property = column.property;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }
}
