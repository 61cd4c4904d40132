package com.emc.documentum.xml.xproc.util.impl;

import org.w3c.dom.DOMError;
import org.w3c.dom.DOMErrorHandler;
import org.w3c.dom.DOMLocator;

/**
 * Collects the errors a parser reports, instead of stopping at the first one; warnings are
 * ignored.
 */
public class XMLDOMErrorHandler implements DOMErrorHandler {

    private final StringBuilder errors = new StringBuilder();
    private boolean ok = true;

    public boolean handleError(DOMError error) {
        if (error.getSeverity() != DOMError.SEVERITY_WARNING) {
            ok = false;
            DOMLocator locator = error.getLocation();
            if (errors.length() > 0) {
                errors.append('\n');
            }
            if (locator != null && locator.getLineNumber() > 0) {
                errors.append(locator.getLineNumber()).append(':')
                    .append(locator.getColumnNumber()).append(": ");
            }
            errors.append(error.getMessage());
        }
        return true;
    }

    public boolean isOK() {
        return ok;
    }

    /** The messages of the errors, one a line. */
    public String getErrors() {
        return errors.toString();
    }
}
