package com.emc.documentum.fs.datamodel.core.query;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * What a search source reported: the kind of a repository event.
 */
@XmlEnum
@XmlType(name = "RepositoryEventId", namespace = "http://query.core.datamodel.fs.documentum.emc.com/")
public enum RepositoryEventId {
    ACTION,
    CALL,
    FETCH,
    PARSE,
    FOUND,
    DONE,
    ERROR,
    TRANSLATION,
    FILTERED,
    INTERNAL,
    TRUNCATED,
    HIT_COUNT,
    FACETS_RESULTS_TRUNCATED,
    FACET_RETRIEVED
}
