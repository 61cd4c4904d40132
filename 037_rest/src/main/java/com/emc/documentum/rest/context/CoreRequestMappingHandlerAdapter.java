/*
 * Customises Spring's handler adapter for the service's managed format. Message converters are
 * pruned to the formats the service serves before they reach the superclass, and the injected REST
 * return value handlers are installed before the superclass initialises.
 */
package com.emc.documentum.rest.context;

import com.emc.documentum.rest.http.ManagedMediaTypeRegistry;
import com.emc.documentum.rest.utils.ListUtil;
import com.emc.documentum.rest.wire.json.AnnotatedJsonMessageConverter;
import com.emc.documentum.rest.wire.xml.AnnotatedXmlMessageConverter;

import java.util.ArrayList;
import java.util.List;

import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.web.method.support.HandlerMethodReturnValueHandler;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerAdapter;

/**
 * Drops the message converters of the format not managed by the service, and uses the configured REST return value
 * handlers.
 */
public class CoreRequestMappingHandlerAdapter extends RequestMappingHandlerAdapter {
    /**
     * This is the injected list; it is read only once, in afterPropertiesSet.
     */
    List<HandlerMethodReturnValueHandler> restReturnValueHandlers;

    public List<HandlerMethodReturnValueHandler> getRestReturnValueHandlers() {
        return restReturnValueHandlers;
    }

    public void setRestReturnValueHandlers(List<HandlerMethodReturnValueHandler> restReturnValueHandlers) {
        this.restReturnValueHandlers = restReturnValueHandlers;
    }

    @Override
    public void setMessageConverters(List<HttpMessageConverter<?>> messageConverters) {
        // The list is copied so that the removals below do not modify the caller's list.
        List<HttpMessageConverter<?>> converters = new ArrayList<HttpMessageConverter<?>>(messageConverters);

        // When the service is neither XML-only nor JSON-only, neither branch runs and every
        // converter is kept.
        if (ManagedMediaTypeRegistry.INSTANCE.xmlOnly()) {
            ListUtil.removeListItemsOfClass(converters, AnnotatedJsonMessageConverter.class);
        } else if (ManagedMediaTypeRegistry.INSTANCE.jsonOnly()) {
            ListUtil.removeListItemsOfClass(converters, AnnotatedXmlMessageConverter.class);
        }

        super.setMessageConverters(converters);
    }

    // The configured REST return value handlers replace the default ones.
    @Override
    public void afterPropertiesSet() {
        // This must come before super.afterPropertiesSet, which builds its default return value
        // handlers only when none have been set.
        setReturnValueHandlers(getRestReturnValueHandlers());
        super.afterPropertiesSet();
    }
}
