/*
 * listItem type in the XForms namespace: getValue returns the input unchanged when it is a single
 * non-empty item, and null otherwise.
 */
package com.emc.documentum.xml.xforms.gwt.client.datatype.impl;

import com.emc.documentum.xml.xs.gwt.client.primitive.XSString;

class XFormsListItem extends XSString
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
		return "listItem";
	}

	@Override
	public String getValue(String lexicalRepr)
	{
		String result = null;
		// Only tab and space are rejected, so "a b" gives null while a string containing a newline
		// still passes.
		if ((lexicalRepr.length() > 0) && (lexicalRepr.indexOf('\t') < 0) && (lexicalRepr.indexOf(' ') < 0))
		{
			result = lexicalRepr;
		}
		return result;
	}

}
