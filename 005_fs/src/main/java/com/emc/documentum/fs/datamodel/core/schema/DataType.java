package com.emc.documentum.fs.datamodel.core.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * The value type of a repository attribute as the services describe it; CUSTOM for anything that
 * maps to none of the others.
 */
@XmlType(name = "DataType", namespace = "http://schema.core.datamodel.fs.documentum.emc.com/")
@XmlEnum
public enum DataType {
    BOOLEAN,
    SHORT,
    INTEGER,
    LONG,
    STRING,
    OBJECT_ID,
    DATE,
    DOUBLE,
    CUSTOM
}
