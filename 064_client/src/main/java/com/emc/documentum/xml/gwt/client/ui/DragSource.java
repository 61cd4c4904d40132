package com.emc.documentum.xml.gwt.client.ui;

import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.Widget;

/**
 * Implemented by clients that want to provide us with the object being dragged.
 *
 */
public interface DragSource {
    /**
     * Called when the user clicks on an element that should be dragged.
     *
     * @param clickedElement    the element that got its drag start event
     *
     * @return    the UI object to be dragged.
     */
    UIObject getDragSource(Element clickedElement);

    /**
     * Return a UI object that represents the element being dragged. This can be
     * the same as the item returned by {@link #getDragSource}.
     *
     * @param dragSource    the object to be dragged
     *
     * @return    the widget to be displayed during the drag as feedback for the
     *          item being dragged.
     */
    Widget getDragWidget(UIObject dragSource);

    /**
     * Called when the drag operation is complete. We return the element that
     * should be marked as selected after this completes.
     */
    UIObject onDragDone(UIObject source, UIObject dropTarget,
        DropTarget.DropStatusConstant dropStatus);
}
