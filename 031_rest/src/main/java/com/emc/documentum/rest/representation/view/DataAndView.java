package com.emc.documentum.rest.representation.view;

import java.util.Map;

import org.springframework.http.MediaType;
import org.springframework.web.HttpMediaTypeNotAcceptableException;

/**
 * Interface that a view should implement in order for its data to be consumable by REST handlers
 *
 */
public interface DataAndView {
    /**
     * Returns data for rendering
     *
     * @return data
     */
    Map<String, Object> getData();

    /**
     * Renders REST representation to wire
     *
     * @param mediaType http type of response
     * @return object matching to renderer
     * @throws org.springframework.web.HttpMediaTypeNotAcceptableException
     *                     when failed to return renderer for provided media type
     */
    Object render(MediaType mediaType) throws HttpMediaTypeNotAcceptableException;
}
