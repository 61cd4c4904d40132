/*
 * A single case of a switch, holding its children in a FlowPanel styled "xforms-case". Selecting
 * it asks the shared ContainerWidgetImpl to show this case in the parent DeckPanel.
 */
package com.emc.documentum.xml.xforms.gwt.client.ext.ui.container.impl;

import com.emc.documentum.xml.xforms.gwt.client.control.container.XFormsContainerControl;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsWidgetOrText;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Panel;

import java.util.List;

public class SwitchCaseWidget extends GWTXFormsContainerWidget {
  public SwitchCaseWidget(XFormsContainerControl control) {
    super(control);
    initXFormsWidget(panel, false);
    addStyleName("xforms-case");
  }

  public void setChildren(List<? extends XFormsWidgetOrText> children) {
    // Clearing first means repeated calls replace the content instead of adding to it.
    panel.clear();
    appendChildren(children, panel);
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

  public void setSelected(boolean selected) {
    // Deselection does nothing. The DeckPanel hides the previous case once another is shown.
    if (selected) {
      IMPL.setSelected(this);
    }
  }

  // *** Fields ***
  private static final ContainerWidgetImpl IMPL = GWT.create(ContainerWidgetImpl.class);

  /**
   * This panel is the case's own content and is separate from the switch's DeckPanel that the case
   * itself sits in.
   */
  private final Panel panel = new FlowPanel();

}
