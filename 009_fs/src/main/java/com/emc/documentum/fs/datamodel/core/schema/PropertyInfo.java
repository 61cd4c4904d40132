/*
 * Describes one property of a repository type as a JAXB bean written in propOrder order, covering
 * its name and data type, a set of flags, defaults, search conditions and value assistance. Scalar
 * fields are set and read through plain accessors. The four list fields are created lazily by
 * their getters, so a fresh instance never hands out a null list, and callers fill the lists by
 * adding to what the getters return. valueAssist is the one nested object with no lazy default.
 */
package com.emc.documentum.fs.datamodel.core.schema;

import com.emc.documentum.fs.datamodel.core.query.Condition;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * One property of a repository type, from the data dictionary.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PropertyInfo", propOrder = {
    "name",
    "label",
    "description",
    "dataType",
    "length",
    "array",
    "notNull",
    "required",
    "readOnly",
    "hidden",
    "searchable",
    "dynamic",
    "defaultValues",
    "defaultSearchCondition",
    "searchConditions",
    "helpText",
    "formatPattern",
    "dependencies",
    "valueMap",
    "valueAssist"
})
public class PropertyInfo {

    protected String name;
    protected String label;
    protected String description;
    protected DataType dataType;
    // Any int is accepted, and nothing ties it to dataType; a length that was never set reads as
    // 0.
    protected int length;
    // These seven flags are primitives, so each reads false until set and is written on every
    // marshal, with no way to mark it absent.
    protected boolean array;
    protected boolean notNull;
    protected boolean required;
    protected boolean readOnly;
    protected boolean hidden;
    protected boolean searchable;
    protected boolean dynamic;
    // Kept as strings whatever dataType is; turning them into typed values is left to the caller.
    protected List<String> defaultValues;
    // Stands apart from searchConditions; the class does not require it to be one of that list's
    // entries.
    protected Condition defaultSearchCondition;
    protected List<Condition> searchConditions;
    protected String helpText;
    protected String formatPattern;
    // Plain strings; nothing in this class resolves or checks them.
    protected List<String> dependencies;
    // Ordered value and label pairs. The list keeps insertion order, duplicates included, and JAXB
    // writes it in that order.
    protected List<ValueInfo> valueMap;
    // Has no lazy default, so the getter can return null and callers must check for it.
    protected ValueAssist valueAssist;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String value) {
        this.label = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public DataType getDataType() {
        return dataType;
    }

    public void setDataType(DataType value) {
        this.dataType = value;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int value) {
        this.length = value;
    }

    public boolean isArray() {
        return array;
    }

    public void setArray(boolean value) {
        this.array = value;
    }

    public boolean isNotNull() {
        return notNull;
    }

    public void setNotNull(boolean value) {
        this.notNull = value;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean value) {
        this.required = value;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean value) {
        this.readOnly = value;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean value) {
        this.hidden = value;
    }

    public boolean isSearchable() {
        return searchable;
    }

    public void setSearchable(boolean value) {
        this.searchable = value;
    }

    public boolean isDynamic() {
        return dynamic;
    }

    public void setDynamic(boolean value) {
        this.dynamic = value;
    }

    // Creates the list on the first call and returns that same live list afterward; after
    // setDefaultValues(null), the next call starts a new empty list.
    public List<String> getDefaultValues() {
        if (defaultValues == null) {
            defaultValues = new ArrayList<String>();
        }
        return defaultValues;
    }

    public void setDefaultValues(List<String> value) {
        this.defaultValues = value;
    }

    public Condition getDefaultSearchCondition() {
        return defaultSearchCondition;
    }

    public void setDefaultSearchCondition(Condition value) {
        this.defaultSearchCondition = value;
    }

    // Same lazy pattern: never null, and edits to the returned list change this property.
    public List<Condition> getSearchConditions() {
        if (searchConditions == null) {
            searchConditions = new ArrayList<Condition>();
        }
        return searchConditions;
    }

    public void setSearchConditions(List<Condition> value) {
        this.searchConditions = value;
    }

    public String getHelpText() {
        return helpText;
    }

    public void setHelpText(String value) {
        this.helpText = value;
    }

    public String getFormatPattern() {
        return formatPattern;
    }

    public void setFormatPattern(String value) {
        this.formatPattern = value;
    }

    public List<String> getDependencies() {
        if (dependencies == null) {
            dependencies = new ArrayList<String>();
        }
        return dependencies;
    }

    public void setDependencies(List<String> value) {
        this.dependencies = value;
    }

    public List<ValueInfo> getValueMap() {
        if (valueMap == null) {
            valueMap = new ArrayList<ValueInfo>();
        }
        return valueMap;
    }

    public void setValueMap(List<ValueInfo> value) {
        this.valueMap = value;
    }

    public ValueAssist getValueAssist() {
        return valueAssist;
    }

    public void setValueAssist(ValueAssist value) {
        this.valueAssist = value;
    }

}
