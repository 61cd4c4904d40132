/*
 * JAXB maps these three scope constants to and from XML text, using each constant's exact name as
 * its string form.
 */
package com.emc.documentum.ui.model.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for scopeTypeValue.
 */
@XmlType(name = "scopeTypeValue")
@XmlEnum
public enum ScopeTypeValue {

    APPLICATION,
    INSTANCE,
    SYSTEM;

    public String value() {
        return name();
    }

    /**
     * Matching is case-sensitive: an unknown name throws IllegalArgumentException.
     */
    public static ScopeTypeValue fromValue(String v) {
        return valueOf(v);
    }

}
