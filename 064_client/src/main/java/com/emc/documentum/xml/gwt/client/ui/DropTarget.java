package com.emc.documentum.xml.gwt.client.ui;

import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.ui.UIObject;

/**
 * Implemented by clients that want to change the look of potential drop targets.
 *
 *
 */
public interface DropTarget {

    /**
     * Get the parent element that will react to drag events. We check all
     * elements eligible following this target, so make sure it's rightly inside
     * the event-listening element.
     *
     * @return  the listening target element.
     */
    Element getElement();

    /**
     * Statuses are compared by identity. The package-private constructor keeps new instances out
     * of other packages, so implementations return one of the three constants below.
     */
    class DropStatusConstant {
        /**
         * No state: each instance is only a distinct marker.
         */
        DropStatusConstant(){}
    }
    /** The default value. */
    DropStatusConstant STATUS_FORBIDDEN = new DropStatusConstant();
    /** The potential drop target is nested into the current drop target. */
    DropStatusConstant STATUS_INTO = new DropStatusConstant();
    /**
     * The potential drop target is before the current target (if the drop
     * position is between two elements). The exact position depends on the
     * drop mouse pointer cursor position.
     */
    DropStatusConstant STATUS_BEFORE = new DropStatusConstant();

    /**
     * Called by the drag & drop utility to get the element to be used as the
     * dragged target.
     *
     * @param dropTarget    the hovered element
     * @return    the target of the item being dragged
     */
    UIObject getDropTarget(com.google.gwt.dom.client.Element dropTarget);

    /**
     * Handle the case when the element being dragged hovers over a drop target
     * of this provider. We basically reflect here what the result of a drop
     * would be, if done at the current position.
     *
     * @param sourceObject    the object being dragged
     * @param targetObject    the object currently beneath the dragged one
     * @param x    absolute x where the cursor is
     * @param y    absolute y where the cursor is
     *
     * @return    how the drop target will react to the drop.
     */
    DropStatusConstant onDragOver(UIObject sourceObject, UIObject targetObject,
        int x, int y);

    /**
     * Actually move the items selected when the user starts to drag. On drop,
     * we should also redraw the display to indicate the new items.
     *
     * @param sourceObject    the object returned by the drag source when the
     *                  drag completed
     * @param targetObject    the drop target widget
     * @param dropStatus   drop status computed at the last mouse move
     */
    void onDrop(UIObject sourceObject, UIObject targetObject,
        DropStatusConstant dropStatus);
}
