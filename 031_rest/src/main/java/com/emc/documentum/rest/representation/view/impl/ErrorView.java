/*
 * Renders a single RestError through the ErrorViewBuilder registered for the requested media type,
 * without keeping a data map of its own.
 */
package com.emc.documentum.rest.representation.view.impl;

import com.emc.documentum.rest.representation.RestError;
import com.emc.documentum.rest.representation.builder.ErrorViewBuilder;
import com.emc.documentum.rest.representation.builder.ViewBuilderRegistry;
import com.emc.documentum.rest.utils.DataMap;

import java.util.Map;

import org.springframework.http.MediaType;
import org.springframework.web.HttpMediaTypeNotAcceptableException;

import static com.emc.documentum.rest.representation.view.Params.*;

/**
 * View that can generate error message from RestError object
 *
 */
public final class ErrorView extends AbstractView {
    private RestError restError;

    public ErrorView(RestError error) {
        // The base class gets no map; getData is overridden to build a fresh map holding only the
        // error under ERROR on each call.
        super(null);
        this.restError = error;
    }

    /**
     * Copies status, code, message and details from the model error into the representation error.
     */
    public ErrorView(com.emc.documentum.rest.model.RestError error) {
        this(new RestError(error.getStatus(), error.getCode(), error.getMessage(), error.getDetails()));
    }

    public RestError getError() {
        return restError;
    }

    @Override
    public Map<String, Object> getData() {
        return DataMap.of(ERROR, restError);
    }

    @Override
    public Object render(MediaType mediaType) throws HttpMediaTypeNotAcceptableException {
        ErrorViewBuilder viewBuilder = ViewBuilderRegistry.INSTANCE.lookup(mediaType, ErrorViewBuilder.class);
        // A null error skips the error call, but the builder is still built and returned.
        if (restError != null) {
            viewBuilder.error(restError);
        }
        return viewBuilder.build();
    }
}
