/*
 * Renders the HomeDocument stored under HOME_DOCUMENT through the ServicesViewBuilder registered
 * for the media type. Each resource's rel, href, allowed HTTP methods and supported
 * representations go to the builder in the order getResources returns them.
 */
package com.emc.documentum.rest.representation.view.impl;

import com.emc.documentum.rest.representation.HomeDocument;
import com.emc.documentum.rest.representation.builder.ServicesViewBuilder;
import com.emc.documentum.rest.representation.builder.ViewBuilderRegistry;

import java.util.Map;

import org.springframework.http.MediaType;
import org.springframework.web.HttpMediaTypeNotAcceptableException;

import static com.emc.documentum.rest.representation.view.Params.*;

public final class ServicesView extends AbstractView {
    public ServicesView(Map<String, Object> dataMap) {
        super(dataMap);
    }

    @Override
    public Object render(MediaType mediaType) throws HttpMediaTypeNotAcceptableException {
        ServicesViewBuilder viewBuilder = ViewBuilderRegistry.INSTANCE.lookup(mediaType, ServicesViewBuilder.class);
        // The data map must hold a HomeDocument here; a missing one fails when its resources are
        // read.
        HomeDocument homeDocument = (HomeDocument) get(HOME_DOCUMENT);
        for (HomeDocument.Resource resource : homeDocument.getResources()) {
            viewBuilder.resource(resource.getRel(), resource.getHref(), resource.getAllowedHttpMethods(), resource.getSupportedRepresentations());
        }
        return viewBuilder.build();
    }
}
