/*
 * Checks ForwardedUri, which builds the base, request and full URIs of a request as the client
 * sees them, and checks UriHelper.removeExtension. request() gives each test the same server
 * (internal, port 8080), context path /dctm-rest and query inline=true. The forwarded tests add
 * X-Forwarded-Proto, X-Forwarded-Host and X-Forwarded-Port headers, which replace the scheme, host
 * and port.
 */
package com.emc.documentum.rest.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

/**
 * The URIs of a request as the client sees them, behind a proxy or not.
 */
public class ForwardedUriTest {

    private static MockHttpServletRequest request(String uri) {
        MockHttpServletRequest request = new MockHttpServletRequest("GET", uri);
        request.setServerName("internal");
        request.setServerPort(8080);
        request.setContextPath("/dctm-rest");
        request.setQueryString("inline=true");
        return request;
    }

    @Test
    public void directRequest() {
        ForwardedUri uri = new ForwardedUri(request("/dctm-rest/repositories/r1.json"));
        // The base URI ends at the context path, the request URI adds the path, and only the full
        // URI carries the query.
        assertEquals("http://internal:8080/dctm-rest", uri.getBaseUri());
        assertEquals("http://internal:8080/dctm-rest/repositories/r1.json", uri.getRequestUri());
        assertEquals("http://internal:8080/dctm-rest/repositories/r1.json?inline=true", uri.getFullUri());
        // The trailing .json is reported as the extension, with its dot.
        assertEquals(".json", uri.getExt());
    }

    @Test
    public void forwardedRequestUsesTheProxysSchemeAndHost() {
        MockHttpServletRequest request = request("/dctm-rest/repositories/r1");
        request.addHeader("X-Forwarded-Proto", "https");
        request.addHeader("X-Forwarded-Host", "docs.example.com");
        ForwardedUri uri = new ForwardedUri(request);
        // The forwarded host replaces both the server name and the internal port 8080.
        assertEquals("https://docs.example.com/dctm-rest", uri.getBaseUri());
        // A path with no dot suffix gives a null extension, not an empty one.
        assertNull(uri.getExt());
    }

    @Test
    public void defaultPortIsLeftOut() {
        MockHttpServletRequest request = request("/dctm-rest/services");
        request.addHeader("X-Forwarded-Proto", "https");
        request.addHeader("X-Forwarded-Port", "443");
        // The host stays internal because no forwarded host is given; port 443 is left out because
        // it is the default for https.
        assertEquals("https://internal/dctm-rest", new ForwardedUri(request).getBaseUri());
    }

    @Test
    public void removeExtensionKeepsTheQuery() {
        // The extension is cut from the path before the ?, and the query follows unchanged.
        assertEquals("/r/objects?a=1", UriHelper.removeExtension("/r/objects.xml?a=1", ".xml"));
    }
}
