/*
 * Switch container whose panel is a DeckPanel built by the ContainerWidgetImpl chosen through
 * GWT.create. The deck holds the case widgets, and SwitchCaseWidget.setSelected makes one of them
 * visible.
 */
package com.emc.documentum.xml.xforms.gwt.client.ext.ui.container.impl;

import com.emc.documentum.xml.xforms.gwt.client.control.container.XFormsContainerControl;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsWidgetOrText;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;

public class SwitchWidget extends GWTXFormsContainerWidget {
    public SwitchWidget(XFormsContainerControl control) {
        super(control);
        // The control's document decides whether the deck animates.
        panel = IMPL.createDeckPanel(control.getDocument());
        initXFormsWidget((Widget)panel, false);
        addStyleName("xforms-switch");
    }

    public void setChildren(List<? extends XFormsWidgetOrText> children) {
        // The old cases are cleared so the deck holds exactly the current case widgets, in list
        // order.
        panel.clear();

        for (XFormsWidgetOrText widget : children) {
            // Non-widget children such as text are dropped, because a deck only shows widgets.
            if (widget instanceof Widget) {
                panel.add((Widget) widget);
            }
        }
    }

    public void setReadonly(boolean readonly) {
    }

    /**
     * Set the focus on this widget
     * Returns <code>true</code> if this object was able to accept focus
     */
    public boolean setFocus() {
        return false;
    }


    // *** Fields ***
    private final HasWidgets panel;
    /**
     * Each container class holds its own instance, made through deferred binding.
     */
    private static final ContainerWidgetImpl IMPL = GWT.create(ContainerWidgetImpl.class);
}
