/*
 * Implements the toggle action. It obtains a case id through XFormsHasValueChild using the case
 * attribute and looks it up relative to this action. If the result is a switch case, it selects
 * that case.
 */
package com.emc.documentum.xml.xforms.gwt.client.action.impl;

import com.emc.documentum.xml.xforms.gwt.client.XFormsObject;
import com.emc.documentum.xml.xforms.gwt.client.control.container.impl.XFormsSwitchCase;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.XFormsHasValueChild;
import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsObjectImpl;

import org.w3c.dom.Element;

class XFormsToggle extends AbstractXFormsAction {
    private static final String caseAttribute = "case";

    XFormsToggle(final XFormsObjectImpl parent, final Element element) {
        super(parent, element);
    }

    @Override
    public void executeAction() {
        //get the id of the case
        final String caseId = XFormsHasValueChild.getValue(this, caseAttribute);

        //retrieve the switch case
        XFormsObject object = this.getDocument().get(caseId, this);
        // An id that resolves to nothing, or to an object that is not a switch case, is silently
        // ignored and raises no error.
        if (object instanceof XFormsSwitchCase) {
            //select the case of the switch
            ((XFormsSwitchCase) object).select();
        }
    }
}
