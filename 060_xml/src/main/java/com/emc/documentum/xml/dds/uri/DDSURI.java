package com.emc.documentum.xml.dds.uri;

import com.emc.documentum.xml.dds.uri.exception.DDSURIException;

import java.util.Map;
import java.util.TreeMap;

/**
 * An application URI: "dds://name=value;name=value" (the domain attributes, such as the store
 * alias) followed by the domain-specific part: a path in the store, possibly with an
 * "#xpointer(...)" fragment. For example "dds://store=main/DATA/books.xml#xpointer(/node()[1])".
 */
public class DDSURI {

    public static final String SCHEME_PREFIX = "dds://";

    private final Map<String, String> attributes;
    private final String domainSpecificPart;

    public DDSURI(Map<String, String> attributes, String domainSpecificPart) {
        // The attributes are copied into a TreeMap, so toString prints them sorted by name
        // whatever order the caller gave.
        this.attributes = new TreeMap<String, String>(attributes);
        this.domainSpecificPart = domainSpecificPart;
    }

    public static DDSURI parseURI(String uri) throws DDSURIException {
        if (uri == null || !uri.startsWith(SCHEME_PREFIX)) {
            throw new DDSURIException("Not a " + SCHEME_PREFIX + " URI: " + uri);
        }
        String rest = uri.substring(SCHEME_PREFIX.length());
        // The attribute section ends at whichever of '/' and '#' comes first. For example,
        // "store=main/DATA/b.xml" gives end 10, attributes "store=main" and part "/DATA/b.xml".
        int end = rest.length();
        for (char c : new char[] {'/', '#'}) {
            int index = rest.indexOf(c);
            if (index >= 0 && index < end) {
                end = index;
            }
        }
        Map<String, String> attributes = new TreeMap<String, String>();
        // Empty pieces are skipped, so "a=1;;b=2" or a trailing ';' is accepted. A repeated name
        // keeps its last value.
        for (String attribute : rest.substring(0, end).split(";")) {
            if (attribute.length() > 0) {
                int eq = attribute.indexOf('=');
                // eq <= 0 rejects both a missing '=' and an empty name. An empty value such as
                // "a=" is allowed.
                if (eq <= 0) {
                    throw new DDSURIException("Malformed attribute \"" + attribute + "\" in URI " + uri);
                }
                attributes.put(attribute.substring(0, eq), attribute.substring(eq + 1));
            }
        }
        String part = rest.substring(end);
        return new DDSURI(attributes, part.length() == 0 ? "/" : part);
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public String getDomainSpecificPart() {
        return domainSpecificPart;
    }

    /** The path of the domain-specific part, without the fragment. */
    public String getPath() {
        int index = domainSpecificPart.indexOf('#');
        return index < 0 ? domainSpecificPart : domainSpecificPart.substring(0, index);
    }

    /** The fragment (for example "xpointer(/node()[1])"), or null. */
    public String getFragment() {
        int index = domainSpecificPart.indexOf('#');
        return index < 0 ? null : domainSpecificPart.substring(index + 1);
    }

    public String toString() {
        StringBuilder result = new StringBuilder(SCHEME_PREFIX);
        boolean first = true;
        for (Map.Entry<String, String> attribute : attributes.entrySet()) {
            if (!first) {
                result.append(';');
            }
            result.append(attribute.getKey()).append('=').append(attribute.getValue());
            first = false;
        }
        return result.append(domainSpecificPart).toString();
    }
}
