/*
 * Exception that dispatches xforms-version-exception to its context while it is being constructed.
 * A localized description goes under "error-information"; the only constructor takes no cause.
 */
package com.emc.documentum.xml.xforms.gwt.client.exception.impl;

import com.emc.documentum.xml.xforms.gwt.client.XFormsObject;
import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEvent;
import com.emc.documentum.xml.xforms.gwt.client.i18n.impl.Locale;

import java.util.HashMap;
import java.util.Map;

public class XFormsVersionException extends XFormsException {

    public XFormsVersionException(final String message, final XFormsObject context) {
        super(message, context, null);

        // Dispatch [xforms-version-exception] with the localized error information
        final Map map = new HashMap();
        map.put("error-information", Locale.getErrors().versionExceptionInfo());
        map.put("exception", this);
        // Unlike the link exception, this dispatch is not guarded, so anything thrown during
        // dispatch propagates out of this constructor in place of the version exception.
        XFormsEvent.dispatch(XFormsEvent.Name.XFORMS_VERSION_EXCEPTION, context, map);
    }
}
