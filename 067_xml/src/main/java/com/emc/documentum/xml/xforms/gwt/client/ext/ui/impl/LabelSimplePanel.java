package com.emc.documentum.xml.xforms.gwt.client.ext.ui.impl;

import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Composite Panel to decorate input widgets. It decorates widgets with the specified label widget. Modified from SimplePanel for control positioning.
 * Allows positioning of the contained widget before a specific element.
 */
class LabelSimplePanel extends Panel {
    /**
     * The panel holds at most one widget.
     */
    private Widget widget;

    /**
     * Creates an empty panel. A widget must be added for this panel to function.
     * 
     * @param outerElement
     *            the element of this panel
     */
    LabelSimplePanel(Element outerElement) {
        setElement(outerElement);
    }

    /**
     * Adds the specified widget to the panel.
     * 
     * @param w
     *            the widget to be added
     */
    @Override
    public void add(Widget w) {
        // A null reference element makes the widget the last child.
        setWidget(w, null);
    }

    /**
     * Gets the widget in the panel.
     * 
     * @return the current widget
     */
    public Widget getWidget() {
        return widget;
    }

    /**
     * Iterator.
     * 
     * @see com.google.gwt.user.client.ui.HasWidgets#iterator()
     */
    public Iterator<Widget> iterator() {
        return new LabelSimplePanelIterator();
    }

    /**
     * Removes the current widget.
     * 
     * @param w
     *            the widget {@link com.google.gwt.user.client.ui.Panel#remove(com.google.gwt.user.client.ui.Widget)}
     */
    @Override
    public boolean remove(Widget w) {
        // Only the current widget can be removed. Any other widget returns false.
        if (widget != w) {
            return false;
        }

        // The finally block detaches the DOM element and clears the field even if orphan throws.
        try {
            orphan(w);
        } finally {
            getElement().removeChild(w.getElement());
            widget = null;
        }
        return true;
    }

    /**
     * Sets the widget in this panel. This widget must not already be a child of another panel.
     * 
     * @param w
     *            the widget to be added or <code>null</code> to remove an existing widget
     * @param beforeElement
     *            the element before which the widget is inserted
     */
    public void setWidget(Widget w, Element beforeElement) {
        // Setting the current widget again does nothing, and setting null on an empty panel does
        // nothing either.
        if (w == widget) {
            return;
        }

        // Validate.
        if (w != null) {
            // Detach from old parent.
            w.removeFromParent();
        }

        // Remove old widget.
        if (widget != null) {
            // The old widget is removed before the new one is attached, keeping a single child.
            remove(widget);
        }

        // Logical attach.
        widget = w;

        // Physical attach.
        if (w != null) {
            // The element is attached to the DOM before adopt, which relies on it already being in
            // place.
            getElement().insertBefore(widget.getElement(), beforeElement);
            adopt(w);
        }
    }

    private final class LabelSimplePanelIterator implements Iterator<Widget> {
        private boolean pending;
        private Widget last;

        LabelSimplePanelIterator() {
            // Records whether a widget was present when the iterator was created, giving at most
            // one element.
            pending = (widget != null);
        }

        @Override
        public boolean hasNext() {
            return pending;
        }

        @Override
        public Widget next() {
            // Throws if the widget was removed after the iterator was created.
            if (!pending || widget == null) {
                throw new NoSuchElementException();
            }

            pending = false;
            return last = widget;
        }

        @Override
        public void remove() {
            // Does nothing until next() has returned a widget.
            if (last != null) {
                LabelSimplePanel.this.remove(last);
            }
        }
    }
}
