/*
 * Names one schema and holds the TypeInfo objects in it. The types list is created lazily and
 * returned live, so callers fill it by adding to the result of getTypeInfos(). JAXB writes the
 * list in its stored order.
 */
package com.emc.documentum.fs.datamodel.core.schema;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A named schema of a repository and the types it holds.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SchemaInfo", propOrder = {
    "name",
    "label",
    "description",
    "typeInfos"
})
public class SchemaInfo {

    protected String name;
    protected String label;
    protected String description;
    protected List<TypeInfo> typeInfos;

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

    // Returns the same list on every call until setTypeInfos replaces it; setting null makes the
    // next call start a fresh empty list.
    public List<TypeInfo> getTypeInfos() {
        if (typeInfos == null) {
            typeInfos = new ArrayList<TypeInfo>();
        }
        return typeInfos;
    }

    public void setTypeInfos(List<TypeInfo> value) {
        this.typeInfos = value;
    }

}
