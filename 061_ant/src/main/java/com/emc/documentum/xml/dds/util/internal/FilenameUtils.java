package com.emc.documentum.xml.dds.util.internal;

/**
 * Path helpers for library paths and file names, which both use '/' (a '\' counts as '/').
 */
public final class FilenameUtils {

    private FilenameUtils() {
    }

    /**
     * Joins a base path and a relative path with one '/'; "./" steps of the relative path are
     * dropped. An absolute second path is returned as it is.
     */
    public static String concat(String basePath, String path) {
        String p = path.replace('\\', '/');
        if (p.startsWith("/")) {
            return p;
        }
        while (p.startsWith("./")) {
            p = p.substring(2);
        }
        if (p.equals(".")) {
            p = "";
        }
        String base = basePath.replace('\\', '/');
        if (p.length() == 0) {
            return base;
        }
        return base.endsWith("/") ? base + p : base + '/' + p;
    }

    /** The part after the last separator: "a/b/c.xml" gives "c.xml". */
    public static String getName(String path) {
        String p = path.replace('\\', '/');
        return p.substring(p.lastIndexOf('/') + 1);
    }

    /**
     * The part before the last separator, without it and without a leading '/': "/a/b/c.xml"
     * gives "a/b", "c.xml" gives "".
     */
    public static String getPathNoEndSeparator(String path) {
        String p = path.replace('\\', '/');
        int index = p.lastIndexOf('/');
        p = index < 0 ? "" : p.substring(0, index);
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }
}
