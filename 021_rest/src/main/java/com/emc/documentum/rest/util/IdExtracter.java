package com.emc.documentum.rest.util;

public class IdExtracter {

    private IdExtracter() {
    }

    /**
     * Takes the last path segment up to its first dot, so "/a/b/x.json" gives "x". A URI made
     * only of slashes has no segment and gives null.
     */
    public static final String extract(String uri) {
        String[] segments = uri.split("/");
        if (segments.length == 0) {
            return null;
        }
        String lastSegment = segments[segments.length - 1];
        String[] idAndExtension = lastSegment.split("\\.");

        return idAndExtension[0];
    }
}
