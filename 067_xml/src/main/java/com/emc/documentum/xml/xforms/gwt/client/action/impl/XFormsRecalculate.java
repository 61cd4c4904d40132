/*
 * Runs the model's recalculate each time the action executes; the constructor only passes the
 * parent and element on.
 */
package com.emc.documentum.xml.xforms.gwt.client.action.impl;

import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsObjectImpl;

import org.w3c.dom.Element;

class XFormsRecalculate extends AbstractXFormsAction {

    XFormsRecalculate(XFormsObjectImpl parent, Element element) {
        super(parent, element);
    }

    @Override
    public void executeAction() {
        getModel().recalculate();
    }
}
