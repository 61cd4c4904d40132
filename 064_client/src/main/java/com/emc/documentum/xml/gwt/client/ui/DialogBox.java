/*
 * Adds a close control and a viewport clamp to the library dialog. When built with close, the
 * constructor moves the existing caption element into a one-row, two-cell grid whose second cell
 * holds a close label, and the grid is adopted so it attaches and detaches with the dialog. While
 * attached, a click on that label or the Escape key marks the dialog canceled and hides it. Window
 * resizes re-run the position clamp. show resets the canceled flag, so isCanceled describes only
 * the latest display.
 */
package com.emc.documentum.xml.gwt.client.ui;

import com.google.gwt.dom.client.EventTarget;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Grid;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.Label;

/**
 * Extends the {@link com.google.gwt.user.client.ui.DialogBox} and adds
 * a close button decoration.
 *
 */
public class DialogBox
    extends com.google.gwt.user.client.ui.DialogBox
    implements ResizeHandler
{
    /**
     * Null when built without close; every close-related branch checks it, so such dialogs also
     * ignore Escape.
     */
    private DialogCloseDecorator closeDecorator;
    /**
     * True only when the last hide came from the close label or Escape; show clears it.
     */
    private boolean canceled;
    /**
     * Held so onDetach can remove the window resize handler that onAttach adds again on every
     * attach.
     */
    private HandlerRegistration resizeRegistration;

    public DialogBox() {
        this(false, true, true);
    }

    public DialogBox(boolean autoHide) {
        this(autoHide, true, true);
    }

    public DialogBox(boolean autoHide, boolean modal) {
        this(autoHide, modal, true);
    }

    /**
     * With close set, the existing caption is moved into a two-cell grid, and a close label is
     * placed beside it. While attached, the dialog also listens for window resizes.
     */
    public DialogBox(boolean autoHide, boolean modal, boolean close) {
        super(autoHide, modal);
        // Row 0, column 1 of the inherited cell layout holds the caption; its whole row is set to
        // top vertical alignment.
        Element captionCell = getCellElement(0, 1);
        com.google.gwt.dom.client.Element captionRow = captionCell.getParentElement();
        captionRow.getStyle().setProperty("verticalAlign", "top");
        
        if (close) {
            // The caption cell's first child is the caption itself. The decorator moves it into
            // its own first cell before the grid is appended back into this cell.
            Element captionMain = DOM.getChild(captionCell, 0);
            closeDecorator = new DialogCloseDecorator(captionMain);
            DOM.appendChild(captionCell, closeDecorator.getElement());
            // Adopting makes the grid a logical child of the dialog, so attach and detach reach
            // it.
            adopt(closeDecorator);
        }
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void onPreviewNativeEvent(Event.NativePreviewEvent event) {
        if (event.getTypeInt() == Event.ONCLICK && closeDecorator != null) {
            com.google.gwt.dom.client.Element closeButton =
                closeDecorator.closeButton.getElement();
            EventTarget target = event.getNativeEvent().getEventTarget();
            // The event target may not be an element, so it is checked first. isOrHasChild also
            // matches clicks on anything nested inside the label.
            if (Element.is(target) && closeButton.isOrHasChild(Element.as(target))) {
                setCanceled(true);
                hide();
            }
        } else if (event.getTypeInt() == Event.ONKEYDOWN && closeDecorator != null) {
            if (event.getNativeEvent().getKeyCode() == KeyCodes.KEY_ESCAPE) {
                setCanceled(true);
                hide();
            }
        }
        // The base preview still runs after a hide, including for the events handled above.
        super.onPreviewNativeEvent(event);
    }

    public void onResize(ResizeEvent resizeEvent) {
        // Passing the current position back through the clamp pulls the dialog into view when the
        // window shrinks.
        setPopupPosition(getAbsoluteLeft(), getAbsoluteTop());
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public void setPopupPosition(int left, int top) {
        if (isAttached()) {
            // Clamps the position so the right and bottom edges stay inside the visible, scrolled
            // area, and never goes below 0. Example: client width 800, dialog width 300, scroll 0
            // and left 600 give min(600, 500) = 500. A dialog wider than the window gives a
            // negative bound, so the result is 0.
            left = Math.max(0, Math.min(left, 
                Window.getClientWidth() - getOffsetWidth() + Window.getScrollLeft()));
            top = Math.max(0, Math.min(top,
                Window.getClientHeight() - getOffsetHeight() + Window.getScrollTop()));

            // The base call is skipped when the clamp leaves the position unchanged.
            if (left != getAbsoluteLeft() || top != getAbsoluteTop()) {
                super.setPopupPosition(left, top);
            }

        } else {
            // While detached, no clamp is applied and the values pass through unchanged.
            super.setPopupPosition(left, top);
        }
    }

    public void show() {
        canceled = false;
        super.show();
    }

    protected void onAttach() {
        super.onAttach();
        resizeRegistration = Window.addResizeHandler(this);
        if (closeDecorator != null) {
            // Browser events on the grid element reach the decorator only while the dialog is
            // attached; onDetach clears this.
            DOM.setEventListener(closeDecorator.getElement(), closeDecorator);
        }
    }

    protected void onDetach() {
        super.onDetach();
        if (resizeRegistration != null) {
            resizeRegistration.removeHandler();
            resizeRegistration = null;
        }
        if (closeDecorator != null) {
            DOM.setEventListener(closeDecorator.getElement(), null);
        }
    }

    /**
     * One-row grid: cell 0 takes the moved caption at full width and height, and cell 1 holds the
     * top-aligned close label styled by dialogClose.
     */
    private static final class DialogCloseDecorator extends Grid {
        private static final String FULL_SIZE = "100%";
        private Label closeButton = new Label(" ");

        DialogCloseDecorator(Element captionMain) {
            super(1, 2);
            setCellPadding(0);
            setCellSpacing(0);

            // The body's first child is the single row, and its first child is cell 0. That cell
            // is emptied before the caption element is moved in.
            Element captionContent = DOM.getFirstChild(DOM.getFirstChild(getBodyElement()));
            DOM.setInnerHTML(captionContent, "");
            DOM.appendChild(captionContent, captionMain);

            CellFormatter format = getCellFormatter();
            DOM.setStyleAttribute(captionMain, "width", FULL_SIZE);
            DOM.setStyleAttribute(captionMain, "height", FULL_SIZE);
            format.setHeight(0, 0, FULL_SIZE);
            format.setWidth(0, 0, FULL_SIZE);
            format.setVerticalAlignment(0, 1, HasVerticalAlignment.ALIGN_TOP);
            setWidget(0, 1, closeButton);
            closeButton.setStyleName("dialogClose");
            setWidth(FULL_SIZE);
        }
    }
}
