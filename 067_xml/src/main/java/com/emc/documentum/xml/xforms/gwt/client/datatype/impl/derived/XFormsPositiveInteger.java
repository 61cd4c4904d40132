/*
 * positiveInteger type placed in the XForms namespace; its name and parsing come from
 * XSPositiveInteger, except that getValue turns an empty string into Integer 1.
 */
package com.emc.documentum.xml.xforms.gwt.client.datatype.impl.derived;

import com.emc.documentum.xml.xs.gwt.client.derived.XSPositiveInteger;

public class XFormsPositiveInteger extends XSPositiveInteger
{

	// ============================================================
	// Methods overriding XSPositiveInteger...
	// ============================================================

	@Override
	public String getNamespace()
	{
		return "http://www.w3.org/2002/xforms";
	}

	// ============================================================
	// Methods implementing XSPositiveInteger...
	// ============================================================

	@Override
	public Number getValue(String lexicalRepr)
	{
		// Empty input yields 1 rather than 0, the smallest positive integer; it is returned before
		// super runs, so the inherited parser never sees empty input.
		return (lexicalRepr.isEmpty()) ? Integer.valueOf(1) : super.getValue(lexicalRepr);
	}

}
