/*
 * Lists the comparison operators a property expression can use: equality and ordering, prefix,
 * suffix and contains tests, set membership, range, and null checks, with UNDEFINED last; each
 * constant is written to XML under its own name.
 */
package com.emc.documentum.fs.datamodel.core.query;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * How a property expression compares the property with its value.
 */
@XmlEnum
@XmlType(name = "Condition", namespace = "http://query.core.datamodel.fs.documentum.emc.com/")
public enum Condition {
    EQUAL,
    NOT_EQUAL,
    GREATER_THAN,
    LESS_THAN,
    GREATER_EQUAL,
    LESS_EQUAL,
    BEGINS_WITH,
    ENDS_WITH,
    CONTAINS,
    DOES_NOT_CONTAIN,
    IN,
    NOT_IN,
    BETWEEN,
    IS_NULL,
    IS_NOT_NULL,
    UNDEFINED
}
