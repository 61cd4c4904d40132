/*
 * Abstract compiler of stylesheets into transformers that can also make identity transformers; it
 * holds the URI resolver, output URI resolver, error listener, XSLT version and output base URI as
 * factory-wide settings.
 */
package com.emc.documentum.xml.xproc.impl.api.xslt;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.Source;
import javax.xml.transform.URIResolver;

/**
 * Compiles stylesheets into transformers.
 */
public abstract class XSLTTransformerFactory {

    protected XSLTTransformerFactory() {
    }

    /** An identity transformer. */
    public abstract XSLTTransformer newXSLTTransformer();

    /**
     * Compiles the given stylesheet source into a transformer, as opposed to the identity
     * transformer made without one.
     */
    public abstract XSLTTransformer newXSLTTransformer(Source stylesheet);

    public abstract void setURIResolver(URIResolver resolver);

    public abstract URIResolver getURIResolver();

    public abstract OutputURIResolver getOutputURIResolver();

    public abstract void setOutputURIResolver(OutputURIResolver resolver);

    public abstract void setErrorListener(ErrorListener listener);

    public abstract ErrorListener getErrorListener();

    /**
     * @throws UnsupportedOperationException for a version the factory cannot handle
     */
    public abstract void setXSLTVersion(String version);

    public abstract String getOutputBaseURI();

    public abstract void setOutputBaseURI(String outputBaseURI);
}
