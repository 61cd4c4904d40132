package com.emc.documentum.rest.wire;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpInputMessage;
import org.springframework.http.server.ServletServerHttpRequest;

/**
 * A servlet request that is also an HTTP input message, so that a message converter can hand
 * the request itself to a servlet-based parser (multipart upload).
 */
public class RestHttpServletRequest extends HttpServletRequestWrapper implements HttpInputMessage {
    private final ServletServerHttpRequest message;

    public RestHttpServletRequest(HttpServletRequest request) {
        super(request);
        this.message = new ServletServerHttpRequest(request);
    }

    @Override
    public InputStream getBody() throws IOException {
        return message.getBody();
    }

    @Override
    public HttpHeaders getHeaders() {
        return message.getHeaders();
    }
}
