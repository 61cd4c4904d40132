package com.emc.documentum.fs.datamodel.core.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Which properties of a type the schema service describes: all, none, only those the type
 * declares itself, or those its display configuration shows.
 */
@XmlType(name = "PropertyInfoFilter", namespace = "http://schema.core.datamodel.fs.documentum.emc.com/")
@XmlEnum
public enum PropertyInfoFilter {
    ALL,
    NONE,
    NON_INHERITED,
    DISPLAY_CONFIG
}
