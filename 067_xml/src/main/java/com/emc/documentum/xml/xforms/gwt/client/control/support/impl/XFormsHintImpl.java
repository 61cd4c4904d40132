/*
 * Hint action shaped like the help action: a hint event executes it, which refreshes any
 * single-node binding and passes the hint to the user-interface handler. Unlike help, the binding
 * is found with process rather than processAction and refreshed with -1 rather than -2.
 */
package com.emc.documentum.xml.xforms.gwt.client.control.support.impl;

import com.emc.documentum.xml.xforms.gwt.client.action.impl.AbstractXFormsAction;
import com.emc.documentum.xml.xforms.gwt.client.control.AttrsSingleNode;
import com.emc.documentum.xml.xforms.gwt.client.control.HasAttrsSingleNode;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.AttrSingleNodeImpl;
import com.emc.documentum.xml.xforms.gwt.client.control.support.XFormsHint;
import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEvent;
import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsObjectImpl;

import org.w3c.dom.Element;

public class XFormsHintImpl extends AbstractXFormsAction implements HasAttrsSingleNode, XFormsHint {

	private final AttrSingleNodeImpl attrsSingleNode = AttrSingleNodeImpl
			.process(this);

	public XFormsHintImpl(XFormsObjectImpl parent, Element element) {
		super(parent, element);
	}

	public void executeAction() {
		if (attrsSingleNode != null) {
			attrsSingleNode.refresh(-1);
		}
		getDocument().getUserInterfaceHandler().execute(this);
	}

	public AttrSingleNodeImpl getAttrsSingleNode() {
		return attrsSingleNode;
	}

	public String getValue() {
		return attrsSingleNode == null ? getElement().getTextContent()
				: attrsSingleNode.getValue();
	}

	/**
	 * Empty because getValue reads the binding each time it is called.
	 */
	public void onChange(AttrsSingleNode attrsSingleNode) {
	}

	public void onXFormsEvent(XFormsEvent event) {
		// Any hint event triggers execution; the target is not checked, unlike the alert's
		// invalid-event test.
		if (event.getName() == XFormsEvent.Name.XFORMS_HINT) {
			execute();
		} else {
			super.onXFormsEvent(event);
		}
	}

}
