package com.emc.documentum.rest.wire;

import com.emc.documentum.rest.http.stream.ServletInputStreamWrapper;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpInputMessage;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * A servlet request that is also an HTTP input message, so that a message converter can hand
 * the request itself to a servlet-based parser (multipart upload). Its body and headers are those
 * of the message Spring reads (which may have read ahead, or belong to a batch operation).
 */
public class RestHttpServletRequest extends HttpServletRequestWrapper implements HttpInputMessage {
    private final HttpInputMessage message;

    public RestHttpServletRequest(HttpServletRequest request, HttpInputMessage message) {
        super(request);
        this.message = message;
    }

    /**
     * The message as the current servlet request, or the message itself outside a servlet request.
     */
    public static HttpInputMessage of(HttpInputMessage message) {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        return attributes instanceof ServletRequestAttributes
                ? new RestHttpServletRequest(((ServletRequestAttributes) attributes).getRequest(), message) : message;
    }

    @Override
    public InputStream getBody() throws IOException {
        return message.getBody();
    }

    @Override
    public HttpHeaders getHeaders() {
        return message.getHeaders();
    }

    @Override
    public ServletInputStream getInputStream() throws IOException {
        return new ServletInputStreamWrapper(message.getBody());
    }

    @Override
    public String getContentType() {
        return message.getHeaders().getFirst(HttpHeaders.CONTENT_TYPE);
    }
}
