/*
 * A horizontal slider widget whose value snaps to a step and stays inside a start..end range,
 * drawn as three pieces in an absolute panel: a filled bar, a knob and a rest bar. Mouse presses,
 * drags and arrow keys on the focus panel turn into calls to setValue, which rounds and clamps the
 * value, calls update to reposition the pieces and may fire a ValueChangeEvent. The method
 * updateParameters recomputes pixels per step from the pixel width, the knob width and the range.
 * It runs on load, on every accepted setWidth, and from the start, end and step setters only while
 * the widget is attached.
 */
package com.emc.documentum.xml.gwt.client.ui;

import com.google.gwt.event.dom.client.BlurEvent;
import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.FocusEvent;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.event.dom.client.HasAllFocusHandlers;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.dom.client.MouseDownEvent;
import com.google.gwt.event.dom.client.MouseDownHandler;
import com.google.gwt.event.dom.client.MouseMoveEvent;
import com.google.gwt.event.dom.client.MouseMoveHandler;
import com.google.gwt.event.dom.client.MouseUpEvent;
import com.google.gwt.event.dom.client.MouseUpHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.ui.AbsolutePanel;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.SimplePanel;

/**
 * Slider selecting a value between start and end in fixed steps
 */
public class Slider
    extends Composite
    implements HasText, HasAllFocusHandlers, MouseDownHandler, MouseUpHandler, KeyDownHandler, MouseMoveHandler,
    HasValue<Double>, ValueChangeHandler<Double>, Focusable {
/* ------------------------------------ Implementation Fields -------------------------------- */

    @SuppressWarnings("JavaDoc") private static final int DEFAULT_WIDTH = 320;
    @SuppressWarnings("JavaDoc") private static final int DEFAULT_SLIDER_WIDTH = 10;
    @SuppressWarnings("JavaDoc") private double start;
    @SuppressWarnings("JavaDoc") private double end;
    @SuppressWarnings("JavaDoc") private double step;
    @SuppressWarnings("JavaDoc") private double value;
    @SuppressWarnings("JavaDoc") private boolean readonly;
    private final AbsolutePanel absolutePanel = new AbsolutePanel();
    private final FocusPanel focusPanel = new FocusPanel(absolutePanel);
    /**
     * Numeric pixel width parsed by setWidth; update uses it to size the rest bar.
     */
    private int width;
    /**
     * Pixels per step, for example (320 - 10) / ((100 - 0) / 1) = 3.1 with the default sizes.
     */
    private double pixelStep;
    private final BorderDecorator valueDecorator = new BorderDecorator("", "sliderValue", (short) 3);
    private final BorderDecorator restDecorator = new BorderDecorator("", "sliderRest", (short) 3);
    private final SimplePanel sliderPanel = new SimplePanel();
    /**
     * True from a mouse press until mouse up or setReadonly(true); only while it is set do mouse
     * moves change the value.
     */
    private boolean dragging;
    private final int sliderWidth;

/* ------------------------------------ Constructors -------------------------------- */

    /** Initialize this slider from params */
    public Slider() {
        this(DEFAULT_WIDTH, DEFAULT_SLIDER_WIDTH, 0, 100, 1);
    }

    /**
     * Initialize this slider from params
     *
     * @param s  start
     * @param e  end
     * @param st step
     */
    public Slider(double s, double e, double st) {
        this(DEFAULT_WIDTH, DEFAULT_SLIDER_WIDTH, s, e, st);
    }

    /**
     * Initialize this slider from params
     *
     * @param width width
     * @param s     start
     * @param e     end
     * @param st    step
     */
    public Slider(int width, double s, double e, double st) {
        this(width, DEFAULT_SLIDER_WIDTH, s, e, st);
    }

    /**
     * Initialize this slider from params
     *
     * @param width       width
     * @param sliderWidth slider width
     * @param st          start
     * @param e           end
     * @param step        step
     */
    public Slider(int width, int sliderWidth, double st, double e, double step) {
        super();
        this.sliderWidth = sliderWidth;
        this.start = st;
        this.end = e;
        this.step = step;
        // The value bar keeps this position, while update moves the knob and the rest bar.
        absolutePanel.add(valueDecorator, 2, 0);
        absolutePanel.add(sliderPanel);
        absolutePanel.add(restDecorator);
        absolutePanel.setSize("100%", "100%");
        // Wrapping the focus panel lets the whole slider take keyboard focus and receive the mouse
        // and key events registered below.
        initWidget(focusPanel);
        addStyleName("support-Slider");
        // setWidth is final, so this call cannot reach a subclass override; it also computes
        // pixelStep, which is why sliderWidth is assigned first.
        setWidth(width + "px");
        sliderPanel.addStyleName("sliderKnob");
        sliderPanel.setWidth(sliderWidth + "px");
        focusPanel.addMouseDownHandler(this);
        focusPanel.addMouseUpHandler(this);
        focusPanel.addMouseMoveHandler(this);
        focusPanel.addKeyDownHandler(this);
    }

    /** {@inheritDoc} */
    public HandlerRegistration addBlurHandler(BlurHandler handler) {
        return addDomHandler(handler, BlurEvent.getType());
    }

    /** {@inheritDoc} */
    public HandlerRegistration addFocusHandler(FocusHandler handler) {
        return addDomHandler(handler, FocusEvent.getType());
    }

    /** {@inheritDoc} */
    public HandlerRegistration addValueChangeHandler(ValueChangeHandler<Double> handler) {
        return addHandler(handler, ValueChangeEvent.getType());
    }

    public double getEnd() {
        return end;
    }

    public double getStart() {
        return start;
    }

    public double getStep() {
        return step;
    }

    /** {@inheritDoc} */
    public int getTabIndex() {
        return focusPanel.getTabIndex();
    }

    /** {@inheritDoc} */
    public String getText() {
        return Double.toString(value);
    }

    /** {@inheritDoc} */
    public Double getValue() {
        return value;
    }

    /** {@inheritDoc} */
    public void onKeyDown(KeyDownEvent event) {
        // The arrow keys move one step, and setValue clamps the result, so pressing right at the
        // end changes nothing and fires no event.
        if (event.getSource() == focusPanel && !readonly) {
            switch (event.getNativeKeyCode()) {
                case KeyCodes.KEY_LEFT:
                case KeyCodes.KEY_DOWN:
                    setValue(value - step, true);
                    break;
                case KeyCodes.KEY_UP:
                case KeyCodes.KEY_RIGHT:
                    setValue(value + step, true);
                    break;
                default:
                    // do nothing
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onLoad() {
        updateParameters();
    }

    /** {@inheritDoc} */
    public void onMouseDown(MouseDownEvent event) {
        if (event.getSource() == focusPanel && !readonly) {
            // Half the knob width is subtracted so the knob centres on the pointer; with the
            // defaults, x = 160 gives (160 - 5) / 3.1 * 1 + 0 = 50.
            setValue((event.getX() - (sliderWidth >> 1)) / pixelStep * step + start, true);
            // Capture keeps move and up events arriving here while the pointer is outside the
            // slider, so a drag can run past either end and be clamped.
            DOM.setCapture(focusPanel.getElement());
            dragging = true;
            focusPanel.setFocus(true);
        }
    }

    /** {@inheritDoc} */
    public void onMouseUp(MouseUpEvent event) {
        dragging = false;
        // Capture is released on any mouse up, whether or not a drag was in progress.
        DOM.releaseCapture(focusPanel.getElement());
    }

    /** {@inheritDoc} */
    public void onMouseMove(MouseMoveEvent event) {
        if (dragging) {
            setValue((event.getX() - (sliderWidth >> 1)) / pixelStep * step + start, true);
        }

    }

    /** {@inheritDoc} */
    public void onValueChange(ValueChangeEvent<Double> event) {
        // Registering the slider on another HasValue<Double> mirrors that value here without
        // firing an event back.
        setValue(event.getValue());
    }

    /** {@inheritDoc} */
    public void setAccessKey(char key) {
        focusPanel.setAccessKey(key);
    }

    public void setEnd(double end) {
        this.end = end;
        if (isAttached()) {
            updateParameters();
        }
    }

    /** {@inheritDoc} */
    public void setFocus(boolean focused) {
        focusPanel.setFocus(focused);
    }

    public void setReadonly(boolean value) {
        readonly = value;
        if (value) {
            dragging = false;
            DOM.releaseCapture(focusPanel.getElement());
        }
    }

    public void setStart(double start) {
        this.start = start;
        if (isAttached()) {
            updateParameters();
        }
    }

    public void setStep(double step) {
        this.step = step;
        if (isAttached()) {
            updateParameters();
        }
    }

    /** {@inheritDoc} */
    public void setTabIndex(int index) {
        focusPanel.setTabIndex(index);
    }

    /** {@inheritDoc} */
    public void setText(String text) {
        setValue(Double.valueOf(text), true);
    }

    /** {@inheritDoc} */
    public void setValue(Double value) {
        setValue(value, false);
    }

    /** {@inheritDoc} */
    public void setValue(Double value, boolean fireEvents) {
        // Rounding uses multiples of step counted from zero, then clamps; with step 1, 42.6
        // becomes 43 and 120 becomes 100.
        value = Math.round(value / step) * step;
        value = Math.max(value, start);
        value = Math.min(value, end);
        // An unchanged value skips both the redraw and the event, which keeps repeated drag moves
        // quiet.
        if (value != this.value) {
            this.value = value;
            update();
            if (fireEvents) {
                ValueChangeEvent.fire(this, value);
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public final void setWidth(String width) {
        double value;
        // Only pixel lengths are accepted; any other unit yields NaN, fails the check below, and
        // leaves the width and layout unchanged.
        value = extractLengthValue(width.trim().toLowerCase());
        if (value > 0) {
            super.setWidth(width);
            this.width = (int) value;
            updateParameters();
        }
    }

    private native double extractLengthValue(String width)
/*-{
			if (width.length < 3 || width.indexOf('px', width.length - 2) <= 0)
				return Number.NaN;
			return parseFloat(width);
		}-*/;

/* ------------------------------------ Implementation Methods -------------------------------- */

    private void update() {
        // The value converts back to pixels: 50 gives round(50 * 3.1) = 155, so the bar is 155px
        // wide, the knob sits at 155, and the rest bar starts at 165 with 320 - 10 - 155 = 155px.
        int width = (int) Math.round((value - start) / step * pixelStep);
        valueDecorator.setWidth(width + "px");
        absolutePanel.setWidgetPosition(sliderPanel, width, 0);
        int remain = this.width - sliderWidth - width;
        absolutePanel.setWidgetPosition(restDecorator, width + sliderWidth, 0);
        restDecorator.setWidth(remain + "px");
    }

    private void updateParameters() {
        double steps = (end - start) / step;
        // Pixels per step leave room for the knob so that at the end value it still fits inside
        // the width.
        pixelStep = (width - sliderWidth) / steps;
        // Reapplying setValue re-snaps and clamps the current value to the new range and fires an
        // event if that moved it; update then redraws even when the value did not change.
        setValue(value, true);
        update();
    }
}
