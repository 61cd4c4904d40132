/*
 * Repeat container that lines its FlowPanel up with a new child list. Widgets already in place are
 * reused rather than rebuilt, so existing items keep their state.
 */
package com.emc.documentum.xml.xforms.gwt.client.ext.ui.container.impl;

import com.emc.documentum.xml.xforms.gwt.client.control.container.XFormsContainerControl;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsWidgetOrText;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;

public class RepeatWidget extends GWTXFormsContainerWidget {
  public RepeatWidget(XFormsContainerControl control) {
    super(control);
    initXFormsWidget(panel, false);
    addStyleName("xforms-repeat");
  }

  public void setChildren(List<? extends XFormsWidgetOrText> children) {
    FlowPanel flowPanel = (FlowPanel) panel;

    // Insert and/or reuse

    int index = 0;
    // Reconciles in place. For example, a panel holding [A,B,C] given [A,C] keeps A at 0 and
    // inserts C at 1, which moves the existing C to give [A,C,B]. The trailing loop then removes
    // B. Children that are not Widgets are skipped and are never shown.
    for (XFormsWidgetOrText child : children) {
      if (child instanceof Widget) {
        if (index >= flowPanel.getWidgetCount()) {
          flowPanel.add((Widget) child);
        } else if (flowPanel.getWidget(index) != child) {
          flowPanel.insert((Widget) child, index);
        }
        ++index;
      }
    }
    // Drops every leftover widget past the last matched position. With an empty list, all widgets
    // are removed.
    while (index < flowPanel.getWidgetCount()) {
      flowPanel.remove(index);
    }
  }

  public void setReadonly(boolean readonly) {
    // not used
  }

  /**
   * Set the focus on this widget
   * Returns <code>true</code> if this object was able to accept focus
   */
  public boolean setFocus() {
    return false;
  }

  // *** Fields ***
  private final Panel panel = new FlowPanel();

}
