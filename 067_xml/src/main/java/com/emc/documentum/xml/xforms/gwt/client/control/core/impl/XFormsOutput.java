/*
 * Models the XForms output control, which shows either bound node data or the result of a value
 * attribute XPath. The value attribute is only read when there is no single-node binding. Its
 * refresh triggers onChange, which copies the string into the widget. getAttribute resolves
 * mediatype from a child element before the attribute. Any typed binding is accepted.
 */
package com.emc.documentum.xml.xforms.gwt.client.control.core.impl;

import com.emc.documentum.xml.gwt.client.xml.DomUtils;
import com.emc.documentum.xml.xforms.gwt.client.control.XFormsControl;
import com.emc.documentum.xml.xforms.gwt.client.control.container.XFormsContainerControl;
import com.emc.documentum.xml.xforms.gwt.client.control.core.XFormsCoreControl;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsCoreWidget;
import com.emc.documentum.xml.xs.gwt.client.XSAnyType;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSString;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * XForms element <b>output</b>.
 *
 */
public class XFormsOutput extends XFormsCoreControl
    implements HasAttrValue {

    private static final String MEDIATYPE_ATTR = "mediatype";

    private final XFormsAttrValue valueAttr;

    public XFormsOutput(final XFormsContainerControl parent, final Element element) {
        super(parent, element);
        if (getAttrsSingleNode() == null) {
            valueAttr = XFormsAttrValue.process(this);
            // Evaluated now only if the document is ready; otherwise the cached value stays null
            // until a later refresh.
            if (valueAttr != null && getDocument().isReady()) {
                valueAttr.refresh();
            }
        } else {
            valueAttr = null;
        }
        initWidget(getAttrsSingleNode(), true);
    }

    @Override
    public String getAttribute(final XFormsControl.Attribute attribute) {
        if (attribute == XFormsControl.Attribute.MEDIATYPE) {
            // A mediatype child element takes precedence over the mediatype attribute and may
            // itself be bound to data.
            final Element e = DomUtils.getFirstChildElementNS(getElement(), "http://www.w3.org/2002/xforms",
                MEDIATYPE_ATTR);
            if (e == null) {
                return getAttribute(MEDIATYPE_ATTR);
            }
            final XFormsHasValueChild impl = new XFormsHasValueChild(this, e, true);
            impl.refresh();
            return impl.getValue();
        }
        return super.getAttribute(attribute);
    }

    @Override
    public int getType() {
        return 815;
    }

    @Override
    public String getValue() {
        if (getAttrsSingleNode() == null) {
            // Without a binding or a value attribute the output has no value and returns null.
            return valueAttr != null ? valueAttr.getValue() : null;
        }
        return super.getValue();
    }

    @Override
    public void onChange(final XFormsAttrValue valueAttr) {
        final XFormsCoreWidget xFormsWidget = getXFormsWidget();
        // The constructor may refresh the value attribute before initWidget runs, so the widget
        // can still be missing here.
        if (xFormsWidget != null) {
            xFormsWidget.setValue(valueAttr.getValue());
        }
    }

    @Override
    public boolean checkDataBindingRestrictions(final XSAnyType< ? > type, final Node node) {
        if (type == null) {
            return new XSString().getValue(node) != null;
        }
        return true;
    }

}
