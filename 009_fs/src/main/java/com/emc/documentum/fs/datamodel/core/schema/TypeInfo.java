/*
 * Describes one repository type with its properties, relationships and display sections, each held
 * in a lazily created list. subtypeInfos holds further TypeInfo objects, so a type can carry a
 * tree of its subtypes, while parentName links upward by name only. Each list getter creates its
 * list on the first call and returns the same live list afterward, so callers build the structure
 * by adding to those lists.
 */
package com.emc.documentum.fs.datamodel.core.schema;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A repository type as the schema service describes it: its properties, relationships, display sections and, when asked for as a hierarchy, its subtypes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TypeInfo", propOrder = {
    "name",
    "label",
    "description",
    "parentName",
    "propertyInfos",
    "relationshipInfos",
    "displayInfos",
    "subtypeInfos"
})
public class TypeInfo {

    protected String name;
    protected String label;
    protected String description;
    // Holds only a name, not a reference, so a TypeInfo nested in subtypeInfos has no pointer back
    // to the TypeInfo that holds it.
    protected String parentName;
    protected List<PropertyInfo> propertyInfos;
    protected List<RelationshipInfo> relationshipInfos;
    // Holds display sections, not PropertyInfo entries; each section refers to properties by name
    // through PropertyDisplayInfo.
    protected List<PropertyDisplaySection> displayInfos;
    // Recursive: each entry can hold its own subtypes, so walking the tree means recursing, and an
    // empty list marks a leaf.
    protected List<TypeInfo> subtypeInfos;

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

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String value) {
        this.parentName = value;
    }

    public List<PropertyInfo> getPropertyInfos() {
        if (propertyInfos == null) {
            propertyInfos = new ArrayList<PropertyInfo>();
        }
        return propertyInfos;
    }

    public void setPropertyInfos(List<PropertyInfo> value) {
        this.propertyInfos = value;
    }

    public List<RelationshipInfo> getRelationshipInfos() {
        if (relationshipInfos == null) {
            relationshipInfos = new ArrayList<RelationshipInfo>();
        }
        return relationshipInfos;
    }

    public void setRelationshipInfos(List<RelationshipInfo> value) {
        this.relationshipInfos = value;
    }

    public List<PropertyDisplaySection> getDisplayInfos() {
        if (displayInfos == null) {
            displayInfos = new ArrayList<PropertyDisplaySection>();
        }
        return displayInfos;
    }

    public void setDisplayInfos(List<PropertyDisplaySection> value) {
        this.displayInfos = value;
    }

    // Never null, so a leaf type returns an empty list rather than null.
    public List<TypeInfo> getSubtypeInfos() {
        if (subtypeInfos == null) {
            subtypeInfos = new ArrayList<TypeInfo>();
        }
        return subtypeInfos;
    }

    public void setSubtypeInfos(List<TypeInfo> value) {
        this.subtypeInfos = value;
    }

}
