package com.emc.documentum.fs.datamodel.core.profiles;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Each constant is marshalled under its own name, so renaming one breaks existing XML. The two
 * SPECIFIED_BY modes only choose which set applies, and the sets themselves are not part of this
 * type.
 */
@XmlType(name = "PropertyFilterMode", namespace = "http://profiles.core.datamodel.fs.documentum.emc.com/")
@XmlEnum
public enum PropertyFilterMode {

    /**
     * No properties are returned.
     */
    NONE,
    /**
     * Only those properties required for the implied actions are returned. For example, when checking in a document, DFS
     * might need to compute DocumentName, which is dependent on other properties. In this case, these properties should
     * be returned when ‘IMPLIED’ is used for retrieving properties.
     */
    IMPLIED,
    /**
     * Only properties that are in the include set are returned (properties only applicable to call object type).
     */
    SPECIFIED_BY_INCLUDE,
    /**
     * Only properties that are not in the exclude set are returned (properties only applicable to call object type).
     */
    SPECIFIED_BY_EXCLUDE,
    /**
     * All system-controlled and parent properties are to be excluded.
     */
    ALL_NON_SYSTEM,
    /**
     * All properties are to be included.
     */
    ALL
}
