/*
 * Represents an XHTML table row that renders nothing itself. It only stores its children, which
 * the table widget reads through getChildren to fill one FlexTable row.
 */
package com.emc.documentum.xml.xforms.gwt.client.ext.xhtml.ui.impl;

import com.emc.documentum.xml.xforms.gwt.client.control.container.XFormsContainerControl;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsWidgetOrText;
import com.google.gwt.user.client.ui.FlowPanel;

import java.util.Collection;
import java.util.List;

public class XHTMLTableRowWidget extends AbstractXHTMLWidget {
    private Collection<? extends XFormsWidgetOrText> children;

    public XHTMLTableRowWidget(final XFormsContainerControl xfc) {
        super(xfc);
        final FlowPanel tr = new FlowPanel();
        initWidget(tr);
    }

    @Override
    public void setChildren(final List<? extends XFormsWidgetOrText> children) {
        // Storing the list does not redraw the table; the cells appear when the table next runs
        // setChildren.
        this.children = children;
    }

    Collection<? extends XFormsWidgetOrText> getChildren() {
        return children;
    }
}
