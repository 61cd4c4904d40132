package com.emc.documentum.xml.xforms.gwt.client.control.core.impl;

import com.emc.documentum.xml.xforms.gwt.client.control.AttrsSingleNode;
import com.emc.documentum.xml.xforms.gwt.client.control.container.XFormsContainerControl;
import com.emc.documentum.xml.xforms.gwt.client.control.core.XFormsCoreControl;
import com.emc.documentum.xml.xs.gwt.client.XSAnyType;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Base implementation of &lt;trigger&gt; control.
 */
public class XFormsTrigger extends XFormsCoreControl
{
	/**
	 * Constructor.
	 *
	 * @param parent  The parent of this
	 * &nbsp;&nbsp;&lt;trigger&gt; control.
	 * @param element The DOM Element representing this
	 * &nbsp;&nbsp;&lt;trigger&gt; control.
	 */
	public XFormsTrigger(XFormsContainerControl parent, Element element)
	{
		super(parent, element);
		initWidget(getAttrsSingleNode(), true);
	}

	public int getType()
	{
		return 818;
	}

	/**
	 * Triggers hold no value, so changes to the bound node are ignored. Submit inherits this
	 * behaviour.
	 */
	public void onChange(AttrsSingleNode sourceOfChange)
	{
		// do nothing
	}

	public void setValue(String value)
	{
		// do nothing
	}

	public boolean checkDataBindingRestrictions(XSAnyType<?> nodeType,
		Node newSingleNode)
	{
		// A trigger accepts any binding, or none, because its value is never read.
		return true;
	}
}
