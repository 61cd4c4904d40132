package com.emc.documentum.rest.wire;

import java.io.IOException;
import java.io.InputStream;

/**
 * A request body taken as a stream (content upload), with its content type.
 */
public class InputStreamResource {
    private final InputStream inputStream;
    private final String contentType;

    public InputStreamResource(InputStream inputStream, String contentType) {
        this.inputStream = inputStream;
        this.contentType = contentType;
    }

    public InputStream getInputStream() throws IOException {
        return inputStream;
    }

    /**
     * The media type of the body without parameters (e.g. "image/png"), or null.
     */
    public String getContentType() {
        return contentType;
    }
}
