/*
 * Base unchecked exception for the XForms client: it carries the XFormsObject where the failure
 * arose, along with the message and an optional cause. The subclasses shown all build on the
 * three-argument constructor, and some of them also dispatch events.
 */
package com.emc.documentum.xml.xforms.gwt.client.exception.impl;

import com.emc.documentum.xml.xforms.gwt.client.XFormsObject;

public class XFormsException extends RuntimeException {

    private final XFormsObject context;

    public XFormsException(final String message, final XFormsObject context) {
        super(message);
        this.context = context;
    }

    public XFormsException(final String message, final XFormsObject context, final Exception cause) {
        super(message, cause);
        this.context = context;
    }

    public XFormsObject getContext() {
        return context;
    }
}
