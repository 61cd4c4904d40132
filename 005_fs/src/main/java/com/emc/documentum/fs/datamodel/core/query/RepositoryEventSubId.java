/*
 * Enumerates event detail codes as an XML enumeration that JAXB writes by constant name, so
 * renaming or removing a constant changes the values on the wire.
 */
package com.emc.documentum.fs.datamodel.core.query;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * The detail of a repository event, mostly why a source stopped or failed.
 */
@XmlEnum
@XmlType(name = "RepositoryEventSubId", namespace = "http://query.core.datamodel.fs.documentum.emc.com/")
public enum RepositoryEventSubId {
    /**
     * Ordinals follow declaration order, so inserting a constant shifts the ones after it, though
     * the XML form uses names only.
     */
    DEFAULT,
    COMPLETE,
    STOPPED,
    NOTCONSTRAINED,
    BROKENADAPTER,
    UNREACHABLE,
    LOGINFAILED,
    UNKNOWN,
    EXPIRY,
    EXT_SOURCE_UNAVAILABLE,
    UNAVAILABLE,
    QUERY_SCOPE_UNREACHABLE,
    TYPE_NOT_SUPPORTED,
    OVERLOADED,
    TOOMANYRESULTS,
    FULLTEXT_ISSUE,
    QUERY_SYNTAX_NOT_VALID,
    WILDCARD_SYNTAX_ERROR,
    UNSUPPORTED_ATTRIBUTE_ERROR,
    FACET_DEFINITION_ERROR,
    DISCARDED,
    RECOVERY,
    NATIVEQUERY
}
