package com.emc.documentum.xml.xforms.gwt.client.ext.ui.impl;

import com.emc.documentum.xml.gwt.client.StringUtils;
import com.emc.documentum.xml.xforms.gwt.client.XFormsObject;
import com.emc.documentum.xml.xforms.gwt.client.control.XFormsControl;
import com.emc.documentum.xml.xforms.gwt.client.control.core.XFormsCoreControl;
import com.emc.documentum.xml.xforms.gwt.client.control.support.XFormsHint;
import com.emc.documentum.xml.xforms.gwt.client.control.support.XFormsLabel;
import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEvent;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsWidget;
import com.emc.documentum.xml.xs.gwt.client.XSAnyType;
import com.emc.documentum.xml.xs.gwt.client.derived.XSShort;
import com.google.gwt.dom.client.Document;
import com.google.gwt.event.dom.client.BlurEvent;
import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.FocusEvent;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Attr;

/**
 * Base for widgets bound to an XForms control. It wraps the inner widget, optionally in a
 * LabelPanel, and reflects the control's state as CSS class names.
 */
public abstract class GWTXFormsWidget extends Composite implements BlurHandler, FocusHandler, XFormsWidget {

    public enum Orientation {
        LEFT, TOP, RIGHT, NONE
    }

    // UI-related constants
    // Needs to be kept sorted
    private static final String[] INLINE_ELEMENT_NAMES =
        { "a", "abbr", "acronym", "b", "basefont", "bdo", "big", "br", "cite", "code", "dfn", "em", "font", "i", "img", "input", "kbd", "label", "q",
                "s", "samp", "select", "small", "span", "strike", "strong", "sub", "sup", "textarea", "tt", "u", "var" };
    // Other constants
    protected static final String ATTR_NAME_CLASS = "class";
    protected static final String ATTR_NAME_STYLE = "style";
    private static final String ATTR_NAME_ACCESSKEY = "accesskey";
    private static final String ATTR_NAME_NAVINDEX = "navindex";
    private static final String STYLE_INVALID = "xforms-invalid";
    private static final String STYLE_VALID = "xforms-valid";
    private static final String STYLE_OPTIONAL = "xforms-optional";
    private static final String STYLE_REQUIRED = "xforms-required";
    private static final String STYLE_VALUE = "xforms-value";

    protected static final String NS_XHTML = "http://www.w3.org/1999/xhtml";
    protected static final String NS_XHTML2 = "http://www.w3.org/2002/06/xhtml2";

    private LabelPanel labelPanel;

    private XSAnyType<?> nodeType;

    /**
     * Takes one "name: value" entry and splits it at the first colon. For example, "font-size:
     * 12px" sets style.fontSize to "12px". Entries with no colon, or with the colon first, are
     * ignored. A failure only trips an assertion.
     */
    public static void applyStyleAttr(String styleAttr, Element element) {
        // general
        final int pos = styleAttr.indexOf(':');
        if (pos > 0) {
            final String styleName = translateDashToCamel(styleAttr.substring(0, pos).trim());
            final String styleValue = styleAttr.substring(pos + 1).trim();
            try {
                setStyleAttribute(element, styleName, styleValue);
            } catch (Exception e) {
                assert false;
            }
        }
    }

    /**
     * The class and style attributes are copied only when they are in no namespace or in the
     * XForms, XHTML or XHTML2 namespace.
     */
    protected static void applyStyles(XFormsObject xfo, Widget widget) {
        // Class handling; any attribute is copied
        Attr classAttr = xfo.getElement().getAttributeNode(ATTR_NAME_CLASS);
        // An empty class is skipped. A non-empty one is added as a single style name, exactly as
        // written.
        if (classAttr != null && classAttr.getValue().length() != 0) {
            final String ns = classAttr.getNamespaceURI();
            if (ns == null || ns.isEmpty() || "http://www.w3.org/2002/xforms".equals(ns) || NS_XHTML.equals(ns) || NS_XHTML2.equals(ns)) {
                // apply class name
                widget.addStyleName(classAttr.getValue());
                // TODO check if prefix in class name should be translated
            }
        }
        // Style handling; any attribute is copied
        Attr styleAttr = xfo.getElement().getAttributeNode(ATTR_NAME_STYLE);
        if (styleAttr != null) {
            final String ns = styleAttr.getNamespaceURI();
            if (ns == null || ns.isEmpty() || "http://www.w3.org/2002/xforms".equals(ns) || NS_XHTML.equals(ns) || NS_XHTML2.equals(ns)) {
                // apply styles
                for (String styleAttribute : (List<String>) (List) StringUtils.split(styleAttr.getValue(), ';')) {
                    applyStyleAttr(styleAttribute, widget.getElement());
                }
            }
        }
    }

    private static native void setStyleAttribute(Element e, String attr, String value) /*-{
      e.style[attr] = value;
    }-*/;

    /**
     * Uses the text after the last '/' of the namespace. For example, XML Schema type "date" gives
     * "xforms-XMLSchema-date". A namespace without '/' is used whole.
     */
    private static String getTypeStyleName(XSAnyType<?> type) {
        final String namespace = type.getNamespace();
        return "xforms-" + namespace.substring(namespace.lastIndexOf('/') + 1) + '-' + type.getName();
    }

    /**
     * Converts "border-top-width" to "borderTopWidth". A trailing dash is dropped.
     */
    private static String translateDashToCamel(String value) {
        final int pos = value.indexOf('-');
        if (pos < 0) {
            return value;
        }
        final int length = value.length();
        final StringBuilder buffer = new StringBuilder(length);
        buffer.append(value.substring(0, pos));
        // The pre-increment makes the first character read the dash at pos.
        for (int i = pos - 1; ++i < length;) {
            char c = value.charAt(i);
            if (c == '-') {
                if (++i < length) {
                    buffer.append(Character.toUpperCase(value.charAt(i)));
                }
            } else {
                buffer.append(c);
            }
        }
        return buffer.toString();
    }

    /**
     * Null when the widget was built without a LabelPanel.
     */
    public final Label getLabel() {
        return labelPanel == null ? null : labelPanel.getLabel();
    }

    /**
     * Process a DOM blur event.
     * 
     * @param event
     *            the blur event
     */
    public void onBlur(BlurEvent event) {
        XFormsEvent.dispatch(XFormsEvent.Name.DOM_FOCUS_OUT, getXFormsControl());
    }

    /**
     * Process a DOM focus event.
     * 
     * @param event
     *            the focus event
     */
    public void onFocus(FocusEvent event) {
        XFormsEvent.dispatch(XFormsEvent.Name.DOM_FOCUS_IN, getXFormsControl());
    }

    /**
     * Sets the label on the widget.
     * 
     * @param label
     *            the label
     */
    @Override
    public void setLabel(XFormsLabel label) {
        // Does nothing when there is no LabelPanel. The label's own class and style are applied to
        // the label widget.
        if (labelPanel != null) {
            labelPanel.setLabel(label.getValue());
            applyStyles(label, labelPanel.getLabel());
        }
    }

    /**
     * Sets the label orientation on the widget (applicable to some widgets only).
     * 
     * @param orientation
     *            the orientation
     */
    public void setLabelOrientation(Orientation orientation) {
        if (labelPanel != null) {
            labelPanel.setLabelOrientation(orientation);
        }
    }

    /**
     * Sets the relevance on the widget.
     * 
     * @param value
     *            whether this widget is relevant
     */
    @Override
    public void setRelevant(boolean value) {
        setVisible(value);
    }

    /**
     * Sets the required flag on the widget.
     * 
     * @param value
     *            whether this widget requires a value
     */
    @Override
    public void setRequired(boolean value) {
        switchStyle(value, STYLE_REQUIRED, STYLE_OPTIONAL);
    }

    /**
     * Sets the type of the value data on the widget.
     * 
     * @param type
     *            the type
     */
    @Override
    public void setType(XSAnyType<?> type) {
        // Swaps the class of the old type for the class of the new one. A null type only removes
        // the old class.
        if (nodeType != type) {
            if (nodeType != null) {
                removeStyleName(getTypeStyleName(nodeType));
            }
            if (type != null) {
                addStyleName(getTypeStyleName(type));
            }
            nodeType = type;
        }
    }

    /**
     * Sets the validity on the widget.
     * 
     * @param value
     *            whether the value is valid
     */
    @Override
    public void setValid(boolean value) {
        switchStyle(value, STYLE_VALID, STYLE_INVALID);
    }

    /**
     * The id is set only if no element in the document already uses it, so ids stay unique.
     */
    protected final void applyIdAttr() {
        // add ID attribute of the XForms control
        String xfId = getXFormsControl().getId();
        if (xfId != null) {
            // only set the id when no element in the document already uses it
            if (Document.get().getElementById(xfId) == null) {
                getElement().setId(xfId);
            }
        }
    }

    protected final void initXFormsWidget(Widget widget, boolean forceLabel) {
        initXFormsWidget(widget, getXFormsControl().hasLabel(), forceLabel);
    }

    /**
     * Calls initWidget, so it may run only once per widget. When there is neither a label nor
     * forceLabel, no LabelPanel is created. getLabel then returns null, setLabel and
     * setLabelOrientation do nothing, and replaceWidget cannot be used.
     */
    protected void initXFormsWidget(Widget widget, boolean hasLabel, boolean forceLabel) {
        // Store XForms control
        XFormsControl control = getXFormsControl();

        // Set inner widget
        if (!hasLabel && !forceLabel) {
            // Nothing to decorate, just set widget
            initWidget(widget);
        } else {
            // Decorate with LabelPanel
            labelPanel = new LabelPanel(isInline(widget), hasLabel);
            labelPanel.setWidget(widget);
            initWidget(labelPanel);
            // Default is optional; will be changed by calling setRequired(true)
            addStyleName(STYLE_OPTIONAL);
        }

        if (control != null) {
            if (control instanceof XFormsCoreControl) {
                // Default is valid; will be changed by calling setValid(false)
                addStyleName(STYLE_VALID);
                widget.addStyleName(STYLE_VALUE);
            }

            // Assigned directly so that the type class is added once below. Later changes go
            // through setType.
            nodeType = control.getNodeType();

            // Copy/apply style and class
            applyStyles(control, this);

            // Add type class name
            if (nodeType != null) {
                addStyleName(getTypeStyleName(nodeType));
            }

            processFocusable(widget);
            processHints(widget);
        }

        // add ID attribute to the top-level DOM element
        applyIdAttr();
    }

    /**
     * Requires a widget that was initialized with a LabelPanel.
     */
    protected final void replaceWidget(Widget widget) {
        // Replace inner widget
        labelPanel.setWidget(widget);
        widget.addStyleName(STYLE_VALUE);
        // Handle focusable and hints
        processFocusable(widget);
        processHints(widget);
    }

    /**
     * Looks up the unprefixed attribute first and tries the XForms namespace only when that lookup
     * returns null.
     */
    private String getAttribute(org.w3c.dom.Element element, String name) {
        String value = element.getAttributeNS(null, name);
        if (value == null) {
            value = element.getAttributeNS("http://www.w3.org/2002/xforms", name);
        }
        return value;
    }

    /**
     * Return true if the element of the widget given as a parameter is an inline element.
     * 
     * @param widget
     *            the widget
     * @return true if this widget is inline, false otherwise.
     */
    private boolean isInline(Widget widget) {
        String type = widget.getElement().getTagName().toLowerCase();
        // The binary search is correct only while INLINE_ELEMENT_NAMES stays sorted.
        return Arrays.binarySearch(INLINE_ELEMENT_NAMES, type) >= 0;
    }

    private void processFocusable(Widget widget) {
        if (widget instanceof Focusable) {
            final org.w3c.dom.Element element = getXFormsControl().getElement();
            // set tab index
            String tabindex = getAttribute(element, ATTR_NAME_NAVINDEX);
            if (tabindex != null) {
                Focusable focusable = (Focusable) widget;
                Number tabIndex = new XSShort().getValue(tabindex);
                // A navindex that does not parse as a short, or that is negative, is ignored.
                if (tabIndex != null && tabIndex.shortValue() >= 0) {
                    focusable.setTabIndex(tabIndex.shortValue());
                }
            }
            // set access key
            String accesskey = getAttribute(element, ATTR_NAME_ACCESSKEY);
            // The access key is used only when it is exactly one character.
            if (accesskey != null && accesskey.length() == 1) {
                ((Focusable) widget).setAccessKey(accesskey.charAt(0));
            }
        }
    }

    /**
     * Adds the first hint to "title" attribute and to the label, if any.
     * 
     * @param widget
     *            the widget receiving the hint
     */
    private void processHints(Widget widget) {
        // Only core controls carry hints. The first hint becomes the title of both the widget and
        // the label.
        if (getXFormsControl() instanceof XFormsCoreControl) {
            List<XFormsHint> hints = ((XFormsCoreControl) getXFormsControl()).getHints();
            if (!hints.isEmpty()) {
                String hint = hints.get(0).getValue();
                widget.setTitle(hint);
                if (labelPanel != null) {
                    labelPanel.getLabel().setTitle(hint);
                }
            }
        }
    }

    /**
     * Removes the opposite class so that exactly one of the pair remains.
     */
    private void switchStyle(boolean value, String trueStyle, String falseStyle) {
        if (value) {
            removeStyleName(falseStyle);
            addStyleName(trueStyle);
        } else {
            removeStyleName(trueStyle);
            addStyleName(falseStyle);
        }
    }
}
