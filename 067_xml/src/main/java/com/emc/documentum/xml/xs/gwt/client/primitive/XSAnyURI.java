/*
 * Converts a lexical anyURI value into a URI, returning null rather than throwing when the URI
 * constructor rejects the text as malformed.
 */
package com.emc.documentum.xml.xs.gwt.client.primitive;

import com.emc.documentum.xml.gwt.client.impl.URI;
import com.emc.documentum.xml.xs.gwt.client.XSAnySimpleType;

public class XSAnyURI extends XSAnySimpleType<URI> {
    @Override
    public String getName() {
        return "anyURI";
    }

    @Override
    public URI getValue(String s) {
        try {
            return new URI(s);
        } catch (URI.MalformedURIException e) {
            return null;
        }
    }
}
