package com.emc.documentum.rest.view.factory;

import static org.junit.Assert.assertEquals;

import com.emc.documentum.rest.http.UriInfo;

import org.junit.Test;

/**
 * The search link of a facet value: its constraint joined to those the current search already has.
 */
public class FacetLinkBuilderTest {

    private static String link(String query, String constraint) {
        UriInfo uriInfo = new UriInfo();
        uriInfo.setRequestUri("http://host/rest/repositories/demo/search");
        uriInfo.setFullUri("http://host/rest/repositories/demo/search?" + query);
        return new FacetLinkBuilder().build(uriInfo, "facet-value-constraints", constraint);
    }

    @Test
    public void constraintIsJoinedToTheCurrentOnes() {
        assertEquals("http://host/rest/repositories/demo/search?q=x&facet-value-constraints=c%2Ba",
                link("q=x&facet-value-constraints=a", "c"));
        // the constraint is among the current ones already: they all stay
        assertEquals("http://host/rest/repositories/demo/search?q=x&facet-value-constraints=a%2Bb",
                link("q=x&facet-value-constraints=a%2Bb", "b"));
    }
}
