/*
 * Renders an XForms input control as a GWT editor chosen from the bound node's schema type: a
 * check box for booleans, date-time, time or date boxes for those types, and a plain text box
 * otherwise. User edits flow back through the control's setValue from click, key-up or
 * value-change handlers. Model values flow in through setValue, which remembers the last string so
 * that setType can rebuild the editor and restore what was shown.
 */
package com.emc.documentum.xml.xforms.gwt.client.ext.ui.core.impl;

import com.emc.documentum.xml.xforms.gwt.client.control.XFormsControl;
import com.emc.documentum.xml.xforms.gwt.client.control.core.XFormsCoreControl;
import com.emc.documentum.xml.xs.gwt.client.XSAnyType;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSBoolean;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSDate;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSDateTime;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSTime;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.FocusWidget;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.TextBoxBase;
import com.google.gwt.user.client.ui.Widget;
import com.google.gwt.user.datepicker.client.DateBox;

public class InputWidget extends GWTXFormsCoreWidget implements ClickHandler, KeyUpHandler, ValueChangeHandler<String> {
    /**
     * Current editor; setType replaces it, and its runtime class decides which branch of setValue,
     * setReadonly and the handlers applies.
     */
    private Widget widget;
    /**
     * Last value pushed in from the model, null until the first setValue; setType re-applies it to
     * the rebuilt editor.
     */
    private String value;

    public InputWidget(final XFormsCoreControl control) {
        super(control);
        widget = createWidget();
        initXFormsWidget(widget, true);
        addStyleName("xforms-input");
    }

    public void onValueChange(ValueChangeEvent<String> event) {
        // After setType swaps editors, the discarded one still holds this handler, so the source
        // check stops it from writing to the control.
        if (event.getSource() == widget) {
            getXFormsControl().setValue(event.getValue());
        }
    }

    public void onClick(ClickEvent event) {
        if (event.getSource() == widget) {
            // Only the boolean branch of createWidget registers the click handler, so the current
            // widget is a CheckBox here.
            CheckBox checkBox = (CheckBox) widget;
            getXFormsControl().setValue(checkBox.getValue().toString());
        }
    }

    public void onKeyUp(KeyUpEvent event) {
        // Key-up is registered only on an incremental text box; the comparison skips keys such as
        // arrows that leave the text unchanged, so the control is not set again to the same value.
        HasText textHolder = (HasText) widget;
        if (!textHolder.getText().equals(getXFormsControl().getValue()))
            getXFormsControl().setValue(textHolder.getText());
    }

    public void setReadonly(boolean readonly) {
        // Date and time editors match neither branch and are left unchanged.
        if (widget instanceof TextBoxBase)
            ((TextBoxBase) widget).setReadOnly(readonly);
        else if (widget instanceof CheckBox)
            ((CheckBox) widget).setEnabled(!readonly);
    }

    @Override
    public void setType(XSAnyType<?> type) {
        super.setType(type);
        // The new editor is built for whatever node type the control now reports, and the
        // remembered value is re-applied so the switch does not blank the field.
        widget = createWidget();
        replaceWidget(widget);
        if (value != null)
            setValue(value);
    }

    @Override
    public void setValue(String value) {
        this.value = value;
        // CheckBox also implements HasText, so it must be tested first; otherwise the value would
        // become its label. Boolean.valueOf gives true only for "true" in any case, and false for
        // null or anything else.
        if (widget instanceof CheckBox)
            ((CheckBox) widget).setValue(Boolean.valueOf(value));
        else if (widget instanceof HasText)
            ((HasText) widget).setText(value);
        else if (widget instanceof XFormsDateTimeBox)
            ((XFormsDateTimeBox) widget).setValue(value);
        else if (widget instanceof XFormsTimeBox)
            ((XFormsTimeBox) widget).setValue(value);
        else if (widget instanceof DateBox)
            ((DateBox) widget).setValue(new XSDate().getValue(value));
    }

    public boolean setFocus() {
        ((Focusable) widget).setFocus(true);
        return true;
    }

    /**
     * Every editor also receives focus events, and the text-based ones key-down events, through
     * this widget. A plain text box sends each keystroke when the control is incremental, and only
     * the committed value otherwise.
     */
    protected Widget createWidget() {
        XSAnyType<?> type = getXFormsControl().getNodeType();

        if (type instanceof XSBoolean) {
            CheckBox checkBox = new CheckBox();
            checkBox.addClickHandler(this);
            checkBox.addBlurHandler(this);
            checkBox.addFocusHandler(this);
            return checkBox;
        } else if (type instanceof XSDateTime) {
            final XFormsDateTimeBox dateTimeBox = new XFormsDateTimeBox(getXFormsControl());
            dateTimeBox.getDateBox().getTextBox().addFocusHandler(this);
            dateTimeBox.getDateBox().getTextBox().addKeyDownHandler(this);
            dateTimeBox.getTimeBox().getTextBox().addFocusHandler(this);
            dateTimeBox.getTimeBox().getTextBox().addKeyDownHandler(this);
            return dateTimeBox;
        } else if (type instanceof XSTime) {
            final XFormsTimeBox timeBox = new XFormsTimeBox(getXFormsControl());
            timeBox.getTextBox().addFocusHandler(this);
            timeBox.getTextBox().addKeyDownHandler(this);
            return timeBox;
        } else if (type instanceof XSDate) {
            final XFormsDateBox dateBox = new XFormsDateBox(getXFormsControl());
            dateBox.getTextBox().addFocusHandler(this);
            dateBox.getTextBox().addKeyDownHandler(this);
            return dateBox;
        } else {
            TextBox textBox = new TextBox();
            if (getXFormsControl().isIncremental())
                textBox.addKeyUpHandler(this);
            else
                textBox.addValueChangeHandler(this);
            textBox.addBlurHandler(this);
            textBox.addFocusHandler(this);
            textBox.addKeyDownHandler(this);
            applyAccessKey(textBox);
            return textBox;
        }
    }

    /**
     * Uses just the first character of the accesskey attribute; a missing or empty attribute
     * leaves the box without one.
     */
    private void applyAccessKey(FocusWidget widget) {
        String accessKey = getXFormsControl().getAttribute(XFormsControl.Attribute.ACCESSKEY);
        if (accessKey != null && accessKey.length() != 0)
            widget.setAccessKey(accessKey.charAt(0));
    }
}
