/*
 * Runs one drag at a time through static state shared by all callers: the registered targets, the
 * source, the dragged and hovered objects, and the last target and status. A caller registers
 * targets, sets the source, then passes mouse events to drag. drag resolves the dragged object
 * once, shows a popup beside the pointer and asks the targets where a drop would land. Once shown,
 * the popup's event preview sends further mouse moves to drag and ends the drag on mouse-up. That
 * reports the drop to source and target and resets the state, so setDragSource must be called
 * again before the next drag.
 */
package com.emc.documentum.xml.gwt.client.ui;

import static com.emc.documentum.xml.gwt.client.ui.DropTarget.STATUS_BEFORE;
import static com.emc.documentum.xml.gwt.client.ui.DropTarget.STATUS_FORBIDDEN;
import static com.emc.documentum.xml.gwt.client.ui.DropTarget.STATUS_INTO;

import com.emc.documentum.xml.gwt.client.ui.DropTarget.DropStatusConstant;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.Widget;

import java.util.HashSet;
import java.util.Set;

/**
 * A drag & drop utility that connects a {@link DragSource} with the
 * registered {@link DropTarget}s.
 *
 */
public final class DragDrop {
    private static final String INTO = "into";
    private static final String BEFORE = "before";
    private static final String FORBIDDEN = "forbidden";
    /**
     * Hovered objects get core-DropTarget-into or core-DropTarget-before; the forbidden class goes
     * on the root panel while the popup is shown.
     */
    private static final String STYLE = "core-DropTarget-";
    private static final String STYLE_INTO = STYLE + INTO;
    private static final String STYLE_BEFORE = STYLE + BEFORE;
    private static final String STYLE_FORBIDDEN = STYLE + FORBIDDEN;
    private static final DragDropPanel dragPanel = new DragDropPanel();
    // our list of target drops
    private static final Set<DropTarget> dropTargets = new HashSet<DropTarget>();
    /**
     * Resolved from the source on the first drag call and kept until hide, so later moves do not
     * ask the source again.
     */
    private static UIObject draggedObject;
    /**
     * Non-null only together with dropTarget and a status other than forbidden, because setTarget
     * sets or clears all three together.
     */
    private static UIObject hoverObject;

    private static DragSource dragSource;
    private static DropTarget dropTarget;
    private static DropStatusConstant dropStatus;

    private DragDrop() {
    }

    public static void addDropTarget(DropTarget target) {
        dropTargets.add(target);
    }

    public static void removeDropTarget(DropTarget target) {
        dropTargets.remove(target);
    }

    public static void setDragSource(DragSource source) {
        dragSource = source;
    }

    public static void drag(NativeEvent event) {
        // Without a source, which setDragSource sets and hide clears, mouse events are ignored.
        if (dragSource == null) {
            return;
        }
        if (Element.is(event.getEventTarget())) {
            Element element = Element.as(event.getEventTarget());
            if (draggedObject == null) {
                draggedObject = dragSource.getDragSource(element);
            }
            if (draggedObject != null) {
                // Client coordinates plus scroll give page coordinates. Example: clientX 100 with
                // scrollLeft 50 gives x 150, and the popup's left edge goes to 154.
                int x = event.getClientX() + Window.getScrollLeft();
                int y = event.getClientY() + Window.getScrollTop();
                dragPanel.setPopupPosition(x + 4, y + 4);
                dragPanel.show();
                // The event's own element is the candidate, and targets receive the page
                // coordinates.
                DragDrop.findTarget(element, x, y);
                // don't stop the event if the user clicks somewhere else than
                // a draggable object
                event.stopPropagation();
                // The event is stopped only when something is being dragged, so ordinary clicks
                // elsewhere keep their default behavior.
                event.preventDefault();
            }
        } 
    }

    static void setTarget(DropTarget target, UIObject object,
        DropStatusConstant dropResult)
    {
        // A forbidden status, or a missing target or object, collapses to one cleared state: no
        // target, no hover, forbidden.
        if (dropResult == STATUS_FORBIDDEN || target == null || object == null) {
            dropResult = STATUS_FORBIDDEN;
            target = null;
            object = null;
        }
        dropTarget = target; // save last result for future reference
        dragPanel.updateStyle(dropResult);
        // When the hover object is the same, only its style class changes, and only if the status
        // changed. For example, going from into to before swaps core-DropTarget-into for
        // core-DropTarget-before.
        if (hoverObject == object) { // we have the same hover
            if (hoverObject != null && dropStatus != dropResult) {
                // but the drop result changed, so apply the change
                hoverObject.removeStyleName(styleFor(dropStatus));
                dropStatus = dropResult;
                hoverObject.addStyleName(styleFor(dropStatus));
            }
        } else { // new hover object
            dragPanel.updateStyle(dropResult);
            // clean previous
            if (hoverObject != null) {
                // The class is removed using the old status, before dropStatus is overwritten.
                hoverObject.removeStyleName(styleFor(dropStatus));
            }

            hoverObject = object;
            dropStatus = dropResult;
            // set new hover
            if (hoverObject != null) {
                hoverObject.addStyleName(styleFor(dropStatus));
            }
        }
    }

    private static String styleFor(DropStatusConstant dropResult) {
        // Only into and before reach here, since a hover object never exists with a forbidden
        // status.
        return dropResult == STATUS_INTO ? STYLE_INTO : STYLE_BEFORE;
    }

    private static void findTarget(Element element, int x, int y) {
        DropStatusConstant candidateResult;
        UIObject dropObject;
        // HashSet order is unspecified, so when several targets accept, which one wins is not
        // fixed.
        for (DropTarget target : dropTargets) {
            // A target qualifies only when it contains the hovered element and that element is not
            // inside the dragged object, so hovering over the dragged object or its children finds
            // no target.
            if (target.getElement().isOrHasChild(element)
                && !draggedObject.getElement().isOrHasChild(element))
            {
                dropObject = target.getDropTarget(element);
                if (dropObject != null) {
                    candidateResult = target.onDragOver(draggedObject,
                        dropObject, x, y);
                    // The first non-forbidden answer wins, and later targets are not asked.
                    if (candidateResult != STATUS_FORBIDDEN) {
                        // once we have a targeted drop, we stop completely
                        setTarget(target, dropObject, candidateResult);
                        return;
                    }
                }
            }
        }
        // no targets were found, so clean up
        setTarget(null, null, STATUS_FORBIDDEN);
    }

    /**
     * The dragged object itself, a small window that is displayed next to the
     * mouse pointer.
     *
     */
    private static final class DragDropPanel extends PopupPanel {
        private final FocusPanel focusPanel = new FocusPanel();
        private boolean dragWidgetSet;

        DragDropPanel() {
            // Not auto-hidden, so only mouse-up or a direct hide call closes it; the popup is
            // modal.
            super(false, true);
            setWidget(focusPanel);
            setStylePrimaryName("core-DragDrop");
        }

        public void onPreviewNativeEvent(Event.NativePreviewEvent event) {
            switch (event.getTypeInt()) {
                case Event.ONMOUSEMOVE:
                    drag(event.getNativeEvent());
                    break;

                case Event.ONMOUSEUP:
                    hide();
                    break;
            }
        }

        public void hide() {
            // With no hover there is no drop, so focus returns to the source when the source can
            // take focus.
            if (hoverObject == null) {
                if (dragSource instanceof Focusable) {
                    ((Focusable)dragSource).setFocus(true);
                }
            } else {
                // compute the new position of the dragged item
                UIObject newSelection = dragSource.onDragDone(draggedObject,
                    hoverObject, dropStatus);
                // notify target
                dropTarget.onDrop(newSelection, hoverObject, dropStatus);
            }
            // After the drop is reported, all shared drag state is reset, including dragSource, so
            // later mouse moves are ignored until a new source is set.
            draggedObject = null;
            dragSource = null;
            // Clears the hover style and sets the popup's dependent style back to forbidden.
            setTarget(null, null, STATUS_FORBIDDEN);
            dragWidgetSet = false;
            super.hide();
            RootPanel.get().removeStyleName(STYLE_FORBIDDEN);
        }

        public void show() {
            // The drag widget is fetched once per drag. If the source gives none, the popup stays
            // hidden and the next mouse move asks again.
            if (!dragWidgetSet) {
                Widget dragWidget = dragSource.getDragWidget(draggedObject);
                if (dragWidget == null) {
                    return;
                }
                focusPanel.setWidget(dragWidget);
                dragWidgetSet = true;
                super.show();
                RootPanel.get().addStyleName(STYLE_FORBIDDEN);
            }
        }

        void updateStyle(DropStatusConstant dropResult) {
            // dropStatus still holds the previous status here, because setTarget calls this before
            // updating it. The dependent names produce core-DragDrop-into, -before or -forbidden.
            if (dropResult != dropStatus) {
                removeStyleDependentName(dependentStyleName(dropStatus));
                addStyleDependentName(dependentStyleName(dropResult));
            }
        }

        private String dependentStyleName(DropStatusConstant constant) {
            if (constant == STATUS_INTO) {
                return INTO;
            } else if (constant == STATUS_BEFORE) {
                return BEFORE;
            }
            // Forbidden, and also the initial null status, map to forbidden.
            return FORBIDDEN;
        }
    }
}
