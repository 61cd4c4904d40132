/*
 * Implements the send action. It reads a submission id from the element's submission attribute and
 * looks it up in the action's model. If found, it dispatches the submit event to that submission.
 * An unknown id raises a binding error naming both the id and the attribute.
 */
package com.emc.documentum.xml.xforms.gwt.client.action.impl;

import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEvent;
import com.emc.documentum.xml.xforms.gwt.client.exception.impl.XFormsBindingException;
import com.emc.documentum.xml.xforms.gwt.client.i18n.impl.Locale;
import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsObjectImpl;
import com.emc.documentum.xml.xforms.gwt.client.model.impl.XFormsSubmissionImpl;

import org.w3c.dom.Element;

class XFormsSend extends AbstractXFormsAction {
    private static final String submissionAttribute = "submission";

    XFormsSend(final XFormsObjectImpl parent, final Element element) {
        super(parent, element);
    }

    @Override
    public void executeAction() {
        // The attribute is read on every run rather than cached, so each execution looks the
        // submission up again.
        final String submissionId = this.getAttribute(submissionAttribute);
        final XFormsSubmissionImpl submission = this.getModel().getSubmission(submissionId);
        if (submission == null) {
            throw new XFormsBindingException(Locale.getErrors().bindException(submissionId, submissionAttribute), this);
        } else {
            XFormsEvent.dispatch(XFormsEvent.Name.XFORMS_SUBMIT, submission);
        }
    }
}
