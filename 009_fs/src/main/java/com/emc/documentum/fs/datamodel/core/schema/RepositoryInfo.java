/*
 * Describes a repository and names the schemas it offers, with one of them marked as the default.
 * Schemas are held by name only, not as SchemaInfo objects. JAXB binds the fields directly, and
 * the getter builds the name list lazily.
 */
package com.emc.documentum.fs.datamodel.core.schema;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A repository and the schemas it offers.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RepositoryInfo", propOrder = {
    "name",
    "label",
    "description",
    "defaultSchemaName",
    "schemaNames"
})
public class RepositoryInfo {

    protected String name;
    protected String label;
    protected String description;
    // A plain string that the class does not check against schemaNames, so the two can disagree.
    protected String defaultSchemaName;
    protected List<String> schemaNames;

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

    public String getDefaultSchemaName() {
        return defaultSchemaName;
    }

    public void setDefaultSchemaName(String value) {
        this.defaultSchemaName = value;
    }

    // Never null: an empty list is made on the first call, and the same list is returned
    // afterward.
    public List<String> getSchemaNames() {
        if (schemaNames == null) {
            schemaNames = new ArrayList<String>();
        }
        return schemaNames;
    }

    public void setSchemaNames(List<String> value) {
        this.schemaNames = value;
    }

}
