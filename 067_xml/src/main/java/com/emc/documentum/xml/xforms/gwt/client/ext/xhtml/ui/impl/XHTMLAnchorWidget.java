/*
 * Renders an XHTML anchor as a GWT Anchor whose HTML comes from its text children and whose clicks
 * dispatch DOM_ACTIVATE on the XForms control.
 */
package com.emc.documentum.xml.xforms.gwt.client.ext.xhtml.ui.impl;

import com.emc.documentum.xml.xforms.gwt.client.control.container.XFormsContainerControl;
import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEvent;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsWidgetOrText;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Anchor;

import java.util.List;

public class XHTMLAnchorWidget extends AbstractXHTMLWidget implements ClickHandler {
    private final Anchor anchor = new Anchor();

    public XHTMLAnchorWidget(final XFormsContainerControl xfc) {
        super(xfc);
        anchor.addClickHandler(this);
        initXHTMLWidget(anchor);
    }

    @Override
    public void setChildren(final List<? extends XFormsWidgetOrText> children) {
        // Child widgets are dropped; only their text becomes the link content.
        setHTML(children, anchor);
    }

    public void onClick(final ClickEvent event) {
        // Only clicks whose source is this anchor activate the control.
        if (event.getSource() == anchor)
            XFormsEvent.dispatch(XFormsEvent.Name.DOM_ACTIVATE, getXFormsControl());
    }

    @Override
    public void setReadonly(boolean readonly) {
        // Readonly is shown by disabling the anchor.
        anchor.setEnabled(! readonly);
    }

    @Override
    public boolean setFocus() {
        // Unlike the base class, focus is requested and success is reported.
        anchor.setFocus(true);
        return true;
    }
}
