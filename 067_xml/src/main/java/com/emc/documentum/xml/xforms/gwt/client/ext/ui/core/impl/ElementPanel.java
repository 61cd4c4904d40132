package com.emc.documentum.xml.xforms.gwt.client.ext.ui.core.impl;

import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.ui.ComplexPanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * A panel over any given element: the children are appended to it in order.
 */
public class ElementPanel extends ComplexPanel {
    public ElementPanel(Element element) {
        setElement(element);
    }

    @Override
    public void add(Widget w) {
        add(w, getElement());
    }
}
