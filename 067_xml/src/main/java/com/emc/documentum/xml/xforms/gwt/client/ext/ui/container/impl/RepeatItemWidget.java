/*
 * One item of a repeat, shown as a FlowPanel styled "xforms-repeat-item" that holds the item's
 * children. The repeat's current index is marked by adding or removing the "xforms-repeat-index"
 * style.
 */
package com.emc.documentum.xml.xforms.gwt.client.ext.ui.container.impl;

import com.emc.documentum.xml.xforms.gwt.client.control.container.XFormsContainerControl;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsWidgetOrText;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Panel;

import java.util.List;

public class RepeatItemWidget extends GWTXFormsContainerWidget {
  public RepeatItemWidget(XFormsContainerControl control) {
    super(control);
    // Unlike the other containers, this passes whether the control has a label.
    initXFormsWidget(panel, control.hasLabel(), false);
    addStyleName("xforms-repeat-item");
  }

  public void setChildren(List<? extends XFormsWidgetOrText> children) {
    appendChildren(children, panel);
  }

  /**
   * Set the focus on this widget
   * Returns <code>true</code> if this object was able to accept focus
   */
  public boolean setFocus() {
    return false;
  }

  public void setReadonly(boolean readonly) {
    // not used
  }

  /**
   * Toggling a style is the only effect here. Items that are not selected just lose the marker.
   */
  public void setSelected(boolean selected) {
    if(selected) {
      addStyleName("xforms-repeat-index");
    } else {
      removeStyleName("xforms-repeat-index");
    }
  }

  // *** Fields ***
  private final Panel panel = new FlowPanel();

}
