/*
 * Takes a snapshot of the wrapped request's headers and attributes at construction and answers
 * every header and attribute call from those copies, so changes made through getHeaders() or
 * setAttribute stay in this object. Other calls, such as parameters and the body, still go to the
 * wrapped request. The attribute map is new, but its values are the same objects the original
 * request holds.
 */
package com.emc.documentum.rest.http;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.springframework.http.HttpHeaders;

/**
 * A copy of a request's headers and attributes over the original request, so that one batch
 * operation can change them without touching the batch request or the other operations.
 */
public class SimpleClonedRequest extends HttpServletRequestWrapper {
    private final HttpHeaders headers = new HttpHeaders();
    private final Map<String, Object> attributes = new HashMap<String, Object>();

    public SimpleClonedRequest(HttpServletRequest request) {
        super(request);
        // A container may return null header names when it denies access to them, so the loop
        // treats null as having no headers.
        for (Enumeration<String> names = request.getHeaderNames(); names != null && names.hasMoreElements();) {
            String name = names.nextElement();
            for (Enumeration<String> values = request.getHeaders(name); values.hasMoreElements();) {
                headers.add(name, values.nextElement());
            }
        }
        for (Enumeration<String> names = request.getAttributeNames(); names != null && names.hasMoreElements();) {
            String name = names.nextElement();
            attributes.put(name, request.getAttribute(name));
        }
    }

    public HttpHeaders getHeaders() {
        return headers;
    }

    @Override
    public String getHeader(String name) {
        return headers.getFirst(name);
    }

    @Override
    public Enumeration<String> getHeaders(String name) {
        List<String> values = headers.get(name);
        return Collections.enumeration(values == null ? Collections.<String>emptyList() : values);
    }

    @Override
    public Enumeration<String> getHeaderNames() {
        // Copies the names so a caller can iterate while headers change without a
        // ConcurrentModificationException.
        return Collections.enumeration(new ArrayList<String>(headers.keySet()));
    }

    @Override
    public int getIntHeader(String name) {
        String value = getHeader(name);
        // An absent header gives -1, as the servlet API requires; a non-numeric value throws
        // NumberFormatException.
        return value == null ? -1 : Integer.parseInt(value);
    }

    @Override
    public long getDateHeader(String name) {
        // An absent header gives -1; a value that is not an HTTP date makes getFirstDate throw
        // IllegalArgumentException.
        return getHeader(name) == null ? -1 : headers.getFirstDate(name);
    }

    @Override
    public Object getAttribute(String name) {
        return attributes.get(name);
    }

    @Override
    public Enumeration<String> getAttributeNames() {
        return Collections.enumeration(new ArrayList<String>(attributes.keySet()));
    }

    @Override
    public void setAttribute(String name, Object o) {
        // A null value removes the attribute, as the servlet contract for setAttribute asks.
        if (o == null) {
            attributes.remove(name);
        } else {
            attributes.put(name, o);
        }
    }

    @Override
    public void removeAttribute(String name) {
        attributes.remove(name);
    }
}
