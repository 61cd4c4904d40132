/*
 * Renders an XHTML element as a GWT panel around a new DOM element with the given tag name;
 * initXHTMLWidget copies the source element's attributes, styles and id onto it. Child widgets and
 * text are appended through the shared container helper.
 */
package com.emc.documentum.xml.xforms.gwt.client.ext.xhtml.ui.impl;

import com.emc.documentum.xml.xforms.gwt.client.control.container.XFormsContainerControl;
import com.emc.documentum.xml.xforms.gwt.client.ext.ui.container.impl.GWTXFormsContainerWidget;
import com.emc.documentum.xml.xforms.gwt.client.ext.ui.core.impl.ElementPanel;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsWidgetOrText;
import com.google.gwt.user.client.DOM;

import java.util.List;

public class XHTMLWidget extends AbstractXHTMLWidget {
    private final ElementPanel panel;

    public XHTMLWidget(final XFormsContainerControl xfc, final String tagName) {
        super(xfc);
        panel = new ElementPanel(DOM.createElement(tagName));
        initXHTMLWidget(panel);
    }

    @Override
    public void setChildren(final List<? extends XFormsWidgetOrText> children) {
        GWTXFormsContainerWidget.appendChildren(children, panel);
    }
}
