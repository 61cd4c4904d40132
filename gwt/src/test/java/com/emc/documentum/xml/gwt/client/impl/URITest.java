/*
 * Checks the client-side URI class by building URIs from strings and comparing their string forms.
 * The first test resolves one fixed page URL against references of every shape, and the second
 * reads each component of one parsed absolute URI.
 */
package com.emc.documentum.xml.gwt.client.impl;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Relative references are resolved against the host page's URL as RFC 2396 section 5.2 says;
 * that is how submissions and linked resources find the serving page's own server.
 */
public class URITest {
    /**
     * Parses the base first and then resolves the reference through the two-argument constructor,
     * so each assertion compares the full resolved string.
     */
    private static String resolve(String base, String reference) throws Exception {
        return new URI(new URI(base), reference).toString();
    }

    @Test
    public void relativeReferencesResolveAgainstTheBase() throws Exception {
        String base = "http://host:8080/a/b/c.html?q#f";
        // A plain segment replaces the last path segment, so "submit" takes the place of c.html,
        // and the base's query and fragment are dropped.
        assertEquals("http://host:8080/a/b/submit", resolve(base, "submit"));
        assertEquals("http://host:8080/a/d?x#y", resolve(base, "../d?x#y"));
        assertEquals("http://host:8080/root", resolve(base, "/root"));
        assertEquals("http://other/y", resolve(base, "//other/y"));
        // An empty reference keeps the base path and query but loses the fragment #f.
        assertEquals("http://host:8080/a/b/c.html?q", resolve(base, ""));
        // Once the path reaches the root, any further ".." is ignored, so three of them from /a/b/
        // end at "/".
        assertEquals("http://host:8080/", resolve(base, "../../../"));
        assertEquals("mailto:a@b.example", resolve(base, "mailto:a@b.example"));
    }

    @Test
    public void partsAreSplitOut() throws Exception {
        URI uri = new URI("https://user@host.example:8443/p/q?x=1#top");
        assertEquals("https", uri.getScheme());
        assertEquals("user", uri.getUserinfo());
        assertEquals("host.example", uri.getHost());
        assertEquals(8443, uri.getPort());
        assertEquals("/p/q", uri.getPath());
        assertEquals("x=1", uri.getQueryString());
        assertEquals("top", uri.getFragment());
    }
}
