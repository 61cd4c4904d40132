/*
 * Enumerates the outcome of a search on one repository as an XML enumeration bound by constant
 * name. Unlike the other types in this package, its @XmlType declares no namespace.
 */
package com.emc.documentum.fs.datamodel.core.query;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "RepositoryStatus")
@XmlEnum
public enum RepositoryStatus {

    SUCCESS,
    TRUNCATED,
    TOO_MANY_RESULTS,
    NOT_CONSTRAINED,
    LOGIN_FAILED,
    UNAVAILABLE,
    UNREACHABLE,
    OVERLOADED,
    EXPIRED,
    WAS_STOPPED,
    COULD_NOT_FETCH,
    INTERNAL_FAILURE,
    QUERY_SYNTAX_NOT_VALID,
    QUERY_SCOPE_UNREACHABLE,
    TYPE_NOT_SUPPORTED,
    UNSUPPORTED_ATTRIBUTE_ERROR,
    WILDCARD_SYNTAX_ERROR,
    FACET_DEFINITION_ERROR,
    EXT_SOURCE_UNAVAILABLE;

}
