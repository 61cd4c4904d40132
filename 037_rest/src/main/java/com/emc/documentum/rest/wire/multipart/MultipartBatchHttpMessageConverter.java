/*
 * Turns a multipart/related request body into a Batch and never writes one: canWrite always
 * returns false and writeInternal throws. canRead accepts a request only when the class and the
 * media type with its parameters fit. readInternal wraps the message as a RestHttpServletRequest
 * and hands it to the injected batch reader. setMultipartReader must be called before any read,
 * because readInternal calls the reader without a null check.
 */
package com.emc.documentum.rest.wire.multipart;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.http.SupportedMediaTypes;
import com.emc.documentum.rest.model.batch.Batch;
import com.emc.documentum.rest.util.StringUtil;
import com.emc.documentum.rest.wire.HttpMessageReader;
import com.emc.documentum.rest.wire.RestAbstractHttpMessageConverter;
import com.emc.documentum.rest.wire.RestHttpServletRequest;

import java.io.IOException;

import org.springframework.http.HttpInputMessage;
import org.springframework.http.HttpOutputMessage;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageNotReadableException;

public final class MultipartBatchHttpMessageConverter extends RestAbstractHttpMessageConverter<Batch> {
    /**
     * Injected through setMultipartReader. readInternal leaves all part parsing to this reader.
     */
    private HttpMessageReader<Batch> multipartBatchReader;

    public MultipartBatchHttpMessageConverter() {
        super(SupportedMediaTypes.MULTIPART_RELATED);
    }

    public void setMultipartReader(HttpMessageReader<Batch> multipartReader) {
        this.multipartBatchReader = multipartReader;
    }

    /**
     * canRead and canWrite below are implemented directly and never call this method.
     */
    public boolean supports(Class<?> clazz) {
        throw new UnsupportedOperationException();
    }

    public boolean canRead(Class<?> clazz, MediaType mediaType) {
        if (!Batch.class.isAssignableFrom(clazz)) {
            return false;
        }
        if (!isMultipartRelated(mediaType)) {
            return false;
        }

        // Both the type and the start-info parameters must match one of two values each, with
        // double quotes trimmed and case ignored. For example, type="application/xop+xml" with
        // start-info="application/vnd.emc.documentum+json" passes. A missing start-info gives
        // null, which never equals either value, so the request is refused.
        return ("application/xop+xml".equalsIgnoreCase(StringUtil.trimDoubleQuote(mediaType.getParameter("type"))) ||
                "application/jop+json".equalsIgnoreCase(StringUtil.trimDoubleQuote(mediaType.getParameter("type")))) &&
                ("application/vnd.emc.documentum+xml".equalsIgnoreCase(StringUtil.trimDoubleQuote(mediaType.getParameter("start-info"))) ||
                        "application/vnd.emc.documentum+json".equalsIgnoreCase(StringUtil.trimDoubleQuote(mediaType.getParameter("start-info"))));
    }

    private boolean isMultipartRelated(MediaType mediaType) {
        // The boundary parameter is required because without it the body cannot be split into
        // parts.
        return "multipart".equalsIgnoreCase(mediaType.getType()) && "related".equalsIgnoreCase(mediaType.getSubtype()) &&
                mediaType.getParameter("boundary") != null;
    }

    public boolean canWrite(Class<?> clazz, MediaType mediaType) {
        return false;
    }

    @Override
    protected Batch readInternal(Class<? extends Batch> clazz, HttpInputMessage inputMessage) throws IOException {
        inputMessage = RestHttpServletRequest.of(inputMessage);
        // The batch reader casts its input to RestHttpServletRequest, so any message that
        // RestHttpServletRequest.of cannot convert is rejected here with a readable error instead.
        if (!(inputMessage instanceof RestHttpServletRequest)) {
            throw new HttpMessageNotReadableException(MessageBundle.INSTANCE.get("E_FAILED_TO_READ_HTTP_MULTIPART_MESSAGE"));
        }

        return multipartBatchReader.read((Class<Batch>) clazz, inputMessage);
    }

    @Override
    protected void writeInternal(Batch batch, HttpOutputMessage outputMessage) throws IOException {
        throw new UnsupportedOperationException();
    }
}
