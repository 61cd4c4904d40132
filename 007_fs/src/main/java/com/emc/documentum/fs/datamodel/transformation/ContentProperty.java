/*
 * JAXB bean for one property of transformed content, bound by field access so that the fields
 * become elements in the order name, value, type.
 */
package com.emc.documentum.fs.datamodel.transformation;

import com.emc.documentum.fs.datamodel.core.schema.DataType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A named, typed property of transformed content.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContentProperty", propOrder = {
    "name",
    "value",
    "type"
})
public class ContentProperty {

    protected String name;
    // Holds the value as text whatever its type; the type field names the DataType to read it
    // with.
    protected String value;
    // Stays null when the type element is absent, because no default is set.
    protected DataType type;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public DataType getType() {
        return type;
    }

    public void setType(DataType value) {
        this.type = value;
    }

}
