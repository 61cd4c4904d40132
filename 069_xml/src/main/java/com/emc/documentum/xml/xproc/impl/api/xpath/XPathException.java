/*
 * An unchecked exception for failed evaluation, so callers need no throws clause, with a
 * constructor for a message, a cause, or both.
 */
package com.emc.documentum.xml.xproc.impl.api.xpath;

/**
 * An XPath expression could not be evaluated.
 */
public class XPathException extends RuntimeException {

    public XPathException(String message) {
        super(message);
    }

    public XPathException(Throwable cause) {
        super(cause);
    }

    public XPathException(String message, Throwable cause) {
        super(message, cause);
    }
}
