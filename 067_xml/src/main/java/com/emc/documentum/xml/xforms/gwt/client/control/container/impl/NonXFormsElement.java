package com.emc.documentum.xml.xforms.gwt.client.control.container.impl;

import com.emc.documentum.xml.xforms.gwt.client.action.impl.AbstractXFormsAction;
import com.emc.documentum.xml.xforms.gwt.client.control.XFormsControl;
import com.emc.documentum.xml.xforms.gwt.client.control.container.XFormsContainerControl;

import org.w3c.dom.Element;

/**
 * Control for an element outside the XForms namespace. Its XForms
 * descendants are processed as children, and their widgets are handed to
 * this element's widget if it has one.
 */
public class NonXFormsElement extends XFormsContainerControl {

    public NonXFormsElement(XFormsContainerControl parent, Element element) {
        super(parent, element);
        AbstractXFormsAction.processActions(this, element, null);
        // Initialised without a single-node binding.
        initWidget(null, false);
        processChildren();
        // When no widget is created, the enclosing container's collectWidgets splices this
        // element's children into its own list instead.
        if (getXFormsWidget() != null) {
            getXFormsWidget().setChildren(getXFormsWidgets());
        }
    }

    @Override
    public String getAttribute(XFormsControl.Attribute attr) {
        return null;
    }

    @Override
    public int getType() {
        return -1;
    }
}
