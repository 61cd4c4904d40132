package com.emc.documentum.rest.http;

import com.emc.documentum.rest.config.MessageBundle;

import java.util.Collections;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.http.MediaType;
import org.springframework.util.StringUtils;
import org.springframework.web.HttpMediaTypeNotAcceptableException;
import org.springframework.web.accept.ContentNegotiationStrategy;
import org.springframework.web.context.request.NativeWebRequest;

/**
 * ContentNegotiationStrategy implementation for Accept-headers made only of
 * wildcard subtypes of a concrete type (such as 'application/*' or 'text/*').
 * 'application/*' is resolved to the XML wildcard media type when only XML is
 * managed and to the JSON wildcard media type otherwise; other such headers are
 * resolved to 'application/octet-stream'. Any other header resolves to an empty list.
 */
public class WildcardSubtypeContentNegotiationStrategy implements ContentNegotiationStrategy {
    
    private static final String ACCEPT_HEADER = "Accept";
    
    private static final Log LOGGER = LogFactory.getLog(WildcardSubtypeContentNegotiationStrategy.class);

    @Override
    public List<MediaType> resolveMediaTypes(NativeWebRequest webRequest)
            throws HttpMediaTypeNotAcceptableException {
        String acceptHeader = webRequest.getHeader(ACCEPT_HEADER);
        // A missing or blank header, or one that is not made only of wildcard subtypes, resolves
        // to this empty list.
        List<MediaType> resolvedMediaTypes = Collections.emptyList();

        try {
            if (StringUtils.hasText(acceptHeader)) {
                // When this returns null, the header is parsed by Spring and sorted by specificity
                // and quality. Malformed input then throws IllegalArgumentException, which is
                // caught below.
                List<MediaType> mediaTypes = SupportedMediaTypes.getMediaTypes(acceptHeader);
                if (mediaTypes == null) {
                    mediaTypes = MediaType.parseMediaTypes(acceptHeader);
                    MediaType.sortBySpecificityAndQuality(mediaTypes);
                }

                if (allWildcardSubTypes(mediaTypes) && ! hasJsonOrXmlWildcard(mediaTypes)) {
                    resolvedMediaTypes = hasApplicationWildType(mediaTypes) ? defaultFormatSpecificWildType()
                            : Collections.singletonList(MediaType.APPLICATION_OCTET_STREAM);
                }
            } 
        } catch (IllegalArgumentException ex) {
            LOGGER.error(ex.getMessage(), ex);
            // The parse error is logged with its cause, then rethrown as not-acceptable with the
            // header and cause message.
            throw new HttpMediaTypeNotAcceptableException(MessageBundle.INSTANCE.get(
                    "E_UNPARSABLE_ACCEPT_HEADER", acceptHeader, ex
                            .getMessage()));
        }
        
        return resolvedMediaTypes;
    }

    // XML wildcard when only XML is managed, JSON wildcard otherwise.
    private List<MediaType> defaultFormatSpecificWildType() {
        MediaType defaultWild = null;
        if (ManagedMediaTypeRegistry.INSTANCE.xmlOnly()) {
            defaultWild = SupportedMediaTypes.APPLICATION_XML_WILD;
        } else {
            defaultWild = SupportedMediaTypes.APPLICATION_JSON_WILD;
        }
        return Collections.singletonList(defaultWild);
    }

    // True only if every media type has a concrete type and a wildcard subtype.
    private boolean allWildcardSubTypes(List<MediaType> mediaTypes) {
        // An empty list passes, since the loop finds no counterexample.
        for (MediaType mediaType : mediaTypes) {
            if ("*".equals(mediaType.getType()) || !mediaType.isWildcardSubtype()) {
                return false;
            }
        }
        
        return true;
    }

    private boolean hasApplicationWildType(List<MediaType> mediaTypes) {
        for (MediaType mediaType : mediaTypes) {
            if ("application".equals(mediaType.getType()) && "*".equals(mediaType.getSubtype())) {
                return true;
            }
        }
        return false;
    }
    
    private boolean hasJsonOrXmlWildcard(List<MediaType> mediaTypes) {
        for (MediaType mediaType : mediaTypes) {
            if ("application".equals(mediaType.getType()) && isJsonOrXmlWildcard(mediaType.getSubtype())) {
                return true;
            }
        }
        return false;
    }
    
    private boolean isJsonOrXmlWildcard(String subtype) {
        return "*+json".equals(subtype) || "*+xml".equals(subtype);
    }
}
