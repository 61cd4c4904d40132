package com.emc.documentum.ui.model.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for propertyDataType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="propertyDataType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}NCName">
 *     &lt;enumeration value="STRING"/>
 *     &lt;enumeration value="INTEGER"/>
 *     &lt;enumeration value="FLOAT"/>
 *     &lt;enumeration value="DATE"/>
 *     &lt;enumeration value="BOOLEAN"/>
 *     &lt;enumeration value="IDENTITY"/>
 *     &lt;enumeration value="URL"/>
 *     &lt;enumeration value="HTML"/>
 *     &lt;enumeration value="OBJECT"/>
 *     &lt;enumeration value="EXPRESSION"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "propertyDataType")
@XmlEnum
public enum PropertyDataType {

    /**
     * Without XmlEnumValue, the constant names are the XML values. Renaming a constant changes
     * what is read and written.
     */
    STRING, INTEGER, FLOAT, DATE, BOOLEAN, IDENTITY, URL, HTML, OBJECT, EXPRESSION;

    public String value() {
        return name();
    }

    /**
     * valueOf is case-sensitive. "STRING" maps, "string" throws IllegalArgumentException, and null
     * throws NullPointerException.
     */
    public static PropertyDataType fromValue(String v) {
        return valueOf(v);
    }

}
