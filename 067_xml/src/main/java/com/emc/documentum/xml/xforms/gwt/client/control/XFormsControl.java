/*
 * Base class for form controls. It holds each control's label, its widget and a user object
 * supplied by the document's extension handler, and it defines the type codes and appearance
 * names. Subclasses build the widget in createWidget, which initWidget calls. initWidget then
 * copies the bound instance node's readonly, relevance, required and validity states onto the
 * widget. Focus, required and optional events targeting the control update its widget. A focus-in
 * event moves the enclosing repeat's index to the item holding the control.
 */
package com.emc.documentum.xml.xforms.gwt.client.control;

import com.emc.documentum.xml.xforms.gwt.client.XFormsExtensionHandler;
import com.emc.documentum.xml.xforms.gwt.client.control.container.XFormsContainerControl;
import com.emc.documentum.xml.xforms.gwt.client.control.container.impl.XFormsRepeat;
import com.emc.documentum.xml.xforms.gwt.client.control.container.impl.XFormsRepeatItem;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.AttrSingleNodeImpl;
import com.emc.documentum.xml.xforms.gwt.client.control.support.impl.XFormsLabelImpl;
import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEvent;
import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEventListener;
import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsObjectImpl;
import com.emc.documentum.xml.xforms.gwt.client.model.impl.XFormsModelItemImpl;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsWidget;
import com.emc.documentum.xml.xs.gwt.client.XSAnyType;

import org.w3c.dom.Element;

public abstract class XFormsControl extends XFormsObjectImpl implements XFormsEventListener {

    // attributes
    public enum Attribute {
        ACCESSKEY, APPEARANCE, END, MEDIATYPE, SELECTION, START, STEP,
    }

    // appearance values
    public static final String APPEARANCE_COMPACT = "compact";

    public static final String APPEARANCE_FULL = "full";

    public static final String APPEARANCE_MINIMAL = "minimal";

    // control types
    public static final int TYPE_UNKNOWN = -1;

    /**
     * The type codes returned by getType are all distinct. Core controls use 812 to 819 plus 8110
     * and 8111, and containers use 911 to 932.
     */
    public static final int TYPE_DOCUMENT = 100;

    // control types 800
    public static final int TYPE_INPUT = 800 + 12;

    public static final int TYPE_SECRET = 800 + 13;

    public static final int TYPE_TEXTAREA = 800 + 14;

    public static final int TYPE_OUTPUT = 800 + 15;

    public static final int TYPE_UPLOAD = 800 + 16;

    public static final int TYPE_RANGE = 800 + 17;

    public static final int TYPE_SUBMIT = 800 + 19;

    public static final int TYPE_TRIGGER = 800 + 18;

    public static final int TYPE_SELECT = 8110;

    public static final int TYPE_SELECT1 = 8111;

    // containers 900
    public static final int TYPE_GROUP = 900 + 11;

    public static final int TYPE_SWITCH = 900 + 21;

    public static final int TYPE_SWITCH_CASE = 900 + 22;

    public static final int TYPE_REPEAT = 900 + 31;

    public static final int TYPE_REPEAT_ITEM = 900 + 32;

    private XFormsLabelImpl label;

    private XFormsWidget widget;

    /**
     * Null when the document has no extension handler.
     */
    private final Object userObject;

    protected XFormsControl(XFormsContainerControl parent, Element element) {
        super(parent, element);
        // The handler receives this object during construction, before any subclass fields are
        // initialised.
        XFormsExtensionHandler handler = this.getDocument().getExtensionHandler();
        userObject = (handler == null) ? null : handler.getUserObject(this);
    }

    public abstract String getAttribute(Attribute attribute);

    public abstract XSAnyType <?> getNodeType();

    public abstract int getType();

    public final Object getUserObject() {
        return userObject;
    }

    public XFormsWidget getXFormsWidget() {
        return widget;
    }

    /**
     * True only after initWidget has run with processLabel set and XFormsLabelImpl.process has
     * returned a label.
     */
    public final boolean hasLabel() {
        return label != null;
    }

    public abstract boolean isIncremental();

    public abstract boolean isRelevant();

    @Override
    public void onXFormsEvent(XFormsEvent event) {
        // event can be for any control that wrapped by a repeat
        // so we just handle local ones
        if (event.getTarget() != this) {
            return;
        }

        XFormsEvent.Name name = event.getName();
        if (name == XFormsEvent.Name.XFORMS_FOCUS) {
            // The widget exists only after initWidget, so these events require that call to have
            // happened first.
            getXFormsWidget().setFocus();
        } else if (name == XFormsEvent.Name.XFORMS_REQUIRED) {
            getXFormsWidget().setRequired(true);
        } else if (name == XFormsEvent.Name.XFORMS_OPTIONAL) {
            getXFormsWidget().setRequired(false);
        } else if (name == XFormsEvent.Name.DOM_FOCUS_IN) {
            // check if we are wrapped by a repeat item
            XFormsRepeatItem item = XFormsRepeat.getItem(this);
            if (item != null) {
                item.getRepeat().setIndex(item.getIndex());
            }
        }
    }

    protected abstract XFormsWidget createWidget();

    protected void initWidget(AttrsSingleNode node, boolean processLabel) {
        // Meant to run once per control, and a second call fails this assertion when assertions
        // are enabled.
        assert (widget == null);
        // A label that is already set is kept rather than processed again.
        if (processLabel && label == null) {
            label = XFormsLabelImpl.process(this);
        }
        widget = createWidget();
        if (label != null) {
            widget.setLabel(label);
        }
        // Without a binding, the widget is left as created, apart from the label.
        if (node == null) {
            return;
        }
        // This cast requires node to be an AttrSingleNodeImpl.
        XFormsModelItemImpl instanceNode = ((AttrSingleNodeImpl) node).getInstanceNode();
        // A binding that resolved to no instance node makes the widget non-relevant.
        if (instanceNode == null) {
            widget.setRelevant(false);
        } else {
            // Only states that differ from the defaults are pushed: readonly, non-relevant,
            // required and invalid. Each instance node setter receives the same value the node
            // already reports.
            if (instanceNode.isReadonly()) {
                instanceNode.setReadonly(true);
                widget.setReadonly(true);
            }
            if (!instanceNode.isRelevant()) {
                instanceNode.setRelevant(false);
                widget.setRelevant(false);
            }
            if (instanceNode.isRequired()) {
                instanceNode.setRequired(true);
                widget.setRequired(true);
            }
            if (!instanceNode.isValid()) {
                instanceNode.setValid(false);
                widget.setValid(false);
            }
        }
    }
}
