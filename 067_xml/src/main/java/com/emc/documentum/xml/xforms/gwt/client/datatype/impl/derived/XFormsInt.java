/*
 * int type placed in the XForms namespace; its name and parsing come from XSInt, except that
 * getValue turns an empty string into Integer 0.
 */
package com.emc.documentum.xml.xforms.gwt.client.datatype.impl.derived;

import com.emc.documentum.xml.xs.gwt.client.derived.XSInt;

public class XFormsInt extends XSInt
{

	// ============================================================
	// Methods overriding XSInt...
	// ============================================================

	@Override
	public String getNamespace()
	{
		return "http://www.w3.org/2002/xforms";
	}

	// ============================================================
	// Methods implementing com.emc.documentum.xml.xs.gwt.client.derived.XSInt...
	// ============================================================

	@Override
	public Number getValue(String lexicalRepr)
	{
		// Zero is returned before super runs, so the inherited parser never sees empty input; a
		// null argument throws NullPointerException from isEmpty.
		return (lexicalRepr.isEmpty()) ? Integer.valueOf(0) : super.getValue(lexicalRepr);
	}

}
