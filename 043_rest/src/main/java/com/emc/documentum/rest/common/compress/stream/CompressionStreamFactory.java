package com.emc.documentum.rest.common.compress.stream;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Makes the compressing stream of one content encoding (gzip or deflate).
 */
public abstract class CompressionStreamFactory {

    public static final CompressionStreamFactory GZIP = new CompressionStreamFactory("gzip") {
        @Override
        public OutputStream getCompressingStream(OutputStream out) throws IOException {
            return new GZIPOutputStream(out);
        }
    };

    public static final CompressionStreamFactory DEFLATE = new CompressionStreamFactory("deflate") {
        @Override
        public OutputStream getCompressingStream(OutputStream out) throws IOException {
            return new DeflaterOutputStream(out);
        }
    };

    private final String contentEncoding;

    private CompressionStreamFactory(String contentEncoding) {
        this.contentEncoding = contentEncoding;
    }

    public String getContentEncoding() {
        return contentEncoding;
    }

    public abstract OutputStream getCompressingStream(OutputStream out) throws IOException;

    /**
     * The factory of the given encoding, or null when it is not supported.
     */
    public static CompressionStreamFactory forContentEncoding(String contentEncoding) {
        if (contentEncoding == null) {
            return null;
        }
        String encoding = contentEncoding.trim().toLowerCase(Locale.ENGLISH);
        if (GZIP.contentEncoding.equals(encoding) || "x-gzip".equals(encoding)) {
            return GZIP;
        }
        return DEFLATE.contentEncoding.equals(encoding) ? DEFLATE : null;
    }
}
