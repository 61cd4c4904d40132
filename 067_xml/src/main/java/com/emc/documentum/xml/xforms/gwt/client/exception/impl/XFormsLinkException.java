/*
 * Exception that dispatches xforms-link-exception to the context object itself, not to its model,
 * while it is being constructed. The event map passes the failing resource URI under
 * "resource-uri" and the exception under "exception".
 */
package com.emc.documentum.xml.xforms.gwt.client.exception.impl;

import com.emc.documentum.xml.xforms.gwt.client.XFormsObject;
import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEvent;

import java.util.HashMap;
import java.util.Map;

public class XFormsLinkException extends XFormsException {

    public XFormsLinkException(final String message, final XFormsObject context, final String resourceURI) {
        this(message, context, resourceURI, null);
    }

    public XFormsLinkException(final String message, final XFormsObject context, final String resourceURI, final Exception cause) {
        super(message, context, cause);

        final Map map = new HashMap();
        map.put("resource-uri", resourceURI);
        map.put("exception", this);
        // The dispatch runs inside the try so that a failure while notifying listeners cannot stop
        // the constructor; the exception is still created and can be thrown.
        try {
            XFormsEvent.dispatch(XFormsEvent.Name.XFORMS_LINK_EXCEPTION, context, map);
        } catch (final Exception ex) {
            // Failures while dispatching the event are ignored
        }
    }
}
