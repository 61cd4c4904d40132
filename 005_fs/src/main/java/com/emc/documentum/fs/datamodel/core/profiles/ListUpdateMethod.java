package com.emc.documentum.fs.datamodel.core.profiles;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Specify how to change collection-type properties.
 */
@XmlType(name = "ListUpdateMethod", namespace = "http://profiles.core.datamodel.fs.documentum.emc.com/")
@XmlEnum
public enum ListUpdateMethod {
    /**
     * Replace existing list values with specified values.
     */
    REPLACE,

    /**
     * Add specified values to  existing list.
     */
    MERGE
}
