/*
 * Dispatches a named event to a target object when the action runs. The name, target id and delay
 * are read through XFormsHasValueChild. The bubbles and cancelable flags come from plain
 * attributes and default to true. With no usable delay the event is dispatched at once. With a
 * delay, a GWT Timer dispatches it later with the same arguments.
 */
package com.emc.documentum.xml.xforms.gwt.client.action.impl;

import com.emc.documentum.xml.xforms.gwt.client.XFormsObject;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.XFormsHasValueChild;
import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEvent;
import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsObjectImpl;
import com.emc.documentum.xml.xs.gwt.client.derived.XSNonNegativeInteger;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSBoolean;
import com.google.gwt.user.client.Timer;

import org.w3c.dom.Element;

/**
 * The dispatch element implementation.
 */
class XFormsDispatch extends AbstractXFormsAction {

    private static final String BUBBLES_ATTR = "bubbles";
    private static final String CANCELABLE_ATTR = "cancelable";
    private static final String DELAY_ATTR = "delay";
    private static final String NAME_ATTR = "name";
    private static final String TARGET_ATTR = "target";
    private static final String TARGET_ID_ATTR = "targetid";

    /**
     * Creates an instance.
     * 
     * @param parent
     *            the parent element.
     * @param element
     *            the DOM element.
     */
    XFormsDispatch(XFormsObjectImpl parent, Element element) {
        super(parent, element);
    }

    @Override
    public void executeAction() {
        String name = XFormsHasValueChild.getValue(this, NAME_ATTR);
        String targetid = XFormsHasValueChild.getValue(this, TARGET_ID_ATTR);
        // targetid takes precedence; target is consulted only when targetid yields null.
        if (targetid == null) {
            targetid = XFormsHasValueChild.getValue(this, TARGET_ATTR);
        }
        XFormsObject target = getDocument().get(targetid, this);

        // A missing or empty name, or an id that resolves to no object, makes the action do
        // nothing.
        if (name == null || name.isEmpty() || target == null) {
            return;
        }

        boolean bubbles = getBooleanAttribute(BUBBLES_ATTR);
        boolean cancelable = getBooleanAttribute(CANCELABLE_ATTR);
        Number delay = getDelay();

        if (delay == null) {
            XFormsEvent.dispatch(name, target, bubbles, cancelable);
        } else {
            // Timer.schedule reads the delay as milliseconds, so a delay of 500 dispatches roughly
            // half a second later.
            new XFormsDispatchTimer(name, target, bubbles, cancelable).schedule(delay.intValue());
        }
    }

    /**
     * Both an absent value and one that XSBoolean returns null for fall back to true. Only a value
     * that XSBoolean parses as false turns the flag off.
     */
    private boolean getBooleanAttribute(String attr_name) {
        String value = getAttribute(attr_name);

        if (value == null) {
            return true;
        }

        Boolean result = (new XSBoolean()).getValue(value);

        if (result == null) {
            return true;
        }

        return result.booleanValue();
    }

    /**
     * Returns null when there is no delay value or when XSNonNegativeInteger returns null for it.
     * Null makes executeAction dispatch immediately.
     */
    private Number getDelay() {
        String value = XFormsHasValueChild.getValue(this, DELAY_ATTR);

        Number result = null;
        if (value != null) {
            XSNonNegativeInteger integer = new XSNonNegativeInteger();
            result = integer.getValue(value);
        }

        return result;
    }

    /**
     * Captures the event arguments at scheduling time. run dispatches to the target object
     * resolved back then; the id is not looked up again.
     */
    private static final class XFormsDispatchTimer extends Timer {

        private final String eventName;
        private final XFormsObject target;
        private final boolean bubbles;
        private final boolean cancelable;

        XFormsDispatchTimer(String eventName, XFormsObject target, boolean bubbles, boolean cancelable) {
            this.eventName = eventName;
            this.target = target;
            this.bubbles = bubbles;
            this.cancelable = cancelable;
        }

        public void run() {
            XFormsEvent.dispatch(eventName, target, bubbles, cancelable);
        }
    }
}
