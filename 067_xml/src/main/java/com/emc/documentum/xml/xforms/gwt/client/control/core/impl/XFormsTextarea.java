/*
 * Textarea control that initialises its widget from the bound node at construction and accepts
 * only text-like bindings.
 */
package com.emc.documentum.xml.xforms.gwt.client.control.core.impl;

import com.emc.documentum.xml.xforms.gwt.client.control.container.XFormsContainerControl;
import com.emc.documentum.xml.xforms.gwt.client.control.core.XFormsCoreControl;
import com.emc.documentum.xml.xs.gwt.client.XSAnySimpleType;
import com.emc.documentum.xml.xs.gwt.client.XSAnyType;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSBase64Binary;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSHexBinary;
import com.emc.documentum.xml.xs.gwt.client.primitive.XSString;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * &lt;textarea&gt; control implementation.
 */
public class XFormsTextarea extends XFormsCoreControl
{
	/**
	 * Constructor.
	 *
	 * @param parent  The parent of this
	 * &nbsp;&nbsp;&lt;textarea&gt; control.
	 * @param element The DOM Element representing this
	 * &nbsp;&nbsp;&lt;textarea&gt; control.
	 */
	public XFormsTextarea(XFormsContainerControl parent, Element element)
	{
		super(parent, element);
		initWidget(getAttrsSingleNode(), true);
	}

	public boolean checkDataBindingRestrictions(XSAnyType<?> nodeType,
		Node newSingleNode)
	{
		// An untyped node is accepted only if it reads as a non-null string.
		if (nodeType == null)
		{
			return new XSString().getValue(newSingleNode) != null;
		}

		// A typed node must be a simple type other than hexBinary or base64Binary, so bindings to
		// binary data are refused.
		return nodeType instanceof XSAnySimpleType
			&& !(nodeType instanceof XSHexBinary)
			&& !(nodeType instanceof XSBase64Binary);
	}

	public int getType()
	{
		return 814;
	}
}
