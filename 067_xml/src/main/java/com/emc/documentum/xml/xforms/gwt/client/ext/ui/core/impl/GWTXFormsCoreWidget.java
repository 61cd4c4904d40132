/*
 * Base for core (non-container) widgets: it holds the bound control and turns the Enter key into a
 * DOMActivate event on that control. The key handler acts only once a subclass registers it on an
 * input widget, and this class does no registration itself.
 */
package com.emc.documentum.xml.xforms.gwt.client.ext.ui.core.impl;

import com.emc.documentum.xml.xforms.gwt.client.XFormsObject;
import com.emc.documentum.xml.xforms.gwt.client.control.core.XFormsCoreControl;
import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEvent;
import com.emc.documentum.xml.xforms.gwt.client.ext.ui.impl.GWTXFormsWidget;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsCoreWidget;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;

import java.util.List;

public abstract class GWTXFormsCoreWidget extends GWTXFormsWidget implements KeyDownHandler, XFormsCoreWidget {
    
    protected GWTXFormsCoreWidget(XFormsCoreControl control) {
        this.control = control;
    }

    public final XFormsCoreControl getXFormsControl() {
        return control;
    }

    public void setChoices(List<? extends XFormsObject> collection) {
        // Not used
    }

    /**
     * Dispatch DOMActivate event on ENTER.
     */
    public void onKeyDown(KeyDownEvent event) {
        // Only Enter is handled; other keys pass through unchanged.
        if (event.getNativeKeyCode() == KeyCodes.KEY_ENTER) {
            // The event targets the control, not the widget, so XForms actions bound to the
            // control respond.
            XFormsEvent.dispatch(XFormsEvent.Name.DOM_ACTIVATE,
                    getXFormsControl());
            // Stops the browser's own handling of Enter, such as submitting the enclosing form.
            event.preventDefault();
        }
    }


    // *** Fields ***
    private final XFormsCoreControl control;

}
