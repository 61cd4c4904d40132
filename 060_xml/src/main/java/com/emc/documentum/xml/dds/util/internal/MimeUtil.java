package com.emc.documentum.xml.dds.util.internal;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

/**
 * Guesses MIME types from content.
 */
public final class MimeUtil {

    private MimeUtil() {
    }

    /**
     * The MIME type the first bytes of the stream suggest (XML, HTML, images...), or null when they
     * suggest none or the stream is empty. The stream is read from; pass one that can be spared.
     */
    public static String getMimeType(InputStream inputStream, long size) throws IOException {
        if (size == 0) {
            return null;
        }
        InputStream in = inputStream.markSupported() ? inputStream : new BufferedInputStream(inputStream);
        return URLConnection.guessContentTypeFromStream(in);
    }
}
