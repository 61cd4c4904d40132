/*
 * Label object that caches its display text and pushes updates to the parent control's widget. The
 * constructor picks the text source: a single-node binding, else a linked data source, else the
 * element's inline text. A linked label whose data source has no list yet waits as a data-change
 * listener and fills in its value on the first notification. Labels not owned by a message are
 * registered with the document and get their nested actions processed.
 */
package com.emc.documentum.xml.xforms.gwt.client.control.support.impl;

import com.emc.documentum.xml.gwt.client.AbstractDataSource;
import com.emc.documentum.xml.gwt.client.DataChangeListener;
import com.emc.documentum.xml.gwt.client.SourcesDataChangeEvents;
import com.emc.documentum.xml.gwt.client.xml.DomUtils;
import com.emc.documentum.xml.xforms.gwt.client.action.XFormsMessage;
import com.emc.documentum.xml.xforms.gwt.client.action.impl.AbstractXFormsAction;
import com.emc.documentum.xml.xforms.gwt.client.control.AttrsSingleNode;
import com.emc.documentum.xml.xforms.gwt.client.control.XFormsControl;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.AttrSingleNodeImpl;
import com.emc.documentum.xml.xforms.gwt.client.control.core.impl.XFormsAttrsLinking;
import com.emc.documentum.xml.xforms.gwt.client.control.support.XFormsLabel;
import com.emc.documentum.xml.xforms.gwt.client.impl.XFormsObjectImpl;
import com.emc.documentum.xml.xforms.gwt.client.ui.XFormsWidget;
import com.emc.documentum.xml.xs.gwt.client.XSAnyType;

import org.w3c.dom.Element;

public class XFormsLabelImpl extends XFormsObjectImpl implements DataChangeListener, XFormsLabel {

	private static final String LABEL_ELEMENT_NAME = "label";

	private final XFormsAttrsLinking attrsLinking;

	private final AttrSingleNodeImpl attrsSingleNode;

	private String value;

	/**
	 * Returns a label for the first XForms-namespace label child of the parent's element, or null
	 * when there is none, so callers must handle a missing label.
	 */
	public static XFormsLabelImpl process(XFormsObjectImpl parent) {
		Element element = DomUtils.getFirstChildElementNS(parent.getElement(),
				"http://www.w3.org/2002/xforms", LABEL_ELEMENT_NAME);
		return element == null ? null : new XFormsLabelImpl(parent, element);
	}

	public XFormsLabelImpl(XFormsObjectImpl parent, Element element) {
		super(parent, element);
		attrsSingleNode = AttrSingleNodeImpl.process(this);
		if (attrsSingleNode == null) {
			attrsLinking = XFormsAttrsLinking.process(this);
			if (attrsLinking == null) {
				value = element.getTextContent();
				// Inline text has its newlines turned into spaces, so "First\nName" becomes "First
				// Name"; text from a binding or a data source is kept as it is.
				if (value.indexOf('\n') != -1) {
					value = value.replace('\n', ' ');
				}
			} else {
				loadLinkedValue();
			}
		} else {
			attrsLinking = null;
			value = attrsSingleNode.getValue();
		}

		// Labels of messages are neither registered nor given their own actions.
		if (!(parent instanceof XFormsMessage)) {
			getDocument().register(this);
			AbstractXFormsAction.processActions(this, getElement(), null);
		}
	}

	/**
	 * Copy constructor.
	 */
	public XFormsLabelImpl(XFormsLabelImpl labelImpl, XFormsObjectImpl parent) {
		super(labelImpl, parent);
		// The copy uses the same kind of source as the original, but unlike the main constructor
		// it is neither registered with the document nor given actions.
		if (labelImpl.attrsSingleNode == null) {
			attrsSingleNode = null;
			if (labelImpl.attrsLinking == null) {
				attrsLinking = null;
				if (labelImpl.value.indexOf('\n') == -1) {
					value = labelImpl.value;
				} else {
					value = labelImpl.value.replace('\n', ' ');
				}
			} else {
				attrsLinking = new XFormsAttrsLinking(labelImpl.attrsLinking);
				loadLinkedValue();
			}
		} else {
			attrsSingleNode = labelImpl.attrsSingleNode.copy(this);
			attrsLinking = null;
			value = attrsSingleNode.getValue();
		}
	}

	private void loadLinkedValue() {
		AbstractDataSource dataSource = attrsLinking.refresh();
		// A null list means the data is not loaded yet, so value stays null until onDataChange
		// sets it.
		if (dataSource.getList() == null) {
			dataSource.addDataChangeListener(this);
		} else {
			value = attrsLinking.getValue();
		}
	}

	public String getAccessKey() {
		return null;
	}

	public AttrSingleNodeImpl getAttrsSingleNode() {
		return attrsSingleNode;
	}

	public String getValue() {
		return value;
	}

	public void onChange(AttrsSingleNode attrsSingleNode) {
		onChange(attrsSingleNode.getValue());
	}

	public void onDataChange(SourcesDataChangeEvents sourcesDataChangeEvents) {
		onChange(attrsLinking.getValue());
	}

	public void setType(XSAnyType<?> type) {
		// Labels ignore type information.
	}

	private void onChange(String value) {
		this.value = value;
		// Only a control parent that has a widget is updated; otherwise the new text is just
		// cached for getValue.
		if (getParent() instanceof XFormsControl) {
			XFormsWidget widget = ((XFormsControl) getParent()).getXFormsWidget();
			if (widget != null) {
				widget.setLabel(this);
			}
		}
	}
}
