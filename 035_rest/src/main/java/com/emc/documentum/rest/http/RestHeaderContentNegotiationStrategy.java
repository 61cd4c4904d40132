package com.emc.documentum.rest.http;

import java.util.List;

import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.web.HttpMediaTypeNotAcceptableException;
import org.springframework.web.accept.HeaderContentNegotiationStrategy;
import org.springframework.web.context.request.NativeWebRequest;

/**
 * Resolves the Accept header through the media types known to SupportedMediaTypes,
 * falling back to the parent strategy for any other value.
 */
public class RestHeaderContentNegotiationStrategy extends HeaderContentNegotiationStrategy {

    @Override
    public List<MediaType> resolveMediaTypes(NativeWebRequest request) throws HttpMediaTypeNotAcceptableException {
        String header = request.getHeader(HttpHeaders.ACCEPT);
        // The lookup is an exact string match. An Accept value with several types or with
        // parameters such as q gets null and is parsed by the parent strategy.
        List<MediaType> mediaTypes = SupportedMediaTypes.getMediaTypes(header);
        return (mediaTypes == null) ? super.resolveMediaTypes(request) : mediaTypes;
    }

}
