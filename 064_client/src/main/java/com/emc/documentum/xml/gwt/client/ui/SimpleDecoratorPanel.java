/*
 * Wraps one child in a single-row table of three cells, each holding a div, so the edges and
 * center can be styled separately. Example: style box gives cells boxLeft, boxCenter and boxRight,
 * with inner divs boxLeftInner, boxCenterInner and boxRightInner. The child goes into
 * boxCenterInner, which getContainerElement returns.
 */
package com.emc.documentum.xml.gwt.client.ui;

import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * A widget container that wraps its contents inside a three-cell table that
 * provides for styling the panel.
 *
 */
public class SimpleDecoratorPanel extends SimplePanel {
    private final Element container;

    public SimpleDecoratorPanel(String style) {
        super(DOM.createTable());
        Element table = getElement();
        Element body = DOM.createTBody();
        DOM.appendChild(table, body);
        table.setPropertyInt("cellSpacing", 0);
        table.setPropertyInt("cellPadding", 0);
        Element row = DOM.createTR();
        DOM.appendChild(row, createTD(style + "Left"));
        DOM.appendChild(row, createTD(style + "Center"));
        DOM.appendChild(row, createTD(style + "Right"));
        DOM.appendChild(body, row);
        // Child 1 of the row is the center cell, and its first child is the div that receives the
        // widget.
        container = DOM.getFirstChild(DOM.getChild(row, 1));
    }

    public SimpleDecoratorPanel(String style, Widget child) {
        this(style);
        setWidget(child);
    }

    /**
     * SimplePanel places its widget in this element rather than in the table itself.
     */
    protected Element getContainerElement() {
        return container;
    }

    private static Element createTD(String style) {
        Element cell = DOM.createTD();
        Element div = DOM.createDiv();
        DOM.appendChild(cell, div);
        setStyleName(cell, style);
        setStyleName(div, style + "Inner");
        return cell;
    }
}
