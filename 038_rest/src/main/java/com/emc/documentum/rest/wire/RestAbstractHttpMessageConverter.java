package com.emc.documentum.rest.wire;

import org.springframework.http.MediaType;
import org.springframework.http.converter.AbstractHttpMessageConverter;

/**
 * Base of the service's own message converters (multipart requests and parts).
 */
public abstract class RestAbstractHttpMessageConverter<T> extends AbstractHttpMessageConverter<T> {

    protected RestAbstractHttpMessageConverter() {
    }

    protected RestAbstractHttpMessageConverter(MediaType... supportedMediaTypes) {
        super(supportedMediaTypes);
    }
}
