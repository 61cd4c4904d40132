/*
 * Abstract source of XSL-FO formatters, one per output content type, that also holds a URI
 * resolver and named attributes and features for configuration.
 */
package com.emc.documentum.xml.xproc.impl.api.xslfo;

import javax.xml.transform.URIResolver;

/**
 * Creates XSL formatters for an output content type (e.g. application/pdf).
 */
public abstract class XSLFormatterFactory {

    protected XSLFormatterFactory() {
    }

    /**
     * Returns a formatter that renders to the given content type.
     */
    public abstract XSLFormatter newXSLFormatter(String contentType);

    public abstract URIResolver getURIResolver();

    public abstract void setURIResolver(URIResolver resolver);

    public abstract boolean getFeature(String name);

    public abstract Object getAttribute(String name);

    public abstract void setAttribute(String name, Object value);
}
