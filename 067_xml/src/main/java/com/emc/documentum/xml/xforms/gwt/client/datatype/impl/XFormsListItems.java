/*
 * listItems type in the XForms namespace: getValue accepts any non-empty string as is and returns
 * null for an empty one.
 */
package com.emc.documentum.xml.xforms.gwt.client.datatype.impl;

import com.emc.documentum.xml.xs.gwt.client.primitive.XSString;

class XFormsListItems extends XSString
{

	// ============================================================
	// Methods overriding XSAnySimpleType.
	// ============================================================

	@Override
	public String getNamespace()
	{
		return "http://www.w3.org/2002/xforms";
	}

	@Override
	public String getName()
	{
		return "listItems";
	}

	@Override
	public String getValue(String lexicalRepr)
	{
		String result = null;
		// Separators are not checked, so "a  b" and even a lone space are returned unchanged.
		if (lexicalRepr.length() > 0)
		{
			result = lexicalRepr;
		}
		return result;
	}

}
