package com.emc.documentum.xml.xforms.gwt.client.action.impl;

import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsObjectImpl;

import org.w3c.dom.Element;

/**
 * The rebuild element implementation.
 */
class XFormsRebuild extends AbstractXFormsAction {

    /**
     * Creates an instance.
     * 
     * @param parent
     *            the parent element.
     * @param element
     *            the DOM element.
     */
    XFormsRebuild(XFormsObjectImpl parent, Element element) {
        super(parent, element);
    }

    /**
     * Rebuilds the model returned by getModel at the moment the action runs.
     */
    @Override
    public void executeAction() {
        getModel().rebuild();
    }
}
