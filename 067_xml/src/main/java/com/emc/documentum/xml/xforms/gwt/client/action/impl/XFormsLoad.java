/*
 * Navigates the browser when the action runs. The URL comes from the resource value; if the
 * element has a single-node binding and no resource, it comes from the bound node's value instead.
 * A show value of "new" opens the URL in a new window, and any other value replaces the current
 * page.
 */
package com.emc.documentum.xml.xforms.gwt.client.action.impl;

import com.emc.documentum.xml.xforms.gwt.client.control.AttrsSingleNode;
import com.emc.documentum.xml.xforms.gwt.client.control.HasAttrsSingleNode;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.AttrSingleNodeImpl;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.XFormsHasValueChild;
import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsObjectImpl;
import com.google.gwt.user.client.Window;

import org.w3c.dom.Element;

/**
 * The load element implementation.
 */
class XFormsLoad extends AbstractXFormsAction implements HasAttrsSingleNode {

    private final static String RESOURCE_ATTR = "resource";
    private final static String SHOW_ATTR = "show";

    private final AttrSingleNodeImpl singleNode;

    /**
     * Creates an instance.
     * 
     * @param parent
     *            the parent element.
     * @param element
     *            the DOM element.
     */
    XFormsLoad(XFormsObjectImpl parent, Element element) {
        super(parent, element);
        singleNode = AttrSingleNodeImpl.processAction(this);
    }

    @Override
    public AttrSingleNodeImpl getAttrsSingleNode() {
        return singleNode;
    }

    @Override
    public void executeAction() {
        String url = XFormsHasValueChild.getValue(this, RESOURCE_ATTR);

        if (singleNode != null) {
            // Re-evaluates the binding so getValue reflects the current instance data.
            singleNode.refresh(-2);

            // When both a binding and a resource are present, the action does nothing.
            if (url != null) {
                return;
            }

            url = singleNode.getValue();
        }

        // A null or empty URL makes the action do nothing.
        if (url == null || url.length() == 0) {
            return;
        }

        if ("new".equals(getAttribute(SHOW_ATTR))) {
            Window.open(url, "_blank", "");
        } else {
            Window.Location.replace(url);
        }
    }

    @Override
    public void onChange(AttrsSingleNode singleNode) {
        // nothing to do here
    }
}
