/*
 * Unchecked exception for a failed formatting run, built from a message or a wrapped cause.
 */
package com.emc.documentum.xml.xproc.impl.api.xslfo;

/**
 * Formatting failed.
 */
public class XSLFormatterException extends RuntimeException {

    public XSLFormatterException(String message) {
        super(message);
    }

    public XSLFormatterException(Throwable cause) {
        super(cause);
    }
}
