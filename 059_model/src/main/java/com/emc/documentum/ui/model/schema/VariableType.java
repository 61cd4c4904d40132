package com.emc.documentum.ui.model.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for variableType.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "variableType", propOrder = {
        "value"
})
public class VariableType {

    // XmlValue makes the DataType the element's text content, so this type may carry attributes
    // but no child elements.
    @XmlValue protected DataType value;
    // Held as a string; no boolean parsing is done, so any text is kept as given.
    @XmlAttribute protected String isRepeating;

    /**
     * Gets the value of the value property.
     *
     * @return possible object is {@link DataType }
     */
    public DataType getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     *
     * @param value allowed object is {@link DataType }
     */
    public void setValue(DataType value) {
        this.value = value;
    }

    /**
     * Gets the value of the isRepeating property.
     *
     * @return possible object is {@link String }
     */
    public String getIsRepeating() {
        return isRepeating;
    }

    /**
     * Sets the value of the isRepeating property.
     *
     * @param value allowed object is {@link String }
     */
    public void setIsRepeating(String value) {
        this.isRepeating = value;
    }
}
