package com.emc.documentum.rest.common.compress;

import com.emc.documentum.rest.common.compress.stream.CompressionServletOutputStream;
import com.emc.documentum.rest.common.compress.stream.CompressionStreamFactory;
import com.emc.documentum.rest.common.compress.util.CompressionFilterConfig;
import com.emc.documentum.rest.common.compress.util.CompressionHelper;
import com.emc.documentum.rest.util.LogHelper;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class for wrapping an {@link HttpServletResponse} in order to add
 * compression support.
 */
public final class CompressionHttpServletResponse extends HttpServletResponseWrapper {

    private static final Log LOGGER = LogFactory.getLog(CompressionHttpServletResponse.class);

    private final CompressionFilterConfig context;

    private final String compressedContentEncoding;

    private final CompressionStreamFactory compressingFactory;

    // Compression is skipped when the known content length is below the
    // CompressionThreshold setting; otherwise all output goes through this
    // stream, whether or not compression ends up being used.
    private CompressionServletOutputStream compressingSOS;

    private PrintWriter printWriter;

    private boolean isGetOutputStreamCalled;

    private boolean isGetWriterCalled;

    // If true, currently compressing to compressingSOS
    private boolean compressing;

    private long savedContentLength;

    private boolean savedContentLengthSet;

    private String savedContentEncoding;

    private boolean contentTypeOK;

    private boolean noTransform;

    /**
     * Constructor.
     *
     * @param httpResponse {@link HttpServletResponse}
     * @param compressingFactory {@link CompressionStreamFactory}
     * @param contentEncoding String
     * @param context {@link CompressionFilterConfig}
     */
    public CompressionHttpServletResponse(final HttpServletResponse httpResponse, final CompressionStreamFactory compressingFactory,
                                          final String contentEncoding, final CompressionFilterConfig context) {
        super(httpResponse);
        this.compressedContentEncoding = contentEncoding;
        this.compressing = false;
        this.compressingFactory = compressingFactory;
        this.context = context;
        this.contentTypeOK = true; // default not to exclude
    }

    @Override
    public ServletOutputStream getOutputStream() throws IOException {
        // Servlet rule: only one of getOutputStream and getWriter may be used on a response.
        if (isGetWriterCalled) {
            throw new IllegalStateException("getWriter() has already been called");
        }
        isGetOutputStreamCalled = true;
        return getCompressionServletOutputStream();
    }

    /**
     * {@inheritDoc}
     *
     * Will wrap a {@link OutputStreamWriter} around
     * {@link CompressionServletOutputStream}, using the response's
     * character encoding.
     */
    @Override
    public PrintWriter getWriter() throws IOException {
        if (isGetOutputStreamCalled) {
            throw new IllegalStateException("getOutputStream() has already been called");
        }
        isGetWriterCalled = true;
        // Created once and reused, with autoflush on. Later calls return the same writer.
        if (printWriter == null) {
            printWriter = new PrintWriter(new OutputStreamWriter(getCompressionServletOutputStream(), getCharacterEncoding()), true);
        }
        return printWriter;
    }

    @Override
    public void addHeader(final String name, final String value) {
        handleHeader(name, value, true);
    }

    @Override
    public void addIntHeader(final String name, final int value) {
        // The length is held back rather than sent, because compression may change it.
        if ("Content-Length".equalsIgnoreCase(name)) {
            setContentLength(value);
        } else if (CompressionHelper.isAllowedResponseHeader(name)) {
            super.addIntHeader(name, value);
        }
    }

    @Override
    public void addDateHeader(final String name, final long value) {
        if (CompressionHelper.isAllowedResponseHeader(name)) {
            super.addDateHeader(name, value);
        }
    }

    @Override
    public void setHeader(final String name, final String value) {
        handleHeader(name, value, false);
    }

    private void handleHeader(final String name, final String value, final boolean isAddHeader) {
        if ("Cache-Control".equalsIgnoreCase(name)) {
            setHeader("Cache-Control", value, isAddHeader);
            // The header is still forwarded. The flag also stops compression for a stream that is
            // created later.
            if (value.contains("no-transform")) {
                LogHelper.debugWithCode(LOGGER, "L_ABORTING_COMPRESSION_AS_NO_TRANSFORM");
                noTransform = true;
                abortCompression();
            }
        } else if ("Content-Encoding".equalsIgnoreCase(name)) {
            // Content-Encoding is never forwarded as is. It is saved and written later, alone or
            // combined with the compression encoding.
            savedContentEncoding = value;
            if (!CompressionHelper.isCompressableContentEncoding(value)) {
                abortCompression();
            }
        } else if ("Content-Length".equalsIgnoreCase(name)) {
            // A non-numeric value throws NumberFormatException from Long.parseLong.
            setLongContentLength(Long.parseLong(value));
        } else if ("Content-Type".equalsIgnoreCase(name)) {
            setContentType(value);
        } else if (CompressionHelper.isAllowedResponseHeader(name)) {
            setHeader(name, value, isAddHeader);
        }
    }

    private void setHeader(final String name, final String value, final boolean isAddHeader) {
        if (isAddHeader) {
            super.addHeader(name, value);
        } else {
            super.setHeader(name, value);
        }
    }

    /**
     * With no stream yet there is nothing to abort, and doNotCompress is applied when one is
     * created. A failure is logged and not rethrown.
     */
    private void abortCompression() {
        if (compressingSOS != null) {
            try {
                compressingSOS.abortCompression();
            } catch (IOException ioe) {
                LogHelper.infoWithCode(LOGGER, ioe, "L_ERROR_ABORTING_COMPRESSION");
            }
        }
    }

    @Override
    public void setIntHeader(final String name, final int value) {
        if ("Content-Length".equalsIgnoreCase(name)) {
            setContentLength(value);
        } else if (CompressionHelper.isAllowedResponseHeader(name)) {
            super.setIntHeader(name, value);
        }
    }

    @Override
    public void setDateHeader(final String name, final long value) {
        if (CompressionHelper.isAllowedResponseHeader(name)) {
            super.setDateHeader(name, value);
        }
    }

    /**
     * {@inheritDoc}
     *
     * Flushes the writer and the compressing stream (if any).
     */
    @Override
    public void flushBuffer() {
        CompressionHelper.flushWriter(printWriter);
        CompressionHelper.flushOutputStream(compressingSOS);
    }

    /**
     * Flushes the writer and resets the compressing stream (if any) before
     * resetting the wrapped response, then restores the encoding headers.
     */
    @Override
    public void reset() {
        CompressionHelper.flushWriter(printWriter);
        // The compressing stream is reset before the wrapped response so that its pending bytes
        // are discarded too.
        CompressionHelper.resetOutputStream(compressingSOS);
        super.reset();
        // super.reset() clears all headers, so the encoding headers for the current mode are
        // written again.
        if (compressing) {
            setCompressionResponseHeaders();
        } else {
            setNonCompressionResponseHeaders();
        }
    }

    /**
     * Flushes the writer and resets the compressing stream (if any) before
     * resetting the wrapped response's buffer.
     */
    @Override
    public void resetBuffer() {
        CompressionHelper.flushWriter(printWriter);
        CompressionHelper.resetOutputStream(compressingSOS);
        super.resetBuffer();
    }

    /**
     * {@inheritDoc}
     *
     * If compressing, ignores the specified length.
     */
    public void setContentLength(final int contentLength) {
        setLongContentLength(contentLength);
    }

    /**
     * See {@link #setContentLength}.
     *
     * @param contentLength Content length
     */
    public void setLongContentLength(final long contentLength) {
        // Once compressing, the application's length no longer matches the bytes sent, so it is
        // dropped rather than saved or forwarded.
        if (compressing) {
            LogHelper.debugWithCode(LOGGER, "L_IGNORING_CONTENT_LENGTH_AS_COMPRESSED");
        } else {
            savedContentLength = contentLength;
            savedContentLengthSet = true;
            LogHelper.debugWithCode(LOGGER, "L_SAVING_CONTENT_LENGTH_LATER", contentLength);

            // Once compression has been aborted the length is passed straight
            // through; otherwise it is applied when the raw stream is committed.
            if (compressingSOS != null && compressingSOS.isAborted()) {
                super.setHeader("Content-Length", String.valueOf(contentLength));
            }
        }
    }

    @Override
    public void setContentType(final String contentType) {
        // This is decided again on every call. A later acceptable type sets the flag back but does
        // not restart an aborted stream.
        contentTypeOK = CompressionHelper.isCompressableContentType(context, contentType);
        super.setContentType(contentType);
        if (!contentTypeOK && compressingSOS != null) {
            LogHelper.debugWithCode(LOGGER, "L_ABORTING_COMPRESSION_AS_EXCLUDED_CONTENT_TYPE", contentType);
            abortCompression();
        }
    }

    @Override
    public String toString() {
        return getClass().getName() + " [compressing: " + compressing + "]";
    }

    /**
     * Return whether or not compression is active
     *
     * @return true if compression is active
     */
    public boolean isCompressing() {
        return compressing;
    }

    /**
     * Performs {@link CompressionServletOutputStream#close()} (if exists and not already closed).
     *
     * @throws IOException if unable to close the stream
     */
    public void close() throws IOException {
        // Skips a stream that was never opened or is already closed, so repeated calls do nothing.
        if (compressingSOS != null && !compressingSOS.isClosed()) {
            compressingSOS.close();
        }
    }

    private void setCompressionResponseHeaders() {
        LogHelper.debugWithCode(LOGGER, "L_SETTING_COMPRESSION_RELATED_HEADERS");
        // Any encoding the application set is kept and the compressed one is appended: for
        // example, a saved "x" with "gzip" gives "x,gzip".
        String contentEncodingHeader = (savedContentEncoding == null) ? compressedContentEncoding : savedContentEncoding + ',' + compressedContentEncoding;
        super.setHeader("Content-Encoding", contentEncodingHeader);
    }

    private void setNonCompressionResponseHeaders() {
        // With no saved length, no Content-Length is sent.
        if (savedContentLengthSet) {
            super.setHeader("Content-Length", String.valueOf(savedContentLength));
        }
        if (savedContentEncoding != null) {
            super.setHeader("Content-Encoding", savedContentEncoding);
        }
    }

    /**
     * Call this after buffered response has been re-initialized for commit
     * (rather than for compression).
     */
    public void commitRawStream() {
        // Assertions run only when the JVM has them enabled. Otherwise a wrong call order goes
        // unchecked.
        assert compressing == false;
        LogHelper.debugWithCode(LOGGER, "L_COMMITTING_RESPONSE_WITHOUT_COMPRESSION");
        setNonCompressionResponseHeaders();
    }

    /**
     * Does the logic needed to activate compression for this response.
     */
    public void switchToCompressionStream() {
        assert compressing == false;
        LogHelper.debugWithCode(LOGGER, "L_SWITCHING_TO_COMPRESSION_IN_RESPONSE");
        // The flag is set first, so any later setContentLength call is ignored.
        compressing = true;
        setCompressionResponseHeaders();
    }

    /**
     * returns the {@link CompressionServletOutputStream} that will actually do the compressing.
     *
     * @return {@link CompressionServletOutputStream}
     * @throws IOException if IO error
     */
    private CompressionServletOutputStream getCompressionServletOutputStream() throws IOException {
        if (compressingSOS == null) {
            compressingSOS = new CompressionServletOutputStream(super.getOutputStream(),
                                                                compressingFactory,
                                                                this,
                                                                context);
        }
        // Checked on every fetch, not only at creation, so headers set after the stream exists
        // (type, length, encoding, no-transform) can still turn compression off before the stream
        // is closed.
        if (!compressingSOS.isClosed() && doNotCompress()) {
            compressingSOS.abortCompression();
        }
        return compressingSOS;
    }

    private boolean doNotCompress() {
        if (!contentTypeOK) {
            LogHelper.debugWithCode(LOGGER, "L_NOT_COMPRESS_AS_EXCLUDED_CONTENT_TYPE");
            return true;
        }
        // A declared length below the threshold skips compression, since such a small body may
        // gain little from it. An unknown length never skips it here.
        if (savedContentLengthSet && savedContentLength < context.getCompressionThreshold()) {
            LogHelper.debugWithCode(LOGGER, "L_NOT_COMPRESS__LENGTH_LESS_THAN_THRESHOLD", savedContentLength);
            return true;
        }
        if (noTransform) {
            LogHelper.debugWithCode(LOGGER, "L_NOT_COMPRESS_AS_NO_TRANSFORM");
            return true;
        }
        return !CompressionHelper.isCompressableContentEncoding(savedContentEncoding);
    }

}
