/*
 * Spring message converter that reads a multipart/form-data or multipart/mixed body as a lazy
 * iterator of parts through MultipartPartReader, and refuses writing.
 */
package com.emc.documentum.rest.wire.multipart;

import com.emc.documentum.rest.http.MediaTypeHelper;
import com.emc.documentum.rest.http.SupportedMediaTypes;
import com.emc.documentum.rest.wire.RestAbstractHttpMessageConverter;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;

import javax.servlet.http.Part;

import org.springframework.http.HttpInputMessage;
import org.springframework.http.HttpOutputMessage;
import org.springframework.http.MediaType;

/**
 * This {@code HttpMessageConverter} reads multipart requests as an iterator of
 * parts. Writing is not supported.
 */
public final class MultipartPartConverter extends
        RestAbstractHttpMessageConverter<Iterator<Part>> {

    private MultipartPartReader partReader;

    /**
     * Construct a new {@code MultipartPartConverter} object
     */
    public MultipartPartConverter() {
        this.partReader = new MultipartPartReader();
        // Declares the two multipart types this converter advertises; canRead checks the same
        // pair.
        this.setSupportedMediaTypes(Arrays.asList(SupportedMediaTypes.MULTIPART_MIXED,
                MediaType.MULTIPART_FORM_DATA
                ));
    }

    @Override
    public boolean supports(Class<?> clazz) {
        // canRead and canWrite are overridden here without calling this, so it is not implemented.
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean canRead(Class<?> clazz, MediaType mediaType) {
        // Readable only when the target class is Iterator or one of its subtypes and the media
        // type is compatible with either multipart type.
        return Iterator.class.isAssignableFrom(clazz)
                && MediaTypeHelper.isCompatibleWith(
                        mediaType, MediaType.MULTIPART_FORM_DATA, SupportedMediaTypes.MULTIPART_MIXED);
    }

    @Override
    public boolean canWrite(Class<?> clazz, MediaType mediaType) {
        // Writing is refused for every type and media type.
        return false;
    }

    @Override
    protected Iterator<Part> readInternal(
            Class<? extends Iterator<Part>> clazz, HttpInputMessage inputMessage)
            throws IOException {
        // Delegates to the reader, which yields parts from the request as they are iterated.
        return this.partReader.read(clazz, inputMessage);
    }

    @Override
    protected void writeInternal(Iterator<Part> t, HttpOutputMessage outputMessage)
            throws IOException {
        throw new UnsupportedOperationException();
    }

}
