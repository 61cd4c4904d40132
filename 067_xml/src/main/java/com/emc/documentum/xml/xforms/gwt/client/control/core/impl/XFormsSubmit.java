/*
 * Starts a submission when activated. On a DOMActivate event aimed at this control, it looks up in
 * the model the submission named by its submission attribute and dispatches xforms-submit to that
 * submission, raising a binding exception when none is found. Every other event falls back to the
 * inherited trigger behaviour.
 */
package com.emc.documentum.xml.xforms.gwt.client.control.core.impl;

import com.emc.documentum.xml.xforms.gwt.client.control.container.XFormsContainerControl;
import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEvent;
import com.emc.documentum.xml.xforms.gwt.client.exception.impl.XFormsBindingException;
import com.emc.documentum.xml.xforms.gwt.client.i18n.impl.Locale;
import com.emc.documentum.xml.xforms.gwt.client.model.impl.XFormsSubmissionImpl;

import org.w3c.dom.Element;

/**
 * Implementation of &lt;submit&gt; control.
 */
public class XFormsSubmit extends XFormsTrigger
{
	private static final String SUBMISSION_ATTR = "submission";

	/**
	 * Constructor.
	 *
	 * @param parent  The parent of this
	 * &nbsp;&nbsp;&lt;submit&gt; control.
	 * @param element The DOM Element representing this
	 * &nbsp;&nbsp;&lt;submit&gt; control.
	 */
	public XFormsSubmit(XFormsContainerControl parent, Element element)
	{
		super(parent, element);
	}

	public void onXFormsEvent(XFormsEvent event)
	{
		// Only activation whose target is this control submits; any other event, including
		// activation with another target, goes to the trigger base.
		if (event.getTarget() == this &&
			event.getName() == XFormsEvent.Name.DOM_ACTIVATE)
		{
			String submissionId = getAttribute(SUBMISSION_ATTR);
			XFormsSubmissionImpl submission =
				getModel().getSubmission(submissionId);
			// A missing attribute and an unknown id get different messages: no default submission
			// in the first case, and a bind error naming the id and the attribute in the second.
			if (submission == null)
			{
				String message;
				if (submissionId == null)
				{
					message = Locale.getErrors().noDefaultSubmissionExists();
				}
				else
				{
					message = Locale.getErrors().bindException(submissionId,
						SUBMISSION_ATTR);
				}
				throw new XFormsBindingException(message, this);
			}
			XFormsEvent.dispatch(XFormsEvent.Name.XFORMS_SUBMIT, submission);
		}
		else
		{
			super.onXFormsEvent(event);
		}
	}

	public int getType()
	{
		return 819;
	}
}
