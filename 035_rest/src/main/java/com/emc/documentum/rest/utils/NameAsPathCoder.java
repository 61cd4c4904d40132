package com.emc.documentum.rest.utils;

import com.google.common.base.Strings;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Encodes names for use as path segments: the name is URL-encoded twice and dots are replaced with "%2E".
 * Consider using this coder to convert the repository object name before <code>UriComponentsBuilder#pathSegment()</code>.
 */
public class NameAsPathCoder {

    private static final String CHARSET = "UTF-8";
    private static final Log LOGGER = LogFactory.getLog(NameAsPathCoder.class);

    private NameAsPathCoder() {
    }

    /**
     * Null or empty input returns null.
     */
    public static String encode(String name) {
        String path = null;
        if (!Strings.isNullOrEmpty(name)) {
            try {
                // Example: "a.b c" first becomes "a.b+c", then "a%2Eb+c" after the dot step, then
                // "a%252Eb%2Bc".
                path = URLEncoder.encode(URLEncoder.encode(name, CHARSET).replaceAll("\\.", "%2E"), CHARSET);
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always available, so this fallback of returning the input unchanged
                // does not run in practice.
                LOGGER.trace(e.getMessage(), e);
                path = name;
            }
        }
        return path;
    }

    public static String decode(String path) {
        String name = null;
        if (!Strings.isNullOrEmpty(path)) {
            try {
                // Removes only one encoding layer. For example, "a%252Eb%2Bc" gives "a%2Eb+c".
                name = URLDecoder.decode(path, CHARSET);
            } catch (UnsupportedEncodingException e) {
                LOGGER.trace(e.getMessage(), e);
                name = path;
            }
        }
        return name;
    }

}
