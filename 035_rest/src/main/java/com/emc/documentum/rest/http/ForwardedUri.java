package com.emc.documentum.rest.http;

import com.google.common.base.Strings;

import javax.servlet.http.HttpServletRequest;

/**
 * The URIs of a request as the client sees them: scheme, host and port come from the
 * X-Forwarded-Proto/-Host/-Port headers when a proxy set them, otherwise from the request.
 * The base URI is the application's root (context and servlet path); the extension is the
 * ".json" or ".xml" suffix of the path, if any.
 */
public class ForwardedUri {
    private final String baseUri;
    private final String requestUri;
    private final String fullUri;
    private final String ext;

    public ForwardedUri(HttpServletRequest request) {
        String scheme = firstValue(request.getHeader("X-Forwarded-Proto"), request.getScheme());
        String host = firstValue(request.getHeader("X-Forwarded-Host"), null);
        StringBuilder root = new StringBuilder(scheme).append("://");
        if (host == null) {
            root.append(request.getServerName());
            int port = request.getServerPort();
            String forwardedPort = firstValue(request.getHeader("X-Forwarded-Port"), null);
            if (forwardedPort != null) {
                port = Integer.parseInt(forwardedPort);
            }
            if (!isDefaultPort(scheme, port)) {
                root.append(':').append(port);
            }
        } else {
            root.append(host);
        }
        String contextPath = Strings.nullToEmpty(request.getContextPath());
        String path = Strings.nullToEmpty(request.getRequestURI());
        String servletPath = Strings.nullToEmpty(request.getServletPath());
        // the request of a batch operation answers its path within the application, without the
        // context path, as both its request URI and its servlet path
        if (request instanceof RequestWrapperBase) {
            path = contextPath + path;
            servletPath = "";
        }
        this.baseUri = root + contextPath + servletPath;
        this.requestUri = root + path;
        this.fullUri = request.getQueryString() == null ? requestUri : requestUri + "?" + request.getQueryString();
        this.ext = SupportedMediaTypes.standardFormatExt(path);
    }

    private static String firstValue(String header, String fallback) {
        if (Strings.isNullOrEmpty(header)) {
            return fallback;
        }
        int comma = header.indexOf(',');
        return (comma < 0 ? header : header.substring(0, comma)).trim();
    }

    private static boolean isDefaultPort(String scheme, int port) {
        return port <= 0 || ("http".equalsIgnoreCase(scheme) && port == 80) || ("https".equalsIgnoreCase(scheme) && port == 443);
    }

    public String getBaseUri() {
        return baseUri;
    }

    public String getRequestUri() {
        return requestUri;
    }

    public String getFullUri() {
        return fullUri;
    }

    public String getExt() {
        return ext;
    }
}
