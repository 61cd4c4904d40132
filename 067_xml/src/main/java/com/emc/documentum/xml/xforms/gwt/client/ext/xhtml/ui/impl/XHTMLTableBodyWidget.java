/*
 * Represents an XHTML tbody. It keeps its row children for the enclosing table widget to render,
 * and asks that table to re-render whenever the rows change; its own FlowPanel stays empty.
 */
package com.emc.documentum.xml.xforms.gwt.client.ext.xhtml.ui.impl;

import com.emc.documentum.xml.xforms.gwt.client.control.container.XFormsContainerControl;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsWidgetOrText;
import com.google.gwt.user.client.ui.FlowPanel;

import java.util.List;

public class XHTMLTableBodyWidget extends AbstractXHTMLWidget {
    private List<? extends XFormsWidgetOrText> children;

    public XHTMLTableBodyWidget(final XFormsContainerControl xfc) {
        super(xfc);
        final FlowPanel table = new FlowPanel();
        initWidget(table);
    }

    @Override
    public void setChildren(final List<? extends XFormsWidgetOrText> children) {
        this.children = children;
        // The parent control must be a container control, or the cast throws. If the table has no
        // children yet, nothing is rendered now, and these rows are picked up when the table gets
        // its children.
        final XFormsContainerControl xfc = (XFormsContainerControl) getXFormsControl().getParent();
        if (xfc.getXFormsWidget() instanceof XHTMLTableWidget) {
            // re-render the enclosing table so it picks up this body's rows
            final XHTMLTableWidget parent = (XHTMLTableWidget) xfc.getXFormsWidget();
            final List<? extends XFormsWidgetOrText> u = parent.getChildren();
            if (u != null)
                parent.setChildren(u);
        }
    }

    List<? extends XFormsWidgetOrText> getChildren() {
        return children;
    }
}
