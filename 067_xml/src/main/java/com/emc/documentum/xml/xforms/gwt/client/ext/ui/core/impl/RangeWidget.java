/*
 * Edits a number within start and end bounds through a spin control, with a slider added when both
 * bounds parse. The slider and spin control listen to each other's value changes to stay in step.
 * The widget listens to the spin control only when the control is incremental, and always commits
 * the spin text on blur. setType picks integer formatting, and setValue rejects values outside the
 * range.
 */
package com.emc.documentum.xml.xforms.gwt.client.ext.ui.core.impl;

import com.emc.documentum.xml.gwt.client.ui.Slider;
import com.emc.documentum.xml.gwt.client.ui.SpinControl;
import com.emc.documentum.xml.xforms.gwt.client.control.XFormsControl;
import com.emc.documentum.xml.xforms.gwt.client.control.core.XFormsCoreControl;
import com.emc.documentum.xml.xs.gwt.client.XSAnyType;
import com.emc.documentum.xml.xs.gwt.client.derived.XSInteger;
import com.google.gwt.event.dom.client.BlurEvent;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Widget;

public class RangeWidget extends GWTXFormsCoreWidget implements ValueChangeHandler<Double> {
    private SpinControl spinControl;
    /**
     * Null when either bound is missing or not a number.
     */
    private Slider slider;

    public RangeWidget(final XFormsCoreControl control) {
        super(control);
        // setType runs after buildLayout because it configures the spin control; it is final, so
        // this constructor call cannot reach a subclass override.
        initXFormsWidget(buildLayout(), true);
        addStyleName("xforms-range");
        setType(getXFormsControl().getNodeType());
    }
    
    @Override
    public void onBlur(final BlurEvent event) {
        // Commits the typed text when focus leaves, so non-incremental edits still reach the
        // model.
        getXFormsControl().setValue(spinControl.getText());
        super.onBlur(event);
    }

    public void onValueChange(ValueChangeEvent<Double> event) {
        try {
            // For example, a model value of "5" and an event value of 5.0 compare equal and
            // nothing is written. A model value that is not a number throws and falls to the
            // catch, which writes the event value.
            if (Double.parseDouble(getXFormsControl().getValue()) != event.getValue()) {
                String value;
                // Text from the spin control keeps its number format, so an integer range writes
                // "5" rather than "5.0".
                if (event.getSource() == spinControl)
                    value =  spinControl.getText();
                else
                    value = event.getValue().toString();
                getXFormsControl().setValue(value);
            }
        } catch (NumberFormatException e) {
            getXFormsControl().setValue(event.getValue().toString());
        }
    }

    public boolean setFocus() {
        spinControl.setFocus(true);
        return true;
    }

    public void setReadonly(boolean readonly) {
        spinControl.setReadOnly(readonly);
        if (slider != null)
            slider.setReadonly(readonly);
    }

    @Override
    public final void setType(XSAnyType<?> type) {
        super.setType(type);
        // Format "0" shows integer values with no fraction, so 3.0 displays as "3".
        if (type instanceof XSInteger)
            spinControl.setNumberFormat(NumberFormat.getFormat("0"));
        else
            spinControl.setNumberFormat(null);
    }

    @Override
    public void setValue(String value) {
        // A non-numeric value throws NumberFormatException before any bound is checked.
        final double doubleValue = Double.parseDouble(value);
        if (doubleValue < spinControl.getStart())
            throw new IllegalArgumentException("Value '" + value + "' below range start");
        if (doubleValue > spinControl.getEnd())
            throw new IllegalArgumentException("Value '" + value + "' above range end");
        spinControl.setValue(doubleValue, true, false);
    }

    private Widget buildLayout() {
        final double start = parseDoubleOrNaN(getXFormsControl().getAttribute(XFormsControl.Attribute.START));
        final double end = parseDoubleOrNaN(getXFormsControl().getAttribute(XFormsControl.Attribute.END));
        double step = parseDoubleOrNaN(getXFormsControl().getAttribute(XFormsControl.Attribute.STEP));
        // A missing or unparsable step defaults to 1.
        if (Double.isNaN(step))
            step = 1;

        spinControl = new SpinControl(start, end, step); 
        spinControl.getTextBox().addFocusHandler(this);
        spinControl.getTextBox().addBlurHandler(this);
        if (getXFormsControl().isIncremental())
            spinControl.addValueChangeHandler(this);

        HorizontalPanel layout = new HorizontalPanel();
        // The slider needs both bounds; with either one NaN only the spin control is shown.
        if (!Double.isNaN(start) && !Double.isNaN(end)) {
            slider = new Slider(start, end, step);
            slider.addValueChangeHandler(spinControl);
            spinControl.addValueChangeHandler(slider);
            layout.add(slider);
            if (!getXFormsControl().isIncremental())
				slider.addFocusHandler(this);
        }
        layout.add(spinControl);
        return layout;
    }

    /**
     * Null or unparsable text becomes NaN, which the layout code treats as "not given".
     */
    private double parseDoubleOrNaN(String value) {
        if (value == null)
            return Double.NaN;
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }
}
