/*
 * Unchecked exception for a transformation that fails while running, built from a message or a
 * wrapped cause.
 */
package com.emc.documentum.xml.xproc.impl.api.xslt;

/**
 * A transformation failed.
 */
public class XSLTTransformerException extends RuntimeException {

    public XSLTTransformerException(String message) {
        super(message);
    }

    public XSLTTransformerException(Throwable cause) {
        super(cause);
    }
}
