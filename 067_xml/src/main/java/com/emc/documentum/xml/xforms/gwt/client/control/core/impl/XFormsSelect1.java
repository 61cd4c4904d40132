package com.emc.documentum.xml.xforms.gwt.client.control.core.impl;

import com.emc.documentum.xml.xforms.gwt.client.control.container.XFormsContainerControl;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Implementation of &lt;select1&gt; control.
 */
public class XFormsSelect1 extends XFormsSelect
{

	/**
	 * Constructor.
	 *
	 * @param parent  The parent of this
	 * &nbsp;&nbsp;&lt;select1&gt; control.
	 * @param element The DOM Element representing this
	 * &nbsp;&nbsp;&lt;select1&gt; control.
	 */
	public XFormsSelect1(XFormsContainerControl parent, Element element)
	{
		// Passing true makes item matching stop at the first selected item.
		super(parent, element, true);
	}

	public int getType()
	{
		return 8111;
	}

	/**
	 * The whole value is one token, so "a b" is a single choice value here. Select would split it
	 * into "a" and "b".
	 */
	public List<String> getTokensFromValue(String value)
	{
		List<String> list = new ArrayList<String>();
		list.add(value);
		return list;
	}

}
