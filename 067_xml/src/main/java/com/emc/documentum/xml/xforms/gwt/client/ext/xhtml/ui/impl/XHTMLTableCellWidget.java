/*
 * Represents an XHTML table cell as a FlowPanel holding its child widgets. The table widget places
 * this whole widget into a FlexTable cell and copies the source attributes onto that cell, so only
 * initWidget is used here.
 */
package com.emc.documentum.xml.xforms.gwt.client.ext.xhtml.ui.impl;

import com.emc.documentum.xml.xforms.gwt.client.control.container.XFormsContainerControl;
import com.emc.documentum.xml.xforms.gwt.client.ext.ui.container.impl.GWTXFormsContainerWidget;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsWidgetOrText;
import com.google.gwt.user.client.ui.FlowPanel;

import java.util.List;

public class XHTMLTableCellWidget extends AbstractXHTMLWidget {
    private final FlowPanel panel = new FlowPanel();

    public XHTMLTableCellWidget(final XFormsContainerControl xfc) {
        super(xfc);
        initWidget(panel);
    }

    @Override
    public void setChildren(final List<? extends XFormsWidgetOrText> children) {
        GWTXFormsContainerWidget.appendChildren(children, panel);
    }
}
