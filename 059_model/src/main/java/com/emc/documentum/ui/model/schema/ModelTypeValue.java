package com.emc.documentum.ui.model.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for modelTypeValue.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="modelTypeValue">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}NCName">
 *     &lt;enumeration value="com.emc.xcp.artifact.bo"/>
 *     &lt;enumeration value="com.emc.xcp.artifact.doc"/>
 *     &lt;enumeration value="com.emc.xcp.artifact.folder"/>
 *     &lt;enumeration value="com.emc.xcp.artifact.casetemplate"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "modelTypeValue")
@XmlEnum
public enum ModelTypeValue {

    /**
     * Each XmlEnumValue must equal the string passed to that constant's constructor. JAXB binds
     * through the annotation, while fromValue and value() use the field, so a mismatch makes the
     * two disagree.
     */
    @XmlEnumValue("com.emc.xcp.artifact.bo")
    COM_EMC_XCP_ARTIFACT_BO("com.emc.xcp.artifact.bo"),
    @XmlEnumValue("com.emc.xcp.artifact.doc")
    COM_EMC_XCP_ARTIFACT_DOC("com.emc.xcp.artifact.doc"), @XmlEnumValue("com.emc.xcp.artifact.folder")
    COM_EMC_XCP_ARTIFACT_FOLDER("com.emc.xcp.artifact.folder"),
    @XmlEnumValue("com.emc.xcp.artifact.casetemplate")
    COM_EMC_XCP_ARTIFACT_CASETEMPLATE("com.emc.xcp.artifact.casetemplate");

    private final String value;

    ModelTypeValue(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match over the four constants. Any other string, including null,
     * throws IllegalArgumentException carrying the input.
     */
    public static ModelTypeValue fromValue(String v) {
        for (ModelTypeValue c : ModelTypeValue.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
