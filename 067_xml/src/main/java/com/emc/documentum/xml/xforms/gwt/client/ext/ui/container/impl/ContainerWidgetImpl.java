/*
 * Supplies the DeckPanel used by switch containers and shows a chosen case in it. SwitchWidget and
 * SwitchCaseWidget each obtain an instance through GWT.create, so deferred binding may substitute
 * a subclass.
 */
package com.emc.documentum.xml.xforms.gwt.client.ext.ui.container.impl;

import com.emc.documentum.xml.xforms.gwt.client.XFormsDocument;
import com.emc.documentum.xml.xforms.gwt.client.ext.ui.XFormsGWTUIHandler;
import com.google.gwt.user.client.ui.DeckPanel;

public class ContainerWidgetImpl {

  public DeckPanel createDeckPanel(XFormsDocument xFormsDocument) {
    DeckPanel deckPanel = new DeckPanel();
    XFormsGWTUIHandler uiHandler =
        (XFormsGWTUIHandler) xFormsDocument.getUserInterfaceHandler();
    // The animation flag comes from the document's UI handler, which must be an XFormsGWTUIHandler
    // or the cast fails.
    deckPanel.setAnimationEnabled(uiHandler.isAnimationEnabled());
    return deckPanel;
  }

  void setSelected(SwitchCaseWidget widget) {
    DeckPanel deckPanel = (DeckPanel) widget.getParent();
    // The parent must be a DeckPanel, so the case has to be inside a switch.
    deckPanel.showWidget(deckPanel.getWidgetIndex(widget));
  }

}
