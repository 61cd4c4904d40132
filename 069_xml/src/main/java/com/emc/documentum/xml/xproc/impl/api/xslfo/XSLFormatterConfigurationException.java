package com.emc.documentum.xml.xproc.impl.api.xslfo;

/**
 * A formatter cannot be created with the requested configuration.
 */
public class XSLFormatterConfigurationException extends RuntimeException {

    public XSLFormatterConfigurationException(String message) {
        super(message);
    }

    public XSLFormatterConfigurationException(Throwable cause) {
        super(cause);
    }
}
