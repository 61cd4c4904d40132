/*
 * Exception that dispatches the xforms-compute-exception event while it is being constructed, so
 * listeners are notified as soon as one is created, even before it is thrown.
 */
package com.emc.documentum.xml.xforms.gwt.client.exception.impl;

import com.emc.documentum.xml.xforms.gwt.client.XFormsObject;
import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEvent;

import java.util.HashMap;
import java.util.Map;

public class XFormsComputeException extends XFormsException {

    public XFormsComputeException(final String message, final XFormsObject context) {
        this(message, context, null);
    }

    public XFormsComputeException(final String message, final XFormsObject context, final Exception cause) {
        super(message, context, cause);

        // Dispatch [xforms-compute-exception] to the model of the context
        final Map map = new HashMap();
        map.put("exception", this);
        // The event goes to context.getModel(), so context must be non-null here; the map passes
        // this exception under the key "exception".
        XFormsEvent.dispatch(XFormsEvent.Name.XFORMS_COMPUTE_EXCEPTION, context.getModel(), map);
    }
}
