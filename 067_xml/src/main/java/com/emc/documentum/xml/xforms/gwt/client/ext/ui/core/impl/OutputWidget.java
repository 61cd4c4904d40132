package com.emc.documentum.xml.xforms.gwt.client.ext.ui.core.impl;

import com.emc.documentum.xml.xforms.gwt.client.control.XFormsControl;
import com.emc.documentum.xml.xforms.gwt.client.control.core.XFormsCoreControl;
import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEvent;
import com.google.gwt.safehtml.shared.SimpleHtmlSanitizer;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.InlineHTML;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

public class OutputWidget extends GWTXFormsCoreWidget {
    private final Widget widget;

    public OutputWidget(final XFormsCoreControl control) {
        super(control);
        final String mediatype = control.getAttribute(XFormsControl.Attribute.MEDIATYPE);
        // currently we only handle images : please keep in mind that it's not the widget
        // that determines this but the mediatype
        if ("image/*".equals(mediatype)) {
            widget = new Image();
        } else if (mediatype == null || mediatype.isEmpty()) {
            // InlineHTML extends HTML, so setValue's HTML branch handles it.
            widget = new InlineHTML();
        } else {
            XFormsEvent.dispatch(XFormsEvent.Name.XFORMS_OUTPUT_ERROR, control);
            widget = new SimplePanel();
        }

        initXFormsWidget(widget, false);
        addStyleName("xforms-output");
    }

    @Override
    public void setValue(String value) {
        // Null is passed through unchanged; any other value is sanitized before it is inserted as
        // markup.
        if (widget instanceof HTML)
            ((HTML) widget).setHTML(value == null ? value : SimpleHtmlSanitizer.sanitizeHtml(value).asString());
        else if (widget instanceof Image)
            ((Image) widget).setUrl(value);
    }

    @Override
    public void setReadonly(boolean readonly) {
    }

    @Override
    public boolean setFocus() {
        return false;
    }
}
