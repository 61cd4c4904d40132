/*
 * Describes a relationship from the side of the type that owns it. currentType and its role form
 * one end, and targetType and its role form the other, with a degree and the relationship's own
 * properties. Type names are held as plain strings, not as TypeInfo references, so nothing ties
 * them to a loaded type. The property list is created lazily by its getter, and every other field
 * stays null until set.
 */
package com.emc.documentum.fs.datamodel.core.schema;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A relationship a type takes part in, seen from that type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RelationshipInfo", propOrder = {
    "name",
    "label",
    "description",
    "degree",
    "currentType",
    "currentTypeRole",
    "targetType",
    "targetTypeRole",
    "propertyInfos"
})
public class RelationshipInfo {

    protected String name;
    protected String label;
    protected String description;
    // Null until set; there is no default degree.
    protected RelationshipDegree degree;
    // Holds a type name only, and it is not checked against any TypeInfo.
    protected String currentType;
    protected String currentTypeRole;
    protected String targetType;
    protected String targetTypeRole;
    // Reuses PropertyInfo for the relationship's properties and stays null until
    // getPropertyInfos() first runs.
    protected List<PropertyInfo> propertyInfos;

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

    public RelationshipDegree getDegree() {
        return degree;
    }

    public void setDegree(RelationshipDegree value) {
        this.degree = value;
    }

    public String getCurrentType() {
        return currentType;
    }

    public void setCurrentType(String value) {
        this.currentType = value;
    }

    public String getCurrentTypeRole() {
        return currentTypeRole;
    }

    public void setCurrentTypeRole(String value) {
        this.currentTypeRole = value;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String value) {
        this.targetType = value;
    }

    public String getTargetTypeRole() {
        return targetTypeRole;
    }

    public void setTargetTypeRole(String value) {
        this.targetTypeRole = value;
    }

    // Never returns null: it creates the list once and returns that same live list, so callers add
    // properties through it.
    public List<PropertyInfo> getPropertyInfos() {
        if (propertyInfos == null) {
            propertyInfos = new ArrayList<PropertyInfo>();
        }
        return propertyInfos;
    }

    public void setPropertyInfos(List<PropertyInfo> value) {
        this.propertyInfos = value;
    }

}
