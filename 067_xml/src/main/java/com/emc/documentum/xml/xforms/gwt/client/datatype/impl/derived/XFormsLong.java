/*
 * long type placed in the XForms namespace; its name and parsing come from XSLong, except that
 * getValue turns an empty string into Long 0.
 */
package com.emc.documentum.xml.xforms.gwt.client.datatype.impl.derived;

import com.emc.documentum.xml.xs.gwt.client.derived.XSLong;

public class XFormsLong extends XSLong
{

	// ============================================================
	// Methods overriding XSLong...
	// ============================================================

	@Override
	public String getNamespace()
	{
		return "http://www.w3.org/2002/xforms";
	}

	// ============================================================
	// Methods implementing XSLong ...
	// ============================================================

	@Override
	public Number getValue(String lexicalRepr)
	{
		// Zero is returned before super runs; a null argument throws NullPointerException from
		// isEmpty.
		return (lexicalRepr.isEmpty()) ? Long.valueOf(0) : super.getValue(lexicalRepr);
	}

}
