/*
 * Presents a changed view of a wrapped servlet request. Fluent setters record a method, a relative
 * href with an optional query, headers, attributes, a body and a length, and the overridden
 * getters answer from those values. setRelativeHref splits the href at its first '?' and parses
 * the query into an ordered multi-map, which then backs every parameter getter in place of the
 * wrapped request's parameters. Headers come from a given map, from single added pairs, or from a
 * Headerable source that is read lazily and merged on the first header lookup. Header and
 * attribute lookups fall back to the wrapped request, while the method, URI, servlet path, query,
 * body and content length come only from this wrapper.
 */
package com.emc.documentum.rest.http;

import com.emc.documentum.rest.http.stream.Headerable;
import com.emc.documentum.rest.http.stream.ServletInputStreamWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.springframework.http.HttpHeaders;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Wrap an HttpServletRequest and customize some of its
 * methods to change the request that is seen in subsequent processing
 * (e.g. the method, href, query parameters, headers, attributes and body).
 * <p/>
 * Headers and attributes set on this wrapper take precedence; otherwise the
 * values of the wrapped request are used.
 * The request body can be specified as an InputStream by {@link #setBody(InputStream)};
 * its length is reported only as set by {@link #setContentLength(int)}.
 */
public class RequestWrapperBase extends HttpServletRequestWrapper {
    /**
     * href is hierarchical: {href}[?{query}]
     */
    private static final String QUERY_STARTING_SYMBOL = "?";
    private static final String PARAMS_SEPERATOR = "&";
    private static final String QUERY_KEY_VALUE_SEPERATOR = "=";

    /**
     * Stays null unless setMethod is called, because getMethod never consults the wrapped request.
     */
    private String method;
    /**
     * Path part of the last relative href, without the query; getRequestURI, getServletPath and
     * getRequestURL all read it, and it is null until setRelativeHref runs.
     */
    private String href;
    /**
     * Consulted before the wrapped request's headers; it is either the map given to setHeaders, an
     * HttpHeaders created by addHeader, or the Headerable's map after a merge, and later additions
     * go into that same map.
     */
    private MultiValueMap<String, String> headers;
    /**
     * Pending header source; it is cleared only after its headers merge without error.
     */
    private Headerable headerable;
    private Map<String, Object> attributes;
    /**
     * Replaces the wrapped request's parameters entirely, so it stays empty unless the href
     * carried a query.
     */
    private MultiValueMap<String, String> parameters = new LinkedMultiValueMap<>();
    private String queryString;
    protected ServletInputStream body;
    /**
     * -1 reports an unknown length, the servlet convention, until setContentLength is called.
     */
    private int contentLength = -1;

    public RequestWrapperBase(HttpServletRequest request) {
        super(request);
    }

    public RequestWrapperBase setMethod(String method) {
        this.method = method;
        return this;
    }

    /**
     * @param href like  'path/path?name1=value1&name2=value2'
     */
    public RequestWrapperBase setRelativeHref(String href) {
        // Only the first '?' splits, e.g. "a/b?x=1&y" gives href "a/b", query "x=1&y"; an href
        // without '?' changes only href and keeps any query and parameters from an earlier call.
        if (href.contains(QUERY_STARTING_SYMBOL)) {
            setHrefWithQuery(href);
        } else {
            this.href = href;
        }

        return this;
    }

    private void setHrefWithQuery(String hrefWithQuery) {
        int hrefWithoutQueryEnd = hrefWithQuery.indexOf(QUERY_STARTING_SYMBOL);
        String hrefWithoutQuery = hrefWithQuery.substring(0, hrefWithoutQueryEnd);
        this.href = hrefWithoutQuery;
        // For "docs?", href is "docs" and the query is "", which clears the parameters and adds
        // none.
        int queryStringStart = hrefWithoutQueryEnd + QUERY_STARTING_SYMBOL.length();
        this.queryString = hrefWithQuery.substring(queryStringStart);
        setParametersFrom(queryString);
    }

    private void setParametersFrom(String queryString) {
        // Clearing makes a second href with a query replace the earlier parameters instead of
        // adding to them.
        parameters.clear();
        // split takes a regex, but "&" has no special meaning; "a=1&&b=2" yields an empty middle
        // item that is skipped below. Values are stored without URL decoding.
        String[] paramPairs = queryString.split(PARAMS_SEPERATOR);
        for (String paramPair : paramPairs) {
            addParameterItemBy(paramPair);
        }
    }

    private void addParameterItemBy(String paramPair) {
        if (paramPair.isEmpty()) {
            return;
        }

        String paramKey;
        String paramValue;
        // Splits at the first '=': "k=a=b" gives key "k" and value "a=b", "=v" gives key "" and
        // value "v", and "flag" gives value "". Repeated keys pile up in order, so "x=1&x=2" maps
        // x to [1, 2] and getParameter returns "1".
        if (paramPair.contains(QUERY_KEY_VALUE_SEPERATOR)) {
            int keyEnd = paramPair.indexOf(QUERY_KEY_VALUE_SEPERATOR);
            paramKey = paramPair.substring(0, keyEnd);

            int valueStart = keyEnd + QUERY_KEY_VALUE_SEPERATOR.length();
            paramValue = paramPair.substring(valueStart);
        } else {
            paramKey = paramPair;
            paramValue = "";
        }

        parameters.add(paramKey, paramValue);
    }

    public RequestWrapperBase setHeaders(MultiValueMap<String, String> headers) {
        this.headers = headers;
        return this;
    }

    /**
     * The source is not read here; a second call before any header lookup replaces the pending
     * source.
     */
    public RequestWrapperBase setHeaders(Headerable headerable) {
        this.headerable = headerable;
        return this;
    }

    public RequestWrapperBase addHeader(String key, String value) {
        // The map created here is an HttpHeaders, whose names match case-insensitively; a map
        // passed to setHeaders keeps its own key matching.
        if (headers == null) {
            headers = new HttpHeaders();
        }
        headers.add(key, value);
        return this;
    }

    public RequestWrapperBase setBody(InputStream body) {
        // Any other stream is adapted by ServletInputStreamWrapper; no length is derived from it,
        // so setContentLength must be called separately.
        if (body instanceof ServletInputStream) {
            this.body = (ServletInputStream) body;
        } else {
            this.body = new ServletInputStreamWrapper(body);
        }

        return this;
    }

    public RequestWrapperBase setContentLength(int length) {
        contentLength = length;
        return this;
    }

    @Override
    public String getMethod() {
        return method;
    }

    /**
     * putAll replaces whole value lists, so a header from the Headerable overrides an earlier
     * entry of the same name instead of adding to it. When no map exists yet, the Headerable's own
     * map becomes the header map.
     */
    private void mergeHeaders() {
        if (headerable == null) {
            return;
        }
        MultiValueMap<String, String> headerableHeaders = null;
        try {
            headerableHeaders = headerable.header();
        } catch (IOException e) {
            // headerable is still set when this is thrown, so the next header lookup calls
            // header() again.
            throw new IllegalArgumentException(e);
        }
        if (headers == null) {
            headers = headerableHeaders;
        } else {
            headers.putAll(headerableHeaders);
        }
        // Cleared so that header() is not called again once its headers are merged.
        headerable = null;
    }

    @Override
    public String getHeader(String name) {
        mergeHeaders();
        String value = null;
        if (headers != null) {
            value = headers.getFirst(name);
        }
        // The wrapped request is asked whenever this wrapper has no first value for the name.
        if (value == null) {
            value = super.getHeader(name);
        }
        return value;
    }

    @Override
    public Enumeration<String> getHeaders(String name) {
        mergeHeaders();
        return new CombinedEnumeration<String>((headers == null) ? null : headers.get(name), super.getHeaders(name));
    }

    @Override
    public Enumeration<String> getHeaderNames() {
        mergeHeaders();
        return new CombinedEnumeration<String>((headers == null) ? null : headers.keySet(), super.getHeaderNames());
    }

    @Override
    public int getIntHeader(String name) {
        // Absent headers give -1, the servlet convention; a non-numeric value makes
        // Integer.parseInt throw NumberFormatException.
        String value = getHeader(name);
        int intValue = -1;
        if (value != null) {
            intValue = Integer.parseInt(value);
        }
        return intValue;
    }

    @Override
    public String getRequestURI() {
        // Returns the href alone, with no context path, and getServletPath returns the same
        // string.
        return href;
    }

    @Override
    public String getServletPath() {
        return href;
    }

    @Override
    public StringBuffer getRequestURL() {
        String url = super.getRequestURL().toString();
        String context = this.getContextPath();
        String requestUrl = new StringBuilder(url.length() + context.length())
                                .append(url.substring(0, url.indexOf('/', url.indexOf("://") + 3)))
                                .append(context)
                                .append(href).toString();
        return new StringBuffer(requestUrl);
    }

    @Override
    public String getParameter(String name) {
        return parameters.getFirst(name);
    }

    @Override
    public Map<String, String[]> getParameterMap() {
        // A new map and new arrays are built on each call, so changes made by callers do not reach
        // the parameters.
        Map<String, String[]> params = new HashMap<>(parameters.size() * 2);
        for (Map.Entry<String, List<String>> entry : parameters.entrySet()) {
            params.put(entry.getKey(), entry.getValue().toArray(new String[0]));
        }

        return params;
    }

    @Override
    public Enumeration<String> getParameterNames() {
        return Collections.enumeration(parameters.keySet());
    }

    @Override
    public String[] getParameterValues(String name) {
        // Null when the name is absent, the servlet convention.
        String[] params = null;
        List<String> list = parameters.get(name);
        if (list != null) {
            params = list.toArray(new String[0]);
        }
        return params;
    }

    @Override
    public String getQueryString() {
        return queryString;
    }

    @Override
    public ServletInputStream getInputStream() throws IOException {
        // Null unless setBody was called; the wrapped request's stream is never returned.
        return body;
    }

    @Override
    public Object getAttribute(String name) {
        Object o = null;
        if (attributes != null) {
            o = attributes.get(name);
        }
        // A name stored with a null value also falls through here, so it cannot hide an attribute
        // of the wrapped request.
        if (o == null) {
            o = super.getAttribute(name);
        }
        return o;
    }

    @Override
    public Enumeration<String> getAttributeNames() {
        return new CombinedEnumeration<String>((attributes == null) ? null : attributes.keySet(), super.getAttributeNames());
    }

    /**
     * Stores only in this wrapper; the wrapped request's attributes stay unchanged.
     */
    public void setAttribute(String name, Object o) {
        if (attributes == null) {
            attributes = new HashMap<>();
        }
        attributes.put(name, o);
    }

    @Override
    public int getContentLength() {
        return contentLength;
    }

    /**
     * Returns the <code>Content-Type</code> header as resolved by
     * {@link #getHeader(String)}; if none is found, returns whatever the
     * superclass's implementation returns.
     *
     * @return <code>Content-Type</code>
     */
    @Override
    public String getContentType() {
        // Going through getHeader lets this wrapper's own and Headerable headers win; an
        // HttpHeaders map matches the lower-case name case-insensitively, but a map given to
        // setHeaders must hold this exact key.
        String contentType = this.getHeader("content-type");
        if (contentType == null) {
            contentType = super.getContentType();
        }
        return contentType;
    }
}
