/*
 * Alert action that finds its text and, when run, hands itself to the document's user-interface
 * handler. The text comes from a linked data source if one was found, else from a single-node
 * binding, else from the element's own text. An invalid event aimed at the parent object triggers
 * execution, and other events go to the superclass. While linked, the alert passes data-change
 * notifications from its source on to listeners added through addDataChangeListener.
 */
package com.emc.documentum.xml.xforms.gwt.client.control.support.impl;

import com.emc.documentum.xml.gwt.client.DataChangeListener;
import com.emc.documentum.xml.gwt.client.DataChangeListenerCollection;
import com.emc.documentum.xml.gwt.client.SourcesDataChangeEvents;
import com.emc.documentum.xml.xforms.gwt.client.action.impl.AbstractXFormsAction;
import com.emc.documentum.xml.xforms.gwt.client.control.AttrsSingleNode;
import com.emc.documentum.xml.xforms.gwt.client.control.HasAttrsSingleNode;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.AttrSingleNodeImpl;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.XFormsAttrsLinking;
import com.emc.documentum.xml.xforms.gwt.client.control.support.XFormsAlert;
import com.emc.documentum.xml.xforms.gwt.client.event.XFormsEvent;
import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsObjectImpl;

import java.util.Iterator;

import org.w3c.dom.Element;

public class XFormsAlertImpl extends AbstractXFormsAction implements DataChangeListener, HasAttrsSingleNode, XFormsAlert {

	/**
	 * Field initializers run after the superclass constructor, so the element is already set when
	 * this binding lookup runs; null means there is no binding.
	 */
	private final AttrSingleNodeImpl attrsSingleNode = AttrSingleNodeImpl
			.processAction(this);
	private final XFormsAttrsLinking attrsLinking;

	private DataChangeListenerCollection dataChangeListeners;

	public XFormsAlertImpl(XFormsObjectImpl parent, Element element) {
		super(parent, element);
		// A link is only looked for when there is no binding, so at most one of the two sources is
		// non-null.
		attrsLinking = attrsSingleNode == null ? XFormsAttrsLinking
				.process(this) : null;
	}

	public void addDataChangeListener(DataChangeListener dataChangeListener) {
		if (dataChangeListeners == null) {
			dataChangeListeners = new DataChangeListenerCollection();
		}
		dataChangeListeners.add(dataChangeListener);
	}

	public void executeAction() {
		if (dataChangeListeners != null) {
			// Listeners from a previous run are dropped, so only those added after this point
			// receive relayed changes.
			dataChangeListeners.clear();
		}

		if (attrsLinking == null) {
			if (attrsSingleNode != null) {
				attrsSingleNode.refresh(-2);
			}
		} else {
			// Registers this alert on the refreshed source so that onDataChange can forward later
			// changes.
			attrsLinking.refresh().addDataChangeListener(this);
		}

		getDocument().getUserInterfaceHandler().execute(this);
	}

	public AttrSingleNodeImpl getAttrsSingleNode() {
		return attrsSingleNode;
	}

	public String getValue() {
		if (attrsLinking == null) {
			return attrsSingleNode == null ? getElement().getTextContent()
					: attrsSingleNode.getValue();
		}
		return attrsLinking.getValue();
	}

	public void onChange(AttrsSingleNode attrsSingleNode) {
	}

	public void onDataChange(SourcesDataChangeEvents sourcesDataChangeEvents) {
		if (dataChangeListeners == null) {
			return;
		}
		for (Iterator iterator = dataChangeListeners.iterator(); iterator.hasNext();) {
			DataChangeListener dcl = (DataChangeListener) iterator.next();
			dcl.onDataChange(sourcesDataChangeEvents);
		}
	}

	public void onXFormsEvent(XFormsEvent event) {
		if (event.getName() == XFormsEvent.Name.XFORMS_INVALID
				&& event.getTarget() == getParent()) {
			execute();
		} else {
			super.onXFormsEvent(event);
		}
	}
}
