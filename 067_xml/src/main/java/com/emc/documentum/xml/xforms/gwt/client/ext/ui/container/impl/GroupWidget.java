/*
 * Plain group container: it wraps its children in a FlowPanel styled "xforms-group" and passes
 * focus requests on to them. The children list set through setChildren is kept so that setFocus
 * can walk it later.
 */
package com.emc.documentum.xml.xforms.gwt.client.ext.ui.container.impl;

import com.emc.documentum.xml.xforms.gwt.client.control.container.XFormsContainerControl;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsWidget;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsWidgetOrText;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Panel;

import java.util.Collection;
import java.util.List;

public class GroupWidget extends GWTXFormsContainerWidget {
    public GroupWidget(XFormsContainerControl control) {
        super(control);
        // The panel is a field initializer, so it already exists when the superclass constructor
        // returns.
        initXFormsWidget(panel, false);
        addStyleName("xforms-group");
    }

    public Collection<? extends XFormsWidgetOrText> getChildren() {
        return children;
    }

    public void setChildren(List<? extends XFormsWidgetOrText> children) {
        this.children = children;
        // Appends without clearing first, so each call adds to whatever the panel already holds.
        appendChildren(children, panel);
    }

    /**
     * Set the focus on this widget
     * Returns <code>true</code> if this object was able to accept focus
     */
    public boolean setFocus() {
        // Checks children in list order and stops at the first one that accepts focus. Text
        // children are skipped.
        for (XFormsWidgetOrText widgetOrText : children) {
            if (widgetOrText instanceof XFormsWidget) {
                XFormsWidget child = (XFormsWidget) widgetOrText;
                if (child.setFocus()) {
                    return true;
                }
            }
        }
        // Also the result when no child is a widget or none accepts focus.
        return false;
    }

    public void setReadonly(boolean readonly) {
    }


    // *** Fields ***
    private final Panel panel = new FlowPanel();
    private Collection<? extends XFormsWidgetOrText> children;

}
