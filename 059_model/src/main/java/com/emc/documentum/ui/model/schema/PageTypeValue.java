package com.emc.documentum.ui.model.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for pageTypeValue.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="pageTypeValue">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}NCName">
 *     &lt;enumeration value="application_master"/>
 *     &lt;enumeration value="application"/>
 *     &lt;enumeration value="business_object"/>
 *     &lt;enumeration value="document"/>
 *     &lt;enumeration value="folder"/>
 *     &lt;enumeration value="case_master"/>
 *     &lt;enumeration value="case"/>
 *     &lt;enumeration value="admin"/>
 *     &lt;enumeration value="uistep"/>
 *     &lt;enumeration value="process"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "pageTypeValue")
@XmlEnum
public enum PageTypeValue {

    /**
     * Each XmlEnumValue must match its constructor argument. JAXB uses the annotation, while
     * value() and fromValue use the field.
     */
    @XmlEnumValue("application_master")
    APPLICATION_MASTER("application_master"),
    @XmlEnumValue("application")
    APPLICATION("application"),
    @XmlEnumValue("business_object")
    BUSINESS_OBJECT("business_object"),
    @XmlEnumValue("document")
    DOCUMENT("document"),
    @XmlEnumValue("folder")
    FOLDER("folder"),
    @XmlEnumValue("case_master")
    CASE_MASTER("case_master"),
    @XmlEnumValue("case")
    CASE("case"),
    @XmlEnumValue("admin")
    ADMIN("admin"),
    @XmlEnumValue("uistep")
    UISTEP("uistep"),
    @XmlEnumValue("process")
    PROCESS("process");

    private final String value;

    PageTypeValue(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive. For example, fromValue("case") gives CASE, but
     * fromValue("CASE") throws IllegalArgumentException even though valueOf("CASE") succeeds. Null
     * also throws IllegalArgumentException.
     */
    public static PageTypeValue fromValue(String v) {
        for (PageTypeValue c : PageTypeValue.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
