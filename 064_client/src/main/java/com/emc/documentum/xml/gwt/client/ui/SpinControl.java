package com.emc.documentum.xml.gwt.client.ui;

import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Style;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.event.dom.client.BlurEvent;
import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.dom.client.MouseDownEvent;
import com.google.gwt.event.dom.client.MouseDownHandler;
import com.google.gwt.event.dom.client.MouseOutEvent;
import com.google.gwt.event.dom.client.MouseOutHandler;
import com.google.gwt.event.dom.client.MouseUpEvent;
import com.google.gwt.event.dom.client.MouseUpHandler;
import com.google.gwt.event.dom.client.MouseWheelEvent;
import com.google.gwt.event.dom.client.MouseWheelHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlexTable.FlexCellFormatter;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.TextBoxBase;

/**
 * SpinControl is a widget that allows user to numerically control input of
 * user with him clicking on spin buttons or typing directly numbers in text
 * box
 */
public class SpinControl extends Composite implements KeyDownHandler, HasText, HasValue<Double>, MouseDownHandler,
    MouseUpHandler, MouseWheelHandler, ValueChangeHandler<Double>, Focusable {

/* ------------------------------------ Static Fields -------------------------------- */

    private static final String UP_STYLE = "spinUp";
    private static final String DOWN_STYLE = "spinDown";

/* ------------------------------------ Implementation Fields -------------------------------- */

    private final FocusPanel upButton = new FocusPanel();
    private final FocusPanel downButton = new FocusPanel();
    @SuppressWarnings("JavaDoc")
    private final TextBox textBox = new TextBoxImpl();
    private final FlexTable table = new FlexTable();
    private double start;
    private double end;
    private double step;
    @SuppressWarnings("JavaDoc")
    private double value;
    private NumberFormat numberFormat;
    private boolean mouseDown;

/* ------------------------------------ Constructors -------------------------------- */

    /**
     * Default constructor.
     */
    public SpinControl() {
        this(Double.NaN, Double.NaN, 1);
    }

    /**
     * Creates new spin control with given initial params
     *
     * @param s    initial start value
     * @param e    initial end value
     * @param step initial step value
     */
    public SpinControl(double s, double e, double step) {
        super();
        // NaN bounds mean unbounded, stored as the extreme finite doubles so the clamping in
        // setValue still works.
        this.start = Double.isNaN(s) ? -Double.MAX_VALUE : s;
        this.end = Double.isNaN(e) ? Double.MAX_VALUE : e;
        this.step = step;
        table.setWidget(0, 0, textBox);
        FlexCellFormatter fmt = table.getFlexCellFormatter();
        // The text box spans both rows, so row 1's column 0 renders beside it, putting the down
        // button under the up button.
        fmt.setRowSpan(0, 0, 2);
        upButton.setStyleName(UP_STYLE);
        downButton.setStyleName(DOWN_STYLE);
        table.setWidget(0, 1, upButton);
        table.setWidget(1, 0, downButton);
        // Bottom and top alignment make the two buttons meet at the middle of the text box.
        fmt.setVerticalAlignment(0, 1, HasVerticalAlignment.ALIGN_BOTTOM);
        fmt.setVerticalAlignment(1, 0, HasVerticalAlignment.ALIGN_TOP);
        initWidget(table);
        addStyleName("core-SpinControl");
        addStyleName("support-SpinControl");
        upButton.addMouseDownHandler(this);
        upButton.addMouseUpHandler(this);
        upButton.addMouseWheelHandler(this);
        downButton.addMouseDownHandler(this);
        downButton.addMouseUpHandler(this);
        downButton.addMouseWheelHandler(this);
        MouseOutHandler releaseHandler = new MouseOutHandler() {
            public void onMouseOut(MouseOutEvent event) {
                // Leaving a spin button ends the press as letting go on it does; onMouseUp reads
                // no event.
                onMouseUp(null);
            }
        };
        upButton.addMouseOutHandler(releaseHandler);
        downButton.addMouseOutHandler(releaseHandler);
        table.setCellPadding(0);
        table.setCellSpacing(0);
        KeyboardFilter fk = new KeyboardFilter("-+0-9.,");
        textBox.addKeyPressHandler(fk);
        textBox.addKeyDownHandler(this);
        textBox.addMouseWheelHandler(this);
        // Snaps and clamps the initial 0.0 into the range. It fires before any handler can be
        // registered.
        setValue(value, true, false);
        // Sets the text box's max length and its initial text from the plain double format.
        setNumberFormat(null);
        Element element = textBox.getElement();
        Style textBoxStyle = element.getStyle();
        textBoxStyle.setMarginTop(0, Unit.PX);
        textBoxStyle.setMarginBottom(0, Unit.PX);
    }

/* ------------------------------------ Public Methods -------------------------------- */

    /**
     * Add value change handler
     *
     * @param handler handler to add
     * @return registration for the handler
     */
    public HandlerRegistration addValueChangeHandler(ValueChangeHandler<Double> handler) {
        return addHandler(handler, ValueChangeEvent.getType());
    }

    /**
     * Returns the end value.
     *
     * @return end value
     */
    public double getEnd() {
        return end;
    }

    /**
     * Returns the number format being used to parse and format the
     * value.
     *
     * @return number format
     */
    public NumberFormat getNumberFormat() {
        return numberFormat;
    }

    /**
     * Returns the start value.
     *
     * @return start value
     */
    public double getStart() {
        return start;
    }

    /**
     * Returns the step value.
     *
     * @return step value
     */
    public double getStep() {
        return step;
    }

    /**
     * Returns control tab index value.
     *
     * @return tab index value
     */
    public int getTabIndex() {
        return textBox.getTabIndex();
    }

    /**
     * Returns the formatted spin value.
     *
     * @return spin control value
     */
    public final String getText() {
        return toString(value);
    }

    /**
     * Allows to access embedded text textBox. Should be used only to access textbox API usually not available due to abstract nature of
     * spin control.
     *
     * @return reference to text textBox
     */
    public TextBoxBase getTextBox() {
        return textBox;
    }

    /**
     * Returns currently set spin value.
     *
     * @return currently set spin value
     */
    public Double getValue() {
        return value;
    }

    /** {@inheritDoc} */
    public void onKeyDown(final KeyDownEvent event) {
        final Object widget = event.getSource();
        // Keys are ignored while the text box is read-only.
        if (widget == textBox && !textBox.isReadOnly()) {
            switch (event.getNativeKeyCode()) {
                case KeyCodes.KEY_ENTER:
                    try {
                        // Enter commits the typed text. If it cannot be parsed, update() puts back
                        // the current value's text.
                        setText(textBox.getText());
                    } catch (NumberFormatException e) {
                        update();
                    }
                    break;
                case KeyCodes.KEY_UP:
                    setValue(value + step, true, false);
                    break;
                case KeyCodes.KEY_DOWN:
                    setValue(value - step, true, false);
                    break;
                default:
                    // do nothing
                    break;
            }
        }
    }

    /** {@inheritDoc} */
    public void onMouseDown(final MouseDownEvent event) {
        // Set first so the blur that follows pressing a spin button is swallowed by TextBoxImpl.
        mouseDown = true;
        if (textBox.isReadOnly())
            return;
        double val;
        try {
            // Steps from the typed text when it parses, so uncommitted input is the base.
            // Otherwise it steps from the stored value.
            val = parse(textBox.getText());
        } catch (NumberFormatException e) {
            val = value;
        }
        final Object widget = event.getSource();
        if (widget == upButton)
            setValue(val + step, true, false);
        else
            setValue(val - step, true, false);
    }

    /** {@inheritDoc} */
    public void onMouseUp(final MouseUpEvent event) {
        // Returns focus to the text box once per press, after the blur was suppressed during it.
        if (mouseDown) {
            mouseDown = false;
            setFocus(true);
        }
    }

    /** {@inheritDoc} */
    public void onMouseWheel(MouseWheelEvent event) {
        Object source = event.getSource();
        if (!textBox.isReadOnly() &&
            (source == downButton || source == upButton || source == textBox)) {
            // Positive deltaY decreases the value: deltaY 3 with step 1 moves down by 3. No change
            // event is fired.
            setValue(value - event.getDeltaY() * step);
        }
    }

    /** {@inheritDoc} */
    public void onValueChange(ValueChangeEvent<Double> event) {
        // Fires again so chained listeners see the change. Mirrored controls stop echoing because
        // unchanged values never fire.
        setValue(event.getValue(), true);
    }

    /**
     * Sets text box access key.
     *
     * @param key access key
     */
    public void setAccessKey(char key) {
        textBox.setAccessKey(key);
    }

    /**
     * Sets focus to the underlying widget.
     *
     * @param focused focus flag
     */
    public void setFocus(boolean focused) {
        this.textBox.setFocus(focused);
    }

    /**
     * Sets the number format used to parse and format the value; null uses plain double text.
     *
     * @param numberFormat number format
     */
    public final void setNumberFormat(NumberFormat numberFormat) {
        this.numberFormat = numberFormat;
        // Max length is the longest formatted text among start, end, start+step and end-step. For
        // 0..100 step 1 with no format, "100.0" gives 5. Unbounded ranges format to about 23
        // characters.
        int length = toString(start).length();
        length = Math.max(length, toString(end).length());
        length = Math.max(length, toString(start + step).length());
        length = Math.max(length, toString(end - step).length());
        textBox.setMaxLength(length);
        // Rewrites the text in the new format.
        textBox.setText(getText());
    }

    /**
     * Sets the text box read only
     *
     * @param readOnly flag indicating read only state
     */
    public void setReadOnly(boolean readOnly) {
        textBox.setReadOnly(readOnly);
    }

    /**
     * Updates underlying text box index
     *
     * @param index tab index
     */
    public void setTabIndex(int index) {
        textBox.setTabIndex(index);
    }

    /**
     * Sets currently set spin value. May throw {@link NumberFormatException} if not compliant
     * with currently set {@link NumberFormat}
     *
     * @param text text to set on this spin control
     */
    public void setText(String text) {
        setText(text, false);
    }

    /**
     * Sets currently set spin value. May throw {@link NumberFormatException} if not compliant
     * with currently set {@link NumberFormat}
     *
     * @param text   text to set on this spin control
     * @param strict strict flag
     */
    public void setText(String text, boolean strict) {
        // Parse failures throw NumberFormatException. In strict mode, off-step or out-of-range
        // values throw IllegalArgumentException.
        if (numberFormat == null)
            setValue(Double.valueOf(text), true, strict);
        else
            setValue(numberFormat.parse(text), true, strict);
    }

    /**
     * Sets the value of this spin control with given value
     *
     * @param value value to set
     */
    public void setValue(Double value) {
        setValue(value, false, false);
    }

    /**
     * Sets the value of this spin control with given value
     *
     * @param value      value to set
     * @param fireEvents fire flag
     */
    public void setValue(Double value, boolean fireEvents) {
        setValue(value, fireEvents, false);
    }

    /**
     * Sets the value of this spin control with given value
     *
     * @param value      value to set
     * @param fireEvents fire flag
     * @param strict     strict flag
     */
    public final void setValue(Double value, boolean fireEvents, boolean strict) {
        // A null value throws NullPointerException on unboxing.
        double val = value;
        if (strict) {
            // Strict mode rejects instead of adjusting. With step 0.5, 1.25 leaves remainder 0.25
            // and is rejected.
            if (Math.abs(val / step - Math.round(val / step)) > 1e-9 || val < start || val > end) {
                throw new IllegalArgumentException();
            }
        } else {
            // Snaps to a multiple of step counted from zero, then clamps to [start, end].
            val = Math.round(val / step) * step;
            val = Math.max(val, start);
            val = Math.min(val, end);
        }
        // An unchanged value neither rewrites the text nor fires.
        if (val != this.value) {
            this.value = val;
            update();
            if (fireEvents) {
                ValueChangeEvent.fire(this, this.value);
            }
        }
    }

/* ------------------------------------ Package Methods -------------------------------- */

    /**
     * Updates spin control
     */
    final void update() {
        textBox.setText(getText());
        // Disabled button styles are cosmetic. The clamping in setValue is what keeps the value
        // within bounds.
        boolean state = textBox.isReadOnly() || (value >= end);
        upButton.setStyleName(state ? "spinUp-disabled" : "spinUp");
        state = textBox.isReadOnly() || (value <= start);
        downButton.setStyleName(
            state ? "spinDown-disabled" : "spinDown");
    }

/* ------------------------------------ Implementation Methods -------------------------------- */

    private double parse(String value) {
        if (numberFormat == null)
            return Double.parseDouble(value);
        return numberFormat.parse(value);
    }

    private String toString(double value) {
        if (numberFormat == null)
            return Double.toString(value);
        return numberFormat.format(value);
    }

/* ------------------------------------ Implementation Classes -------------------------------- */

    final class TextBoxImpl extends TextBox implements BlurHandler {

        /**
         * The text box listens to its own blur to commit typed text.
         */
        TextBoxImpl() {
            addBlurHandler(this);
        }

        public void onBrowserEvent(final Event event) {
            final int eventType = DOM.eventGetType(event);
            // Blur events that arrive while a spin button is held down are dropped, so the
            // handlers, including onBlur below, do not run during the click.
            if (eventType != Event.ONBLUR ||
                !mouseDown) {
                super.onBrowserEvent(event);
            }
        }

        public void onBlur(BlurEvent event) {
            if (!isReadOnly()) {
                try {
                    // Parsing here uses the current number format.
                    // Unparseable text falls back to update(), which rewrites the current value.
                    SpinControl.this.setValue(SpinControl.this.parse(super.getText()), true, false);
                    // Reformats even when setValue found no change, so "5" becomes "5.0".
                    SpinControl.this.update();
                } catch (NumberFormatException e) {
                    SpinControl.this.update();
                }
            }
        }
    }
}
