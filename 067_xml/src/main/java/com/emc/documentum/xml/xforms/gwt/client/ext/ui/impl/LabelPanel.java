package com.emc.documentum.xml.xforms.gwt.client.ext.ui.impl;

import com.google.gwt.dom.client.BRElement;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.SpanElement;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.safehtml.shared.SimpleHtmlSanitizer;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.InlineHTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

/**
 * Composite Panel to decorate input widgets. It decorates widgets with the specified label widget and a potential
 * indicator for "required" (*).
 * <p/>
 * Note that in XForms, the following attributes could be set at any stage of the form processing:
 * <ul>
 * <li>label</li>
 * <li>css</li>
 * <li>relevancy</li>
 * <li>required</li>
 * <li>value</li>
 * <li>validity</li>
 * <li>readonly</li>
 * </ul>
 */
final class LabelPanel extends Composite {

    private static final String indicatorStyle = "xforms-indicator";

    private GWTXFormsWidget.Orientation labelOrientation = GWTXFormsWidget.Orientation.LEFT;

    private BRElement breakElement;

    private final LabelSimplePanel simplePanel;
    private final InlineHTML label = new InlineHTML();
    /**
     * Child order is label, indicator. The widget goes before the indicator, or before the label
     * when the orientation is RIGHT.
     */
    private final SpanElement indicator = Document.get().createSpanElement();

    // Label may be set later through calls to setLabel
    private boolean labelUnset = true;

    /**
     * Constructs a LabelPanel decorating a widget with the specified label widget and a potential indicator for
     * "required"
     * 
     * @param inline
     *            whether the main element should be a span (true) or a div (false).
     * @param hasLabel
     *            whether a label should be created (true) or not (false).
     */
    LabelPanel(boolean inline, boolean hasLabel) {
        indicator.setClassName(indicatorStyle);
        label.addStyleName("xforms-label");
        // A span for an inline widget, a div otherwise.
        simplePanel = new LabelSimplePanel(inline ? DOM.createSpan() : DOM.createDiv());
        // TODO: Remove label and indicator elements instead of displays
        if (!hasLabel) {
            // The label is hidden rather than removed, so orientation changes can still move it.
            label.setVisible(false);
        }
        simplePanel.getElement().appendChild(label.getElement());
        simplePanel.getElement().appendChild(indicator);
        initWidget(simplePanel);
        addStyleName("xforms-labelpanel");
    }

    /**
     * Sets the widget across from the label.
     * 
     * @param widget
     *            the widget
     */
    public void setWidget(Widget widget) {
        // Placement uses the orientation at the time of the call. Later orientation changes move
        // the label, not the widget.
        if (labelOrientation == GWTXFormsWidget.Orientation.RIGHT) {
            simplePanel.setWidget(widget, label.getElement());
        } else {
            simplePanel.setWidget(widget, indicator);
        }
    }

    /**
     * Sets the label orientation on the widget.
     * 
     * @param orientation
     *            the orientation
     */
    void setLabelOrientation(GWTXFormsWidget.Orientation orientation) {
        if (orientation != labelOrientation) {
            labelOrientation = orientation;
            // The break element exists only for TOP, so it is removed before any new placement.
            if (breakElement != null) {
                simplePanel.getElement().removeChild(breakElement);
                breakElement = null;
            }
            // Any orientation other than NONE shows the label, even one created without a label.
            // NONE hides the label but leaves it in place.
            label.setVisible(orientation != GWTXFormsWidget.Orientation.NONE);
            if (orientation == GWTXFormsWidget.Orientation.LEFT) {
                simplePanel.getElement().insertFirst(label.getElement());
            } else if (orientation == GWTXFormsWidget.Orientation.TOP) {
                simplePanel.getElement().insertFirst(label.getElement());
                breakElement = Document.get().createBRElement();
                simplePanel.getElement().insertAfter(breakElement, label.getElement());
            } else if (orientation == GWTXFormsWidget.Orientation.RIGHT) {
                // The label moves after the widget, just before the indicator.
                simplePanel.getElement().insertBefore(label.getElement(), indicator);
            }
        }
    }

    Label getLabel() {
        return label;
    }

    void setLabel(String value) {
        // Null or empty labels are ignored until the first non-empty one is set. After that, an
        // empty value clears the label.
        if (labelUnset && (value == null || value.length() == 0)) {
            // Ignore empty labels until a non-empty one has been set
            return;
        }
        labelUnset = false;
        // The label is inserted as sanitized HTML, not as plain text.
        label.setHTML(value == null ? SafeHtmlUtils.EMPTY_SAFE_HTML : SimpleHtmlSanitizer.sanitizeHtml(value));
    }
}
