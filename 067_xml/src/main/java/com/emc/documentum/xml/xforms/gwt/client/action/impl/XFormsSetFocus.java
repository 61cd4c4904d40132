/*
 * Implements the set-focus action. It takes the target id either from the value of a control child
 * element or from the control attribute. It then looks the id up in the document, relative to the
 * action's control, and dispatches a focus event to the object it finds.
 */
package com.emc.documentum.xml.xforms.gwt.client.action.impl;

import com.emc.documentum.xml.gwt.client.xml.DomUtils;
import com.emc.documentum.xml.xforms.gwt.client.XFormsObject;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.XFormsHasValueChild;
import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEvent;
import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsObjectImpl;

import org.w3c.dom.Element;

class XFormsSetFocus extends AbstractXFormsAction {
    private static final String controlAttribute = "control";

    private String controlId;

    private XFormsHasValueChild controlChild;

    XFormsSetFocus(final XFormsObjectImpl parent, final Element element) {
        super(parent, element);
    }

    @Override
    public void executeAction() {
        // The source of the id is chosen on the first run and reused later. At most one of
        // controlId and controlChild is set.
        if (controlId == null && controlChild == null) {
            // a control child element takes precedence over the control attribute
            final Element selectControl = DomUtils.getFirstChildElementNS(this.getElement(), "http://www.w3.org/2002/xforms", controlAttribute);
            if (selectControl == null) {
                controlId = this.getAttribute(controlAttribute);
            } else {
                // The child is refreshed once, when it is created.
                controlChild = new XFormsHasValueChild(this, selectControl, false);
                controlChild.refresh();
            }
        }
        String id = controlId == null ? controlChild.getValue() : controlId;
        final XFormsObject target = this.getDocument().get(id, this.getControl());
        // An id that resolves to no object raises no error and leaves focus where it was.
        if (target != null) {
            // set focus on target
            XFormsEvent.dispatch(XFormsEvent.Name.XFORMS_FOCUS, target);
        }
    }
}
