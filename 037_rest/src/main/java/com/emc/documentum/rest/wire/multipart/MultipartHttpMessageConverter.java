/*
 * Reads multipart/form-data and multipart/mixed requests into ContentfulObject values and never
 * writes: canWrite returns false and writeInternal throws. The constructor creates its own
 * MultipartHttpMessageReader and registers the two media types. readInternal wraps the message
 * with RestHttpServletRequest.of and hands it to that reader.
 */
package com.emc.documentum.rest.wire.multipart;

import com.emc.documentum.rest.http.MediaTypeHelper;
import com.emc.documentum.rest.http.SupportedMediaTypes;
import com.emc.documentum.rest.model.ContentfulObject;
import com.emc.documentum.rest.wire.HttpMessageReader;
import com.emc.documentum.rest.wire.RestAbstractHttpMessageConverter;
import com.emc.documentum.rest.wire.RestHttpServletRequest;

import java.io.IOException;
import java.util.Arrays;

import org.springframework.http.HttpInputMessage;
import org.springframework.http.HttpOutputMessage;
import org.springframework.http.MediaType;

public final class MultipartHttpMessageConverter extends RestAbstractHttpMessageConverter<Object> {
    private HttpMessageReader<ContentfulObject> multipartReader;

    public MultipartHttpMessageConverter() {
        // The reader is created here rather than injected, so this converter has no setter to call
        // before use.
        this.multipartReader = new MultipartHttpMessageReader<>();
        setSupportedMediaTypes(Arrays.asList(SupportedMediaTypes.MULTIPART_MIXED, MediaType.MULTIPART_FORM_DATA));
    }

    public boolean supports(Class<?> clazz) {
        throw new UnsupportedOperationException();
    }

    /**
     * Currently, only form-data and mixed are supported.
     */
    public boolean canRead(Class<?> clazz, MediaType mediaType) {
        // The target class must be a ContentfulObject and the media type must be compatible with
        // form-data or mixed. For example, multipart/related is refused here.
        return ContentfulObject.class.isAssignableFrom(clazz) &&
                MediaTypeHelper.isCompatibleWith(mediaType, MediaType.MULTIPART_FORM_DATA, SupportedMediaTypes.MULTIPART_MIXED);
    }

    public boolean canWrite(Class<?> clazz, MediaType mediaType) {
        return false;
    }

    @Override
    protected Object readInternal(Class<?> clazz, HttpInputMessage inputMessage) throws IOException {
        // Unlike the batch converter, this method does not check the type of what
        // RestHttpServletRequest.of returns. It passes the result straight to the reader.
        return multipartReader.read((Class<ContentfulObject>) clazz, RestHttpServletRequest.of(inputMessage));
    }

    @Override
    protected void writeInternal(Object contentfulObject, HttpOutputMessage outputMessage) throws IOException {
        throw new UnsupportedOperationException();
    }
}
