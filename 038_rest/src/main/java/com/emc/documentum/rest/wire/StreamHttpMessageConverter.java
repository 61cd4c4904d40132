/*
 * Because the converter is registered for MediaType.ALL, it accepts every content type. A request
 * body is wrapped as a stream without buffering. Writing copies the source stream to the response
 * and then closes the source.
 */
package com.emc.documentum.rest.wire;

import java.io.IOException;
import java.io.InputStream;

import org.springframework.core.io.Resource;
import org.springframework.http.HttpInputMessage;
import org.springframework.http.HttpOutputMessage;
import org.springframework.http.MediaType;
import org.springframework.http.converter.AbstractHttpMessageConverter;
import org.springframework.util.StreamUtils;

/**
 * Hands a request body of any media type to the controller as a stream
 * ({@link InputStreamResource}), and writes such a stream, or a content resource
 * ({@link Resource}), back as it is.
 */
public class StreamHttpMessageConverter extends AbstractHttpMessageConverter<Object> {

    public StreamHttpMessageConverter() {
        super(MediaType.ALL);
    }

    @Override
    protected boolean supports(Class<?> clazz) {
        return InputStreamResource.class.isAssignableFrom(clazz) || Resource.class.isAssignableFrom(clazz);
    }

    @Override
    public boolean canRead(Class<?> clazz, MediaType mediaType) {
        // Narrower than supports(), so a plain Resource is never read from a request, though it
        // can still be written.
        return InputStreamResource.class.isAssignableFrom(clazz) && canRead(mediaType);
    }

    @Override
    protected Object readInternal(Class<?> clazz, HttpInputMessage inputMessage)
            throws IOException {
        MediaType contentType = inputMessage.getHeaders().getContentType();
        // Parameters are dropped, so "text/plain; charset=UTF-8" gives "text/plain". The type is
        // null when the request has no Content-Type header.
        String type = contentType == null ? null : contentType.getType() + "/" + contentType.getSubtype();
        // The body is handed on unread; the controller consumes it straight from the request.
        return new InputStreamResource(inputMessage.getBody(), type);
    }

    @Override
    protected void writeInternal(Object resource, HttpOutputMessage outputMessage) throws IOException {
        // Any object that is not a Resource is cast to InputStreamResource, which relies on
        // supports() having already filtered the type.
        InputStream in = resource instanceof Resource ? ((Resource) resource).getInputStream()
                : ((InputStreamResource) resource).getInputStream();
        try {
            StreamUtils.copy(in, outputMessage.getBody());
        } finally {
            // The source is closed even when the copy fails; the response body is left open.
            in.close();
        }
    }
}
