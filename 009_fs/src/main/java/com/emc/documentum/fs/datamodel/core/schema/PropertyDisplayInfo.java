/*
 * Holds one entry of a display section: a property name and two flags, separator and secondary,
 * each false unless set. JAXB binds the three fields directly and writes them in propOrder order.
 * The constructors only prefill fields for callers that build entries in code.
 */
package com.emc.documentum.fs.datamodel.core.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * One line of a display section: a property, or a separator.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PropertyDisplayInfo", propOrder = {
    "propertyName",
    "separator",
    "secondary"
})
public class PropertyDisplayInfo {

    protected String propertyName;
    protected boolean separator;
    protected boolean secondary;

    // Needed by JAXB for unmarshalling; it leaves the name null and both flags false.
    public PropertyDisplayInfo() {
    }

    // Sets only the name, so the entry is neither a separator nor secondary.
    public PropertyDisplayInfo(String propertyName) {
        this.propertyName = propertyName;
    }

    public PropertyDisplayInfo(String propertyName, boolean separator, boolean secondary) {
        this.propertyName = propertyName;
        this.separator = separator;
        this.secondary = secondary;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String value) {
        this.propertyName = value;
    }

    public boolean isSeparator() {
        return separator;
    }

    public void setSeparator(boolean value) {
        this.separator = value;
    }

    public boolean isSecondary() {
        return secondary;
    }

    public void setSecondary(boolean value) {
        this.secondary = value;
    }

}
