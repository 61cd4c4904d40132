package com.emc.documentum.xml.xproc.impl.api.xslfo;

import java.io.OutputStream;

import javax.xml.transform.URIResolver;

import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Renders an XSL-FO document to the output format it was created for.
 */
public interface XSLFormatter {

    void format(Node foContent, OutputStream output);

    /**
     * @param systemID the base URI of the FO document, may be null
     */
    void format(Node foContent, String systemID, OutputStream output);

    void format(InputSource foInput, OutputStream output);

    /** Frees what the formatter holds; it is not used afterwards. */
    void release();

    URIResolver getURIResolver();

    void setURIResolver(URIResolver resolver);
}
