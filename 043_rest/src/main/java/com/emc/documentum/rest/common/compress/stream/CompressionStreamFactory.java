/*
 * Pairs each Content-Encoding name with the stream that produces it. The private constructor means
 * the two constants below are the only instances.
 */
package com.emc.documentum.rest.common.compress.stream;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Makes the compressing stream of one content encoding (gzip or deflate).
 */
public abstract class CompressionStreamFactory {

    public static final CompressionStreamFactory GZIP = new CompressionStreamFactory("gzip") {
        @Override
        public OutputStream getCompressingStream(OutputStream out) throws IOException {
            // GZIPOutputStream writes its header to out as soon as it is built.
            return new GZIPOutputStream(out);
        }
    };

    public static final CompressionStreamFactory DEFLATE = new CompressionStreamFactory("deflate") {
        @Override
        public OutputStream getCompressingStream(OutputStream out) throws IOException {
            // The default Deflater writes zlib-wrapped data, which is what HTTP "deflate" denotes.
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

    /**
     * The caller must close the returned stream to write the trailer; closing it also closes out.
     */
    public abstract OutputStream getCompressingStream(OutputStream out) throws IOException;
}
