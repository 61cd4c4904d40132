package com.emc.documentum.rest.common.compress.stream;

import com.emc.documentum.rest.common.compress.CompressionHttpServletResponse;
import com.emc.documentum.rest.common.compress.util.CompressionFilterConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletOutputStream;

/**
 * The body stream of a response that may be compressed. Bytes are held until more than the
 * compression threshold has been written; then the response switches to compression and the
 * bytes go through the compressing stream. A body that stays below the threshold, or whose
 * compression is aborted, is sent as it is.
 */
public class CompressionServletOutputStream extends ServletOutputStream {
    private final ServletOutputStream rawStream;
    private final CompressionStreamFactory factory;
    private final CompressionHttpServletResponse response;
    private final int threshold;

    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private OutputStream target;
    private boolean aborted;
    private boolean closed;

    public CompressionServletOutputStream(ServletOutputStream rawStream, CompressionStreamFactory factory,
                                          CompressionHttpServletResponse response, CompressionFilterConfig config) {
        this.rawStream = rawStream;
        this.factory = factory;
        this.response = response;
        this.threshold = config.getCompressionThreshold();
    }

    @Override
    public void write(int b) throws IOException {
        write(new byte[] {(byte) b}, 0, 1);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        checkNotClosed();
        if (target != null) {
            target.write(b, off, len);
            return;
        }
        buffer.write(b, off, len);
        if (buffer.size() > threshold) {
            response.switchToCompressionStream();
            target = factory.getCompressingStream(rawStream);
            drainBuffer();
        }
    }

    /**
     * Sends the body uncompressed from now on (bytes held so far included).
     */
    public void abortCompression() throws IOException {
        if (aborted || target != null) {
            return;
        }
        aborted = true;
        response.commitRawStream();
        target = rawStream;
        drainBuffer();
    }

    public boolean isAborted() {
        return aborted;
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Drops the bytes not yet sent.
     */
    public void reset() {
        if (buffer != null) {
            buffer.reset();
        }
    }

    @Override
    public void flush() throws IOException {
        if (target != null) {
            target.flush();
        }
    }

    @Override
    public void close() throws IOException {
        if (closed) {
            return;
        }
        if (target == null) {
            // stayed below the threshold: not worth compressing
            abortCompression();
        }
        closed = true;
        target.close();
    }

    private void drainBuffer() throws IOException {
        buffer.writeTo(target);
        buffer = null;
    }

    private void checkNotClosed() throws IOException {
        if (closed) {
            throw new IOException("stream closed");
        }
    }
}
