/*
 * Hooks into Spring MVC's handling of @ResponseBody return values so that creating endpoints also
 * send a Location header. The header value comes from the returned object's own self link.
 * handleReturnValue builds the servlet request and response wrappers and sets Location before
 * anything is written. It then marks the request as handled and passes non-null bodies to the
 * inherited message-converter writing, so a null return produces an empty response that may still
 * carry the header.
 */
package com.emc.documentum.rest.context;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.model.Link;
import com.emc.documentum.rest.model.Linkable;
import com.emc.documentum.rest.representation.LinkRelation;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.core.MethodParameter;
import org.springframework.http.HttpStatus;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.server.ServletServerHttpRequest;
import org.springframework.http.server.ServletServerHttpResponse;
import org.springframework.web.HttpMediaTypeNotAcceptableException;
import org.springframework.web.accept.ContentNegotiationManager;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.ModelAndViewContainer;
import org.springframework.web.servlet.mvc.method.annotation.RequestResponseBodyMethodProcessor;

public class CoreRequestResponseBodyMethodHandler extends
        RequestResponseBodyMethodProcessor {
    private static final Log logger = LogFactory.getLog(CoreRequestResponseBodyMethodHandler.class);

    public CoreRequestResponseBodyMethodHandler(List<HttpMessageConverter<?>> messageConverters, ContentNegotiationManager contentNegotiationManager) {
        super(messageConverters, contentNegotiationManager);
    }

    public CoreRequestResponseBodyMethodHandler(List<HttpMessageConverter<?>> messageConverters) {
        super(messageConverters);
    }

    @Override
    public void handleReturnValue(Object returnValue, MethodParameter returnType,
                                  ModelAndViewContainer mavContainer, NativeWebRequest webRequest)
            throws IOException, HttpMediaTypeNotAcceptableException {
        ServletServerHttpRequest inputMessage = createInputMessage(webRequest);
        ServletServerHttpResponse outputMessage = createOutputMessage(webRequest);
        // The header is set before the body is written, because headers must be in place before
        // converters commit the response.
        addLocationHeader(returnValue, returnType, outputMessage);
        // Marking the request handled stops Spring from resolving a view, including when the
        // return value is null and no body is written.
        mavContainer.setRequestHandled(true);
        if (returnValue != null) {
            writeWithMessageConverters(returnValue, returnType, inputMessage, outputMessage);
        }
    }

    private void addLocationHeader(Object returnValue, MethodParameter returnType, ServletServerHttpResponse outputMessage) {
        //if the return value is a link object and has @ResponseStatus annotation,
        //add a Location header if applicable.
        if ((returnValue instanceof Linkable) && (returnType.getMethodAnnotation(ResponseStatus.class) != null)
                && (HttpStatus.CREATED == returnType.getMethodAnnotation(ResponseStatus.class).value())) {
            String locationUri = null;
            // Scans the links in list order and keeps the href of the first one whose rel matches
            // the self relation; later self links are ignored.
            List<Link> links = ((Linkable) returnValue).getLinks();
            for (Link link : links) {
                if (LinkRelation.SELF.rel().equals(link.getRel())) {
                    locationUri = link.getHref();
                    break;
                }
            }
            // A Location header that is already present is kept, and a value with no self link
            // adds nothing.
            if ((locationUri != null) && (outputMessage.getHeaders().getLocation() == null)) {
                try {
                    outputMessage.getHeaders().setLocation(new URI(locationUri));
                } catch (URISyntaxException use) {
                    logger.warn(
                            MessageBundle.INSTANCE.get("E_CREATE_LOCATION_HEADER_FAILED"), use
                    );
                }
            }
        }
    }

}
