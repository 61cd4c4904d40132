/*
 * Models the XForms range control and tracks whether its bound value fits the widget's range. The
 * widget signals an unusable value with IllegalArgumentException, both in initWidget and in the
 * inherited onChange. The inRange flag remembers the last outcome, so XFORMS_IN_RANGE and
 * XFORMS_OUT_OF_RANGE fire only on transitions. getAttribute exposes start, end and step. Only
 * date, time, duration and numeric types may be bound.
 */
package com.emc.documentum.xml.xforms.gwt.client.control.core.impl;

import com.emc.documentum.xml.xforms.gwt.client.control.AttrsSingleNode;
import com.emc.documentum.xml.xforms.gwt.client.control.XFormsControl;
import com.emc.documentum.xml.xforms.gwt.client.control.container.XFormsContainerControl;
import com.emc.documentum.xml.xforms.gwt.client.control.core.XFormsCoreControl;
import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEvent;
import com.emc.documentum.xml.xs.gwt.client.XSAnyType;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSDate;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSDateTime;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSDecimal;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSDouble;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSDuration;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSFloat;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSGDay;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSGMonth;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSGMonthDay;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSGYear;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSGYearMonth;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSTime;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * XForms element <b>range</b>.
 *
 */
public class XFormsRange extends XFormsCoreControl {

    private static final String START_ATTR = "start";
    private static final String END_ATTR = "end";
    private static final String STEP_ATTR = "step";

    /**
     * Starts true; an initial out-of-range value sets it false in the constructor without
     * dispatching any event.
     */
    private boolean inRange = true;

    public XFormsRange(final XFormsContainerControl parent, final Element element) {
        super(parent, element);
        try {
            initWidget(getAttrsSingleNode(), true);
        } catch (final IllegalArgumentException e) {
            // Swallowing the exception lets the control still be constructed for a value the
            // widget rejects.
            inRange = false;
        }
    }

    @Override
    public String getAttribute(final XFormsControl.Attribute attribute) {
        switch (attribute) {
        case START:
            return getAttribute(START_ATTR);
        case END:
            return getAttribute(END_ATTR);
        case STEP:
            return getAttribute(STEP_ATTR);
        default:
            return super.getAttribute(attribute);
        }
    }

    @Override
    public int getType() {
        return 817;
    }

    /**
     * Trace: the value starts out of range (false), then becomes valid, so XFORMS_IN_RANGE fires
     * once and the flag is true. Two invalid changes in a row then fire XFORMS_OUT_OF_RANGE only
     * on the first.
     */
    @Override
    public void onChange(final AttrsSingleNode singleNode) {
        try {
            super.onChange(singleNode);
            if (!inRange) {
                inRange = true;
                XFormsEvent.dispatch(
                    XFormsEvent.Name.XFORMS_IN_RANGE, this
                );
            }
        } catch (final IllegalArgumentException iae) {
            if (inRange) {
                inRange = false;
                XFormsEvent.dispatch(
                    XFormsEvent.Name.XFORMS_OUT_OF_RANGE, this
                );
            }
        }
    }

    @Override
    public boolean checkDataBindingRestrictions(final XSAnyType< ? > type, final Node node) {
        // A null type fails every instanceof test, so untyped bindings are rejected, unlike input
        // and secret.
        return type instanceof XSDuration
            || type instanceof XSDate
            || type instanceof XSTime
            || type instanceof XSDateTime
            || type instanceof XSGYearMonth
            || type instanceof XSGYear
            || type instanceof XSGMonthDay
            || type instanceof XSGDay
            || type instanceof XSGMonth
            || type instanceof XSFloat
            || type instanceof XSDouble
            || type instanceof XSDecimal;
    }

}
