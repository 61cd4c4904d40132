/*
 * Unchecked exception for a stylesheet that fails to compile, built from either a message or an
 * underlying cause.
 */
package com.emc.documentum.xml.xproc.impl.api.xslt;

/**
 * A stylesheet could not be compiled.
 */
public class XSLTTransformerConfigurationException extends RuntimeException {

    public XSLTTransformerConfigurationException(String message) {
        super(message);
    }

    public XSLTTransformerConfigurationException(Throwable cause) {
        super(cause);
    }
}
