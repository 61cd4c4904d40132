package com.emc.documentum.rest.common.compress.util;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Settings of response compression: the size below which a response is sent uncompressed, and
 * the content types that are never compressed (already compressed formats such as images).
 */
public class CompressionFilterConfig {
    private final int compressionThreshold;
    private final Set<String> excludedContentTypes;

    public CompressionFilterConfig(int compressionThreshold, Set<String> excludedContentTypes) {
        this.compressionThreshold = compressionThreshold;
        Set<String> types = new HashSet<String>();
        if (excludedContentTypes != null) {
            for (String type : excludedContentTypes) {
                types.add(type.trim().toLowerCase(Locale.ENGLISH));
            }
        }
        this.excludedContentTypes = Collections.unmodifiableSet(types);
    }

    public int getCompressionThreshold() {
        return compressionThreshold;
    }

    public Set<String> getExcludedContentTypes() {
        return excludedContentTypes;
    }
}
