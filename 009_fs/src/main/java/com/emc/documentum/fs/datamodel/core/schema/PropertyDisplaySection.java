/*
 * Groups display entries under a section name and label. The entries are kept in a list, and JAXB
 * writes them in list order. The getter creates the list lazily, so callers can add entries
 * through getPropertyDisplayInfos() without ever calling the setter.
 */
package com.emc.documentum.fs.datamodel.core.schema;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A named section of properties in a type's display configuration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PropertyDisplaySection", propOrder = {
    "name",
    "label",
    "propertyDisplayInfos"
})
public class PropertyDisplaySection {

    protected String name;
    protected String label;
    protected List<PropertyDisplayInfo> propertyDisplayInfos;

    public PropertyDisplaySection() {
    }

    public PropertyDisplaySection(String name) {
        this.name = name;
    }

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

    // Never returns null: it creates an empty list on the first call and returns that same live
    // list afterward, so adding to the result changes this section.
    public List<PropertyDisplayInfo> getPropertyDisplayInfos() {
        if (propertyDisplayInfos == null) {
            propertyDisplayInfos = new ArrayList<PropertyDisplayInfo>();
        }
        return propertyDisplayInfos;
    }

    public void setPropertyDisplayInfos(List<PropertyDisplayInfo> value) {
        this.propertyDisplayInfos = value;
    }

}
