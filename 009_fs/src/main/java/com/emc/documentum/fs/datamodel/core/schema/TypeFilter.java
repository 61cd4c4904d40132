/*
 * Carries a list of type names and a flag for whether their subtypes count too; JAXB binds both as
 * fields.
 */
package com.emc.documentum.fs.datamodel.core.schema;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Selects the types a schema request returns.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TypeFilter", propOrder = {
    "typeNames",
    "includeSubtypes"
})
public class TypeFilter {

    protected List<String> typeNames;
    // Primitive, so it reads false when never set and is always written when marshalled.
    protected boolean includeSubtypes;

    // Never returns null; an empty list is created on first use.
    public List<String> getTypeNames() {
        if (typeNames == null) {
            typeNames = new ArrayList<String>();
        }
        return typeNames;
    }

    public void setTypeNames(List<String> value) {
        this.typeNames = value;
    }

    public boolean isIncludeSubtypes() {
        return includeSubtypes;
    }

    public void setIncludeSubtypes(boolean value) {
        this.includeSubtypes = value;
    }

}
