package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableType;

/**
 * One entry of a data dictionary mapping table: a stored value, the text displayed for it and
 * an optional description.
 */
@SerializableType(value = "mapping-table", fieldOrder = {"value", "display", "description"},
        xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm")
public class MappingTable {
    private String value;

    private String display;

    private String description;

    public MappingTable() {
    }

    public MappingTable(String value, String display, String description) {
        this.value = value;
        this.display = display;
        this.description = description;
    }

    public String getValue() {
        return value;
    }

    public String getDisplay() {
        return display;
    }

    public String getDescription() {
        return description;
    }
}
