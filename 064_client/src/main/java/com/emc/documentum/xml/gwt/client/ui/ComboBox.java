/*
 * Combo box built from a text box and a div trigger in a horizontal panel, with a list box shown
 * in an auto-hiding popup placed under the widget. Text and selection are kept in step both ways.
 * ListBoxImpl.onChange writes the list selection into the text box, and TextBoxImpl calls
 * onTextChange on every value change or setText to select the matching list items. Value change
 * events are re-fired from the ComboBox only when the value differs from the last one recorded.
 * The popup is created on first use and opens on a mouse down on the trigger, or on an arrow or
 * Enter key in the text box; closing it returns focus to the text box.
 */
package com.emc.documentum.xml.gwt.client.ui;

import com.emc.documentum.xml.gwt.client.StringUtils;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.logical.shared.CloseEvent;
import com.google.gwt.event.logical.shared.CloseHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.TextBoxBase;
import com.google.gwt.user.client.ui.Widget;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A {@link ComboBox} overlays a {@link TextBox} with a {@link ListBox} in a {@link PopupPanel}.
 * The trigger is a plain <code>div</code> rather than a native button. In multiple select mode
 * the text box holds the space separated values of the selected items.
 * <code>setValue(..., false)</code> should be used when firing events is not desired.
 */
public class ComboBox extends Composite implements HasText, HasValue<String>, Select,
    CloseHandler<PopupPanel>
{

    // File local classes.

    final class TextBoxImpl extends TextBox implements ValueChangeHandler<String>, KeyDownHandler
    {
        /**
         * Last value reported through the ComboBox or set without events. Starts null, so the
         * first change fires unless the new value is null too.
         */
        private String lastValue;

        TextBoxImpl()
        {
            // Registers on the text box's own event source; outside listeners register on the
            // ComboBox through addValueChangeHandler instead.
            super.addValueChangeHandler(this);
            addKeyDownHandler(this);
        }

        @Override
        public void onBrowserEvent(Event event)
        {
            // Ignore blur while the trigger is pressed.
            if (DOM.eventGetType(event) != Event.ONBLUR || !triggerPressed)
            {
                super.onBrowserEvent(event);
            }
        }

        public void onValueChange(final ValueChangeEvent<String> event)
        {
            // The list selection is updated before listeners of the ComboBox see the event.
            onTextChange();
            String newValue = super.getValue();
            // Do not allow the system to fire for a duplicate value change event.
            ValueChangeEvent.fireIfNotEqual(ComboBox.this, lastValue, newValue);
            lastValue = newValue;
        }

        @Override
        public void setValue(String value, boolean fireEvents)
        {
            super.setValue(value, fireEvents);
            // With events suppressed, onValueChange does not run, so lastValue is updated here;
            // otherwise a later real change would be compared against an older value.
            if (!fireEvents)
            {
                lastValue = super.getValue();
            }
        }

        @Override
        public void setText(String text)
        {
            super.setText(text);
            onTextChange();
        }

        public void onKeyDown(final KeyDownEvent event)
        {
            if (event.isDownArrow() || event.isUpArrow() || event.getNativeKeyCode() == KeyCodes.KEY_ENTER)
            {
                // Deferred, so the popup opens and takes focus only after the current key event
                // has been handled.
                Scheduler.get().scheduleDeferred(new ShowPopupCommand());
            }
        }
    }

    private class ShowPopupCommand implements Command
    {
        public void execute()
        {
            showListBox();
        }
    }

    private final class ListBoxImpl extends ListBox implements ChangeHandler, ClickHandler, KeyDownHandler
    {
        ListBoxImpl(final boolean isMultipleSelect)
        {
            super(isMultipleSelect);
            addChangeHandler(this);
            addClickHandler(this);
            addKeyDownHandler(this);
        }

        public void onChange(ChangeEvent event)
        {
            // A user change to the list fires value change events; setItemSelected uses the silent
            // form instead.
            onChange(true);
        }

        public void onClick(ClickEvent event)
        {
            // In single mode one click completes the choice and closes the popup; in multiple mode
            // the popup stays open for more picks.
            if (!super.isMultipleSelect())
            {
                ComboBox.this.popup.hide();
            }
        }

        public void onKeyDown(KeyDownEvent event)
        {
            if (event.getNativeKeyCode() == KeyCodes.KEY_ENTER)
            {
                ComboBox.this.popup.hide();
            }
        }

        /**
         * Copies the selection of the list into the text box.
         */
        void onChange(boolean fireEvents)
        {
            // Example: items valued a, b and c with a and c selected give the text "a c"; no
            // selection gives the empty string.
            if (super.isMultipleSelect())
            {
                StringBuilder buffer = null;
                for (int index = 0; index < super.getItemCount(); index++)
                {
                    if (super.isItemSelected(index))
                    {
                        if (buffer == null)
                        {
                            buffer = new StringBuilder();
                        }
                        else
                        {
                            buffer.append(' ');
                        }
                        buffer.append(super.getValue(index));
                    }
                }
                textBox.setValue((buffer == null) ? "" : buffer.toString(), fireEvents);
            }
            else
            {
                // In single mode, with no item selected, the text box is left unchanged.
                int selected = getSelectedIndex();
                if (selected >= 0)
                {
                    textBox.setValue(super.getValue(selected), fireEvents);
                }
            }
        }

    }

    private static class PopupPositionCallback implements PopupPanel.PositionCallback
    {
        private final Widget widget;
        private final PopupPanel popup;

        PopupPositionCallback(final PopupPanel popup, final Widget widget)
        {
            this.popup = popup;
            this.widget = widget;
        }

        /**
         * The popup's own size is ignored: its left edge lines up with the widget and its top sits
         * just below it.
         */
        public void setPosition(final int offsetWidth, final int offsetHeight)
        {
            int left = widget.getAbsoluteLeft();
            int top = widget.getAbsoluteTop() + widget.getOffsetHeight();

            popup.setPopupPosition(left, top);
        }
    }

    private class ComboPopupPanel extends PopupPanel
    {
        ComboPopupPanel()
        {
            super(true, false);
            setStylePrimaryName("comboBoxPopupPanel");
        }

        @Override
        protected void onPreviewNativeEvent(Event.NativePreviewEvent preview)
        {
            // A mouse down on the trigger closes the popup instead of reopening it.
            if (preview.getTypeInt() == Event.ONMOUSEDOWN
                    && DOM.eventGetTarget(Event.as(preview.getNativeEvent())) == trigger.getElement())
            {
                hide(true);
                preview.cancel();
            }
            // The superclass preview still runs after the cancel, so the popup's usual auto-hide
            // handling applies as well.
            super.onPreviewNativeEvent(preview);
        }
    }

    private final class ComboTrigger extends SimplePanel
    {
        ComboTrigger()
        {
            super(DOM.createDiv());
            // A plain div receives no mouse events unless they are sunk here.
            sinkEvents(Event.ONMOUSEDOWN | Event.ONMOUSEUP);
            setStylePrimaryName("comboBoxTrigger");
        }

        @Override
        public void onBrowserEvent(Event event)
        {
            super.onBrowserEvent(event);
            int eventType = DOM.eventGetType(event);
            if (eventType == Event.ONMOUSEDOWN)
            {
                // The flag stays set until mouse up, and during that time TextBoxImpl ignores the
                // blur caused by focus moving to the list.
                triggerPressed = true;
                showListBox();
            }
            else if (eventType == Event.ONMOUSEUP)
            {
                triggerPressed = false;
            }
        }
    }

    /**
     * True between a mouse down and a mouse up on the trigger.
     */
    private boolean triggerPressed;
    private final TextBoxImpl textBox;
    /**
     * Upper bound on the list's visible rows; the list box gets the smaller of this and the item
     * count.
     */
    private int visibleItemCount = 8;
    private final ComboTrigger trigger = new ComboTrigger();
    private final HorizontalPanel panel = new HorizontalPanel();
    /**
     * Stays null until showListBox first runs; setEnabled checks for null before hiding it.
     */
    private ComboPopupPanel popup;
    private final ListBoxImpl listBox;
    private PopupPanel.PositionCallback positionCallback;

    public ComboBox()
    {
        this(false);
    }

    public ComboBox(boolean isMultipleSelect)
    {
        // The list box is created before the text box because the text box's handlers reach it
        // through onTextChange.
        listBox = new ListBoxImpl(isMultipleSelect);
        textBox = new TextBoxImpl();
        panel.add(textBox);
        panel.add(trigger);
        initWidget(panel);
        textBox.addStyleName("comboBoxTextBox");
        setStylePrimaryName("support-ComboBox");
    }

    public void addItem(String text)
    {
        listBox.addItem(text);
    }

    public void addItem(String text, String value)
    {
        listBox.addItem(text, value);
    }

    public HandlerRegistration addValueChangeHandler(ValueChangeHandler<String> handler)
    {
        return addHandler(handler, ValueChangeEvent.getType());
    }

    /**
     * Only the list items are removed; the text box keeps its current text.
     */
    public void clear()
    {
        listBox.clear();
    }

    public int getItemCount()
    {
        return listBox.getItemCount();
    }

    public String getText()
    {
        return textBox.getText();
    }

    public TextBoxBase getTextBox()
    {
        return textBox;
    }

    /**
     * Returns the text box content, which in multiple mode is the space-separated list of selected
     * values.
     */
    public String getValue()
    {
        return textBox.getText();
    }

    public String getValue(final int index)
    {
        return listBox.getValue(index);
    }

    public int getVisibleItemCount()
    {
        return visibleItemCount;
    }

    public boolean isEnabled()
    {
        return textBox.isEnabled();
    }

    public boolean isItemSelected(final int index)
    {
        return listBox.isItemSelected(index);
    }

    public boolean isMultipleSelect()
    {
        return listBox.isMultipleSelect();
    }

    /**
     * Typing into the text box is allowed only while it is not read-only.
     */
    public boolean isOpenSelectionAllowed()
    {
        return !textBox.isReadOnly();
    }

    public void onClose(CloseEvent<PopupPanel> event)
    {
        // Only this combo's own popup triggers refocusing of the text box.
        if (event.getSource() == popup)
        {
            textBox.setFocus(true);
        }
    }

    /**
     * A change of state hides any open popup, and showListBox will not reopen it while the combo
     * is disabled.
     */
    public void setEnabled(final boolean enabled)
    {
        if (textBox.isEnabled() != enabled)
        {
            textBox.setEnabled(enabled);
            if (popup != null)
            {
                popup.hide();
            }
        }
    }

    public void setItemSelected(final int index, final boolean selected)
    {
        if (listBox.isItemSelected(index) != selected)
        {
            // Followed by a silent sync of the text box, so no value change event fires and
            // lastValue is updated.
            listBox.setItemSelected(index, selected);
            listBox.onChange(false);
        }
    }

    public void setOpenSelectionAllowed(boolean allow)
    {
        textBox.setReadOnly(!allow);
    }

    public void setText(final String text)
    {
        textBox.setText(text);
    }

    public void setValue(String value)
    {
        setValue(value, true);
    }

    public void setValue(String value, boolean fireEvents)
    {
        textBox.setValue(value, fireEvents);
    }

    public void setVisibleItemCount(int visibleItemCount)
    {
        this.visibleItemCount = visibleItemCount;
        // Example: 8 with 3 items gives 3 visible rows. showListBox repeats this calculation, so
        // items added later are counted too.
        listBox.setVisibleItemCount(Math.min(visibleItemCount, listBox.getItemCount()));
    }

    int getIndex(final String value)
    {
        // value must not be null, since equals is called on it.
        for (int index = 0; index < listBox.getItemCount(); index++)
        {
            // Matches on item value, not item text. Returns -1 when nothing matches.
            if (value.equals(listBox.getValue(index)))
            {
                return index;
            }
        }
        return -1;
    }

    void showListBox()
    {
        if (textBox.isEnabled())
        {
            if (popup == null)
            {
                // The popup, its style, position callback and close handler are set up once. Later
                // calls only resize, reposition and show it.
                popup = new ComboPopupPanel();
                listBox.setStylePrimaryName("comboBoxListBox");
                popup.setWidget(listBox);
                listBox.setWidth("100%");
                positionCallback = new PopupPositionCallback(popup, this);
                popup.addCloseHandler(this);
            }
            listBox.setVisibleItemCount(Math.min(visibleItemCount, listBox.getItemCount()));
            // The popup width matches the whole combo, and the list inside fills it at 100%.
            popup.setWidth(getOffsetWidth() + "px");
            popup.setPopupPositionAndShow(positionCallback);
            listBox.setFocus(true);
        }
    }

    void onTextChange()
    {
        String text = textBox.getText();
        // The tooltip mirrors the full text, which helps when a long multiple selection does not
        // fit in the box.
        textBox.setTitle(text);
        if (listBox.isMultipleSelect())
        {
            // Example: the text "a c" with item values a, b and c selects a and c and clears b.
            // Repeated tokens collapse in the set.
            List<String> tokenList = StringUtils.splitAtSpaces(text);
            Set<String> tokenSet = new HashSet<String>(tokenList);
            for (int index = 0; index < listBox.getItemCount(); index++)
            {
                boolean selected = tokenSet.contains(listBox.getValue(index));
                listBox.setItemSelected(index, selected);
            }
        }
        else
        {
            // In single mode, text that matches no item value leaves the current selection
            // unchanged.
            int index = getIndex(text);
            if (index >= 0)
            {
                listBox.setSelectedIndex(index);
            }
        }
    }
}
