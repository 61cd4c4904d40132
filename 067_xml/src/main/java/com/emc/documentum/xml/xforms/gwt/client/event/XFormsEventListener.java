package com.emc.documentum.xml.xforms.gwt.client.event;

import java.util.EventListener;

import org.timepedia.exporter.client.ExportClosure;
import org.timepedia.exporter.client.ExportPackage;
import org.timepedia.exporter.client.Exportable;

/**
 * Defines the event handler contract for <i>XForms</i> events.
 *
 * @see com.emc.documentum.xml.xforms.gwt.client.event.XFormsEvent
 */
@ExportClosure
@ExportPackage("emc.xforms")
public interface XFormsEventListener extends EventListener, Exportable {

    /**
     * Dispatched when the event this listener is registered to receive is fired.
     *
     * @param event An {@link com.emc.documentum.xml.xforms.gwt.client.event.XFormsEvent}
     */
    void onXFormsEvent(XFormsEvent event);
}
