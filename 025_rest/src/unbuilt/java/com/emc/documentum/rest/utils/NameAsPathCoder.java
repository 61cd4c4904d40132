package com.emc.documentum.rest.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.apache.commons.lang.StringUtils;

/**
 * The class to encode/decode string which to be used as path segment.
 * The name is URL-encoded, "." is replaced with "%2E", and the result is URL-encoded once more;
 * if a path segment contains ".", Spring would think the path is a file, so do the filter.
 */
public class NameAsPathCoder {
    private static final String CHARSET = "UTF-8";

    /**
     * Null and empty names are returned unchanged.
     */
    public static String encode(String name) {
        String path = name;
        if (StringUtils.isNotEmpty(name)) {
            try {
                // Example: "a.b" encodes to "a.b" (URLEncoder leaves '.'), becomes "a%2Eb", and
                // then "a%252Eb".
                path = URLEncoder.encode(URLEncoder.encode(name, CHARSET).replaceAll("\\.", "%2E"), CHARSET);
            } catch (UnsupportedEncodingException e) {
                // do nothing for UTF-8 is supported
            }
        }
        return path;
    }

    public static String decode(String path) {
        String name = path;
        if (StringUtils.isNotEmpty(path)) {
            try {
                // Undoes a single layer only: "a%2Eb" becomes "a.b", but "a%252Eb" becomes
                // "a%2Eb".
                name = URLDecoder.decode(path, CHARSET);
            } catch (UnsupportedEncodingException e) {
                // do nothing for UTF-8 is supported
            }
        }
        return name;
    }
}
