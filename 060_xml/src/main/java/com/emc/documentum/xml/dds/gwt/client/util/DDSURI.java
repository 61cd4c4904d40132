package com.emc.documentum.xml.dds.gwt.client.util;

import java.util.Map;
import java.util.TreeMap;

/**
 * Client form of an application URI: "dds://name=value;name=value" followed by the
 * domain-specific part (a path, possibly with an "#xpointer(...)" fragment). The attributes
 * (store, domain, ...) are written in name order.
 */
public class DDSURI {

    public static final String SCHEME_PREFIX = "dds://";

    private final Map<String, String> attributes;
    private final String domainSpecificPart;

    public DDSURI(Map<String, String> attributes, String domainSpecificPart) {
        this.attributes = attributes == null ? new TreeMap<String, String>() : new TreeMap<String, String>(attributes);
        this.domainSpecificPart = domainSpecificPart;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public String getDomainSpecificPart() {
        return domainSpecificPart;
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
        if (domainSpecificPart != null) {
            result.append(domainSpecificPart);
        }
        return result.toString();
    }
}
