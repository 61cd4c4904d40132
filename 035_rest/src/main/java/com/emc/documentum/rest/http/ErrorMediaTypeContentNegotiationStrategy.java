package com.emc.documentum.rest.http;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.http.InvalidMediaTypeException;
import org.springframework.http.MediaType;
import org.springframework.util.StringUtils;
import org.springframework.web.context.request.NativeWebRequest;

/**
 * Picks the media type of an error body: the JSON or XML types the client accepts, so that an
 * error of a request for content bytes (e.g. image/png) is still written as JSON or XML; when the
 * client accepts neither, the managed default media type.
 */
public class ErrorMediaTypeContentNegotiationStrategy implements org.springframework.web.accept.ContentNegotiationStrategy {

    @Override
    public List<MediaType> resolveMediaTypes(NativeWebRequest request) {
        List<MediaType> errorTypes = new ArrayList<MediaType>();
        String[] accepts = request.getHeaderValues("Accept");
        if (accepts != null) {
            for (String accept : accepts) {
                try {
                    for (MediaType mediaType : MediaType.parseMediaTypes(StringUtils.hasText(accept) ? accept : null)) {
                        if (!mediaType.isWildcardType() && (MediaTypeHelper.isJson(mediaType) || MediaTypeHelper.isXml(mediaType))) {
                            errorTypes.add(mediaType);
                        }
                    }
                } catch (InvalidMediaTypeException e) {
                    // an unreadable Accept header leaves the default
                }
            }
        }
        if (errorTypes.isEmpty()) {
            return Collections.singletonList(ManagedMediaTypeRegistry.INSTANCE.managed().getDefault());
        }
        MediaType.sortBySpecificityAndQuality(errorTypes);
        return errorTypes;
    }
}
