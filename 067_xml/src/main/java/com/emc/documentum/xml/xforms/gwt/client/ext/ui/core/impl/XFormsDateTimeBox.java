/*
 * Joins a date box and a time box in one span and pushes their combined value to the XForms
 * control as date, 'T', time. Each part is sent as ISO text when its box holds a parsed Date,
 * otherwise as the box's raw text. setValue fills both boxes from an xs:dateTime string. The
 * value-change handler also keeps the boxes in step, so picking a date keeps the typed time.
 */
package com.emc.documentum.xml.xforms.gwt.client.ext.ui.core.impl;

import com.emc.documentum.xml.xforms.gwt.client.control.core.XFormsCoreControl;
import com.emc.documentum.xml.xforms.gwt.client.ext.ui.XFormsGWTUIHandler;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSDateTime;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.datepicker.client.DateBox;

import java.util.Date;

/**
 * Date/Time UI element combining two boxes.
 */
class XFormsDateTimeBox extends Composite implements ValueChangeHandler<Date>, KeyUpHandler, ChangeHandler {
    private final XFormsCoreControl control;

    private final DateBox dateBox;
    private final TimeBox timeBox = new TimeBox();

    XFormsDateTimeBox(XFormsCoreControl _control) {
        control = _control;
        // The date format comes from the document's UI handler, so parsing and display of the date
        // text follow that handler's setting.
        dateBox =
            new DateBox(new DatePickerWithYearSelector(), null,
                ((XFormsGWTUIHandler) control.getDocument().getUserInterfaceHandler()).getDateBoxFormat());

        // Incremental controls push on every key release and when a date is picked; other controls
        // push only when a value change or a text change event fires.
        if (control.isIncremental()) {
            dateBox.addValueChangeHandler(this);
            dateBox.getTextBox().addKeyUpHandler(this);
            timeBox.getTextBox().addKeyUpHandler(this);
        } else {
            dateBox.addValueChangeHandler(this);
            dateBox.getTextBox().addChangeHandler(this);

            timeBox.addValueChangeHandler(this);
            timeBox.getTextBox().addChangeHandler(this);
        }

        ElementPanel panel = new ElementPanel(DOM.createSpan());
        panel.add(dateBox);
        panel.add(timeBox);
        initWidget(panel);
    }

    /**
     * Pushes only when the changed box holds no parsed Date, so cleared or unparseable text still
     * reaches the control; parsed values are pushed by onValueChange instead.
     */
    public void onChange(ChangeEvent event) {
        if (event.getSource() == timeBox.getTextBox()) {
            if (timeBox.getValue() == null) {
                pushValue();
            }
        } else if (dateBox.getValue() == null) {
            pushValue();
        }
    }

    public void onKeyUp(KeyUpEvent event) {
        pushValue();
    }

    public void onValueChange(ValueChangeEvent<Date> event) {
        if (event.getSource() == dateBox) {
            Date time = timeBox.getValue();
            Date date = new Date(event.getValue().getTime());
            // Remove H:m:s
            date = new Date(date.getYear(), date.getMonth(), date.getDate());
            // An empty time box stays empty so no time is invented; unparseable time text is
            // replaced by the picked day's midnight.
            if (!timeBox.getTextBox().getValue().isEmpty()) {
                if (time == null) {
                    timeBox.setValue(date);
                } else {
                    date.setHours(time.getHours());
                    date.setMinutes(time.getMinutes());
                    date.setSeconds(time.getSeconds());
                    timeBox.setValue(date);
                }
            }
        } else if (dateBox.getTextBox().getValue().isEmpty()) {
            // A time set with no date text gets today's date, so the push has a date part.
            dateBox.setValue(new Date());
        }
        pushValue();
    }

    /**
     * If the string does not parse as xs:dateTime, the date box is cleared and the raw string is
     * kept as time box text, so the user's input is not lost.
     */
    public void setValue(String value) {
        Date date = new XSDateTime().getValue(value);
        dateBox.setValue(date);
        if (date == null) {
            timeBox.getTextBox().setText(value);
        } else {
            timeBox.setValue(date);
        }
    }

    DateBox getDateBox() {
        return dateBox;
    }

    TimeBox getTimeBox() {
        return timeBox;
    }

    private void pushValue() {
        String date, time;
        if (dateBox.getValue() == null) {
            date = dateBox.getTextBox().getValue();
        } else {
            date = XFormsDateBox.getIsoFormat().format(dateBox.getValue());
        }
        if (timeBox.getValue() == null) {
            time = timeBox.getTextBox().getValue();
        } else {
            time = XFormsTimeBox.getIsoFormat().format(timeBox.getValue());
        }
        // Sends the joined string when either part is unparsed text or both parts are non-empty,
        // and sends "" otherwise. For example, a parsed date with an empty time sends "", while
        // date text "abc" that does not parse, with an empty time, sends "abcT".
        if ((!time.isEmpty() && timeBox.getValue() == null) || (!date.isEmpty() && dateBox.getValue() == null)
                || (!date.isEmpty() && !time.isEmpty())) {
            control.setValue(date + 'T' + time);
        } else {
            control.setValue("");
        }
    }
}
