/*
 * Runtime exception that adds nothing to XFormsException; the two-argument constructor passes a
 * null cause, and no event is dispatched when one is created.
 */
package com.emc.documentum.xml.xforms.gwt.client.exception.impl;

import com.emc.documentum.xml.xforms.gwt.client.XFormsObject;

public class XFormsBindingException extends XFormsException {

    public XFormsBindingException(final String message, final XFormsObject context) {
        this(message, context, null);
    }

    public XFormsBindingException(final String message, final XFormsObject context, final Exception cause) {
        super(message, context, cause);
    }
}
