package com.emc.documentum.fs.datamodel.core;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Pre-defined cache strategy types.
 */
@XmlType(name = "CacheStrategyType", namespace = "http://core.datamodel.fs.documentum.emc.com/")
@XmlEnum
public enum CacheStrategyType {

    /**
     * The default choice; the other three select a file cache, a memory cache or no cache.
     */
    DEFAULT_CACHE_STRATEGY,
    BASIC_FILE_CACHE_STRATEGY, // File system cache
    BASIC_MEMORY_CACHE_STRATEGY, // In-memory cache
    NO_CACHE_STRATEGY;  //  No Cache
}
