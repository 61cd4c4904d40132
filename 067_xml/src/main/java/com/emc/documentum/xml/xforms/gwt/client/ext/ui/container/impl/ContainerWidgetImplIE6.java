/*
 * Variant without animation setup: its panel keeps DeckPanel's default animation setting, and
 * showing a case first detaches and reattaches the case widget.
 */
package com.emc.documentum.xml.xforms.gwt.client.ext.ui.container.impl;

import com.emc.documentum.xml.xforms.gwt.client.XFormsDocument;
import com.google.gwt.user.client.ui.DeckPanel;

class ContainerWidgetImplIE6 extends ContainerWidgetImpl {

  @Override
  public DeckPanel createDeckPanel(XFormsDocument xFormsDocument) {
    return new DeckPanel();
  }

  @Override
  void setSelected(SwitchCaseWidget widget) {
    DeckPanel deckPanel = (DeckPanel) widget.getParent();
    int index = deckPanel.getWidgetIndex(widget);
    // Removing and reinserting at the same index keeps the order of the cases, so the index stays
    // valid for showWidget.
    deckPanel.remove(index);
    deckPanel.insert(widget, index);
    deckPanel.showWidget(index);
  }

}
