/*
 * unsignedLong type placed in the XForms namespace; its name and parsing come from XSUnsignedLong,
 * except that getValue turns an empty string into Long 0.
 */
package com.emc.documentum.xml.xforms.gwt.client.datatype.impl.derived;

import com.emc.documentum.xml.xs.gwt.client.derived.XSUnsignedLong;

public class XFormsUnsignedLong extends XSUnsignedLong
{

	// ============================================================
	// Methods overriding XSUnsignedLong...
	// ============================================================

	@Override
	public String getNamespace()
	{
		return "http://www.w3.org/2002/xforms";
	}

	// ============================================================
	// Methods implementing XSUnsignedLong...
	// ============================================================

	@Override
	public Number getValue(String lexicalRepr)
	{
		// The empty default is a Long and is returned before super runs; a null argument throws
		// NullPointerException from isEmpty.
		return (lexicalRepr.isEmpty()) ? Long.valueOf(0) : super.getValue(lexicalRepr);
	}

}
