package com.emc.documentum.xml.dds.util.internal;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * URI helpers.
 */
public final class URIUtils {

    private URIUtils() {
    }

    /**
     * Resolves the (possibly relative) URI against the base URI; a missing base leaves the URI as
     * it is, and a missing URI gives the base.
     */
    public static String resolve(String uri, String base) throws URISyntaxException {
        if (uri == null || uri.length() == 0) {
            return base;
        } else if (base == null || base.length() == 0) {
            return uri;
        }
        return new URI(base).resolve(new URI(uri)).toString();
    }
}
