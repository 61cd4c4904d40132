package com.emc.documentum.xml.dds.util.internal;

import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.DOMConfiguration;

/**
 * The DOM configuration parameters an import parses documents with, kept by name until they are
 * applied to a parser's DOMConfiguration.
 */
public class LSParserConfiguration {

    private final Map<String, Object> parameters = new LinkedHashMap<String, Object>();

    public void setParameter(String name, Object value) {
        parameters.put(name, value);
    }

    public Object getParameter(String name) {
        return parameters.get(name);
    }

    /** Sets every parameter on the given configuration; one it cannot take fails the import. */
    public void applyTo(DOMConfiguration configuration) {
        for (Map.Entry<String, Object> entry : parameters.entrySet()) {
            configuration.setParameter(entry.getKey(), entry.getValue());
        }
    }
}
