package com.emc.documentum.fs.datamodel.core.query;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Describes the accessibility of a SavedQuery.
 */
@XmlEnum
@XmlType(name = "SavedQueryAccessibility", namespace = "http://query.core.datamodel.fs.documentum.emc.com/")
public enum SavedQueryAccessibility {
    /**
     * Only the current user's queries are returned.
     */
    OWNED,
    /**
     * All user's queries are returned.
     */
    ALL;
}
