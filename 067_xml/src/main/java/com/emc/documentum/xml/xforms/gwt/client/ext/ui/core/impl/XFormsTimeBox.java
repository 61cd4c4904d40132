/*
 * TimeBox that writes its value to the XForms control, on each key release for incremental
 * controls and on value change otherwise. A parsed Date is pushed in the shared ISO time format,
 * and any other input as raw text. setValue reads an xs:time string and keeps the raw text when it
 * does not parse.
 */
package com.emc.documentum.xml.xforms.gwt.client.ext.ui.core.impl;

import com.emc.documentum.xml.xforms.gwt.client.control.core.XFormsCoreControl;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSTime;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.i18n.client.DateTimeFormat;

import java.util.Date;

/**
 * Specialized TimeBox that pushes its value to the XForms control.
 */
class XFormsTimeBox extends TimeBox implements ValueChangeHandler<Date>, KeyUpHandler {
    private final XFormsCoreControl control;

    private static DateTimeFormat isoFormat;

    XFormsTimeBox(XFormsCoreControl _control) {
        control = _control;
        if (control.isIncremental()) {
            getTextBox().addKeyUpHandler(this);
        } else {
            addValueChangeHandler(this);
        }
    }

    public void onKeyUp(KeyUpEvent event) {
        pushValue();
    }

    public void onValueChange(ValueChangeEvent<Date> event) {
        pushValue();
    }

    public void setValue(String value) {
        Date date = new XSTime().getValue(value);
        if (date == null) {
            getTextBox().setText(value);
        } else {
            setValue(date);
        }
    }

    /**
     * Created on first call and then reused; XFormsDateTimeBox formats its time part with the same
     * instance. The pattern gives 24-hour time with milliseconds and a zone, such as 21:05:00.000
     * followed by the offset.
     */
    static synchronized DateTimeFormat getIsoFormat() {
        if (isoFormat == null) {
            isoFormat = DateTimeFormat.getFormat("HH:mm:ss.SSSZZZ");
        }
        return isoFormat;
    }

    private void pushValue() {
        Date date = getValue();
        // Unparsed text is pushed as typed, so the control can judge its validity.
        control.setValue(date == null ? getTextBox().getText() : getIsoFormat().format(date));
    }
}
