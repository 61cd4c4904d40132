package com.emc.documentum.rest.common.compress.util;

import com.emc.documentum.rest.common.compress.stream.CompressionServletOutputStream;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Locale;

/**
 * Rules of response compression shared by the compressing response and its stream.
 */
public final class CompressionHelper {
    private CompressionHelper() {
    }

    /**
     * Whether a header the application sets may pass unchanged to a response that may be
     * compressed: a checksum of the body (Content-MD5) would no longer match.
     */
    public static boolean isAllowedResponseHeader(String name) {
        return name != null && !"content-md5".equalsIgnoreCase(name);
    }

    /**
     * A body may be compressed only when the application gave it no encoding of its own.
     */
    public static boolean isCompressableContentEncoding(String contentEncoding) {
        return contentEncoding == null || contentEncoding.trim().isEmpty() || "identity".equalsIgnoreCase(contentEncoding.trim());
    }

    /**
     * Whether the content type (parameters ignored) is not among the excluded ones; an unknown
     * type may be compressed.
     */
    public static boolean isCompressableContentType(CompressionFilterConfig config, String contentType) {
        if (contentType == null || config == null) {
            return true;
        }
        int semicolon = contentType.indexOf(';');
        String type = (semicolon < 0 ? contentType : contentType.substring(0, semicolon)).trim().toLowerCase(Locale.ENGLISH);
        return !config.getExcludedContentTypes().contains(type);
    }

    public static void flushWriter(PrintWriter writer) {
        if (writer != null) {
            writer.flush();
        }
    }

    public static void flushOutputStream(OutputStream out) {
        if (out != null) {
            try {
                out.flush();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void resetOutputStream(CompressionServletOutputStream out) {
        if (out != null) {
            out.reset();
        }
    }
}
