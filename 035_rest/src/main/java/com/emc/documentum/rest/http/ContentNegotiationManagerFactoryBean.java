package com.emc.documentum.rest.http;

import java.util.ArrayList;
import java.util.List;

import org.springframework.web.accept.ContentNegotiationManager;
import org.springframework.web.accept.ContentNegotiationStrategy;
import org.springframework.web.accept.HeaderContentNegotiationStrategy;

/**
 * The framework's content negotiation manager factory, plus a list of custom strategies that are
 * consulted first, in the given order, before the path extension and default strategies.
 */
public class ContentNegotiationManagerFactoryBean extends org.springframework.web.accept.ContentNegotiationManagerFactoryBean {
    private List<ContentNegotiationStrategy> contentNegotiationStrategies;
    private ContentNegotiationManager contentNegotiationManager;

    public void setContentNegotiationStrategies(List<ContentNegotiationStrategy> contentNegotiationStrategies) {
        this.contentNegotiationStrategies = contentNegotiationStrategies;
    }

    @Override
    public void afterPropertiesSet() {
        super.afterPropertiesSet();
        if (contentNegotiationStrategies == null) {
            contentNegotiationManager = super.getObject();
            return;
        }
        List<ContentNegotiationStrategy> strategies = new ArrayList<ContentNegotiationStrategy>(contentNegotiationStrategies);
        for (ContentNegotiationStrategy strategy : super.getObject().getStrategies()) {
            // the custom list brings its own Accept header handling
            if (!(strategy instanceof HeaderContentNegotiationStrategy)) {
                strategies.add(strategy);
            }
        }
        contentNegotiationManager = new ContentNegotiationManager(strategies);
    }

    @Override
    public ContentNegotiationManager getObject() {
        if (contentNegotiationManager == null) {
            afterPropertiesSet();
        }
        return contentNegotiationManager;
    }
}
